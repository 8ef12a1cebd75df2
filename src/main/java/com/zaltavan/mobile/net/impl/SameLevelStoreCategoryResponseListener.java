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
    final Handler val$hander;

    SameLevelStoreCategoryResponseListener(CategoryModule2 categorymodule2, Handler handler)
    {
        this$0 = categorymodule2;// refer to outer class
        this.val$hander = handler;
    }
    
    public void onResponse(String s)
    {
        try
        {
            // 创建一个JSONObject对象
            JSONObject jsonobject = new JSONObject(s);
            // A failed "ret" and any parse exception both post 105.
            if(JsonMapper.isSuccess(jsonobject.optJSONObject("ret")))
            {
                // type 1 -- res:list
                ArrayList al = new ArrayList();
                // type 2-- res:data
                JSONObject jsonData = jsonobject.optJSONObject("data");
                // A missing "data" or LIST is not an error: the list is still posted as 104, just
                // empty.
                if(jsonData != null) {
                    // get array:LIST
                    JSONArray jsonArray = jsonData.optJSONArray("LIST");
                    if(jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            al.add( JsonMapper.parseStoreCategoryItem(jsonArray.optJSONObject(i)) );
                        }
                    }
                }
                // message what = 104
                this$0.sendMessage(al, val$hander, 104);
            }else{
                // message what = 105
                this$0.sendMessage(new VolleyError(0, ""), val$hander, 105);
            }
        } catch (Exception e) {
            this$0.sendMessage(new VolleyError(0, ""), val$hander, 105);
        }
    }

    final CategoryModule2 this$0;
}
