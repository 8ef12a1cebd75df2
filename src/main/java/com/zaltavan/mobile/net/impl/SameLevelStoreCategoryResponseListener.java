/*
 * Parses the same-level store category reply. The "ret" object is judged by JsonMapper.isSuccess,
 * and each element of the data.LIST array goes through JsonMapper.parseStoreCategoryItem. The
 * outcome is posted through CategoryModule2.sendMessage to the handler given at construction. The
 * parsing matches SameLevelCategoryResponseListener and differs only in the message codes, which
 * here are the CategoryModule2 constants.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response.Listener;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the LIST entries into store category items and posts them as 104, or posts an empty error
 * as 105.
 */
class SameLevelStoreCategoryResponseListener implements Listener<String>
{
    /* param Handler */
    final Handler handler;

    SameLevelStoreCategoryResponseListener(CategoryModule2 module, Handler handler)
    {
        this.module = module;// refer to outer class
        this.handler = handler;
    }
    
    public void onResponse(String response)
    {
        // The try wraps the whole body, sendMessage included. An exception from
        // parseStoreCategoryItem, or from the 104 post itself, is therefore caught and ends in a
        // 105 post.
        try
        {
            // 创建一个JSONObject对象
            JSONObject json = new JSONObject(response);
            // A failed "ret" and any parse exception both post 105.
            if(JsonMapper.isSuccess(json.optJSONObject("ret")))
            {
                // type 1 -- res:list
                ArrayList al = new ArrayList();
                // type 2-- res:data
                JSONObject jsonData = json.optJSONObject("data");
                // A missing "data" or LIST is not an error: the list is still posted as 104, just
                // empty.
                if(jsonData != null) {
                    // get array:LIST
                    JSONArray jsonArray = jsonData.optJSONArray("LIST");
                    if(jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            // Items keep server order. optJSONObject gives null for an entry that
                            // is not an object, and that null goes to the parser unchanged.
                            al.add( JsonMapper.parseStoreCategoryItem(jsonArray.optJSONObject(i)) );
                        }
                    }
                }
                // message what = 104
                module.sendMessage(al, handler, CategoryModule2.SAME_LEVEL_SUCCESS);
            }else{
                // message what = 105
                module.sendMessage(new VolleyError(0, ""), handler, CategoryModule2.SAME_LEVEL_FAILED);
            }
        } catch (Exception e) {
            module.sendMessage(new VolleyError(0, ""), handler, CategoryModule2.SAME_LEVEL_FAILED);
        }
    }

    final CategoryModule2 module;
}
