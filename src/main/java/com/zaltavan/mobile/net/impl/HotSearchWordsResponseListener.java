/*
 * Parses the hot-search-words reply text into a list of search groups. It walks "data" and then
 * "content", maps each entry with JsonMapper.parseSearchGroup, and hands the list to
 * CategoryModule2.sendMessage as what 8. Failures use what 9, the same code the error listener
 * sends, so receivers see one failure code for both network and data problems.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response.Listener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "content" entries into search groups and posts them as 8, or posts a data error as 9.
 */
class HotSearchWordsResponseListener implements Listener<String>
{
    /**
     * Receives both the success list and the data-error message.
     */
    final Handler handler;
	
    HotSearchWordsResponseListener(CategoryModule2 module, Handler handler)
    {
        this.module = module;
        this.handler = handler;
    }

    public void onResponse(String response)
    {
        // A fresh list for each response, so nothing carries over between calls.
        ArrayList groups = new ArrayList();
        JSONObject json = null;
        try
        {
            // Text that is not a JSON object throws JSONException here.
            json = new JSONObject(response);
            if(json != null) {
            	// Json语法中的单个对象
                JSONObject data = json.optJSONObject("data");
                // A missing "data" posts 9, but a missing "content" array posts nothing.
                if(data != null) {
                	// Json语法中的一组对象，json数组
                    JSONArray content = data.optJSONArray("content");
                    if(content != null) {
                        for(int i = 0; i < content.length(); i++) {
                            // An entry that is not an object reaches parseSearchGroup as null.
                            // Results are added in array order, so an empty "content" array still
                            // posts 8 with an empty list.
                            groups.add(JsonMapper.parseSearchGroup(content.optJSONObject(i)));
                        }

                        // 通过handler传递解析后的数据
                        module.sendMessage(groups, this.handler, 8);
                    }
                } else {
	                module.sendDataErrorMessage(this.handler, 9);
                }
            } else {
	            module.sendDataErrorMessage(this.handler, 9);
            }
        }
        catch(JSONException   e)
        {
            // A malformed body only prints the stack trace; the handler receives no message.
            e.printStackTrace();
        }
    }

    final CategoryModule2 module;
}
