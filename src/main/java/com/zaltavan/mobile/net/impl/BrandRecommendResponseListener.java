/*
 * Success callback for the brand recommendation request. When "ret" succeeds and "data" exists, it
 * converts each PRODUCT_LIST entry into an OrderItem with JsonMapper.parseSkuDetail and appends it
 * to the caller's searchList. That same list instance is then the payload of the 1544 message, so
 * the caller and the Handler share one list.
 */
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
    final Handler handler;

    /* param ArrayList */
    final ArrayList searchList;

    BrandRecommendResponseListener(CategoryModule2 module, ArrayList searchList, Handler handler)
    {
        this.module = module;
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
                    JSONArray jarr = jobj.optJSONArray("PRODUCT_LIST");
                    // A missing PRODUCT_LIST still posts 1544, with the list unchanged.
                    if(jarr != null) {
                        // Entries are appended in array order. For example, a PRODUCT_LIST of 3
                        // entries adds 3 items after whatever searchList already held, including
                        // null entries if parseSkuDetail returns null.
                        for (int i = 0; i < jarr.length(); i++) {
                            OrderItem orderItem = JsonMapper.parseSkuDetail(jarr.optJSONObject(i));
                            // The list belongs to the caller and is not cleared, so items from
                            // earlier calls stay in it.
                            searchList.add(orderItem);
                        }
                    }
                    module.sendMessage(searchList, this.handler, 1544);
                }else{
                    // A success without a "data" object posts 1545 rather than an empty 1544.
                    module.sendMessage(new VolleyError(0, ""), this.handler, 1545);
                }
            }else{
                module.sendMessage(new VolleyError(0, ""), this.handler, 1545);
            }
        } catch(Exception e) {
            module.sendMessage(new VolleyError(0, ""), this.handler, 1545);
        }
    }

    final CategoryModule2 module;
}
