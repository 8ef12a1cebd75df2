/*
 * Parses a scan result reply into a HashMap and an ArrayList owned by the caller and posts that
 * map through CategoryModule2.sendMessage. onResponse writes into the two containers instead of
 * making new ones. The map the handler receives is therefore the object the caller passed in,
 * holding COUNT and PRODUCT_LIST (the caller's list, now extended), or isNull. Success is 1540,
 * and every failure is 1541 with an empty VolleyError.
 */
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
    final Handler handler;

    /* param ArrayList */
    final ArrayList searchList;

    /* param HashMap */
    final HashMap map;

    ScanResultResponseListener(CategoryModule2 module, HashMap map, ArrayList searchList, Handler handler)
    {
        this.module = module;
        // The caller's map is kept by reference, and entries already in it are never removed here.
        // A reply without data therefore adds isNull next to any COUNT or PRODUCT_LIST left over
        // from before.
        this.map = map;
        this.searchList = searchList;
        this.handler = handler;
    }
    
    public void onResponse(String response)
    {
        try
        {
            // 创建一个JSONObject对象
            JSONObject json = new JSONObject(response);
            if(JsonMapper.isSuccess(json.optJSONObject("ret")))
            {
                JSONObject jobj = json.optJSONObject("data");
                if (jobj != null) {
                    
                    // optInt yields 0 when COUNT is absent, so a missing count reads as zero
                    // results.
                    int count = jobj.optInt("COUNT");
                    this.map.put("COUNT", count);
                    
                    JSONArray jarr = jobj.optJSONArray("PRODUCT_LIST");
                    if(jarr != null) {
                        // Items are appended to the caller's list, which is not cleared here, so
                        // anything already in it stays ahead of the new items.
                        for (int i = 0; i < jarr.length(); i++) {
                            // Each PRODUCT_LIST entry becomes one OrderItem, in server order.
                            OrderItem orderItem = JsonMapper.parseSkuDetail(jarr.optJSONObject(i));
                            searchList.add(orderItem);
                        }
                    }
                    // 产品列表放入map中
                    this.map.put("PRODUCT_LIST",searchList);
                }else{
                    // 当data对象为null时，标记isNull
                    this.map.put("isNull", true);
                }

                // Sent whether or not "data" was present; the receiver tells the two cases apart
                // by the "isNull" key.
                module.sendMessage(this.map, this.handler, 1540);
            }else{
                // 错误处理
                module.sendMessage(new VolleyError(0, ""), this.handler, 1541);
            }
        } catch(Exception e) {
            module.sendMessage(new VolleyError(0, ""), this.handler, 1541);
        }
    }

    final CategoryModule2 module;
}
