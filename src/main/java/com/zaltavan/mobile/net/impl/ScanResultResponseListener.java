package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response.Listener;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ScanResultResponseListener implements Listener<String>
{

    /* param Handler */
    final Handler val$handler;

    /* param ArrayList */
    final ArrayList val$searchList;

    /* param HashMap */
    final HashMap val$map;

    ScanResultResponseListener(CategoryModule2 categorymodule2, HashMap hashmap, ArrayList arraylist, Handler handler)
    {
        this$0 = categorymodule2;
        val$map = hashmap;
        val$searchList = arraylist;
        val$handler = handler;
    }
    
    public void onResponse(String s)
    {
        try
        {
            // 创建一个JSONObject对象
            JSONObject jsonobject = new JSONObject(s);
            if(JsonMapper.isSuccess(jsonobject.optJSONObject("ret")))
            {
                JSONObject jobj = jsonobject.optJSONObject("data");
                if (jobj != null) {
                    
                    // optInt yields 0 when COUNT is absent, so a missing count reads as zero
                    // results.
                    int count = jobj.optInt("COUNT");
                    this.val$map.put("COUNT", count);
                    
                    JSONArray jarr = jobj.optJSONArray("PRODUCT_LIST");
                    if(jarr != null) {
                        // Items are appended to the caller's list, which is not cleared here, so
                        // anything already in it stays ahead of the new items.
                        for (int i = 0; i < jarr.length(); i++) {
                            OrderItem orderItem = JsonMapper.parseSkuDetail(jarr.optJSONObject(i));
                            val$searchList.add(orderItem);
                        }
                    }
                    // 产品列表放入map中
                    this.val$map.put("PRODUCT_LIST",val$searchList);
                }else{
                    // 当data对象为null时，标记isNull
                    this.val$map.put("isNull", true);
                }

                // Sent whether or not "data" was present; the receiver tells the two cases apart
                // by the "isNull" key.
                this$0.sendMessage(this.val$map, this.val$handler, 1540);
            }else{
                // 错误处理
                this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1541);
            }
        } catch(Exception e) {
            this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1541);
        }
    }

    final CategoryModule2 this$0;
}
