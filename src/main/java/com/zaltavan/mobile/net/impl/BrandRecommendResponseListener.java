package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response.Listener;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends parsed products to the caller's list and posts it as 1544, or posts 1545 on any failure.
 */
class BrandRecommendResponseListener implements Listener<String>
{

    /* param Handler */
    final Handler val$handler;

    /* param ArrayList */
    final ArrayList val$searchList;

    BrandRecommendResponseListener(CategoryModule2 categorymodule2, ArrayList arraylist, Handler handler)
    {
        this$0 = categorymodule2;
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
                    JSONArray jarr = jobj.optJSONArray("PRODUCT_LIST");
                    // A missing PRODUCT_LIST still posts 1544, with the list unchanged.
                    if(jarr != null) {
                        for (int i = 0; i < jarr.length(); i++) {
                            OrderItem orderItem = JsonMapper.parseSkuDetail(jarr.optJSONObject(i));
                            // The list belongs to the caller and is not cleared, so items from
                            // earlier calls stay in it.
                            val$searchList.add(orderItem);
                        }
                    }
                    this$0.sendMessage(val$searchList, this.val$handler, 1544);
                }else{
                    this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1545);
                }
            }else{
                this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1545);
            }
        } catch(Exception e) {
            this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1545);
        }
    }

    final CategoryModule2 this$0;
}
