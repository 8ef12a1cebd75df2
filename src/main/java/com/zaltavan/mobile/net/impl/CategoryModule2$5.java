/*
 * Listener that parses a string response as JSON, takes its integer "code" field and posts it as
 * Message.obj to one of two handlers: dHandler with what 17 when it is set, otherwise sHandler
 * with what 14.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.util.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryModule2$5 implements Listener<String>
{

    /* param-- Handler */
    final Handler val$dHandler;
    final Handler val$sHandler;

    CategoryModule2$5(CategoryModule2 categorymodule2, Handler handler, Handler handler1)
    {
        this$0 = categorymodule2;
        this.val$dHandler = handler;
        this.val$sHandler = handler1;
    }

    public void onResponse(String s)
    {
        // A null response sends no message at all.
        if (s != null)
            try
            {
                // optInt yields 0 when "code" is absent or not numeric, so a body of {"x":1} still
                // posts obj 0.
                int i = (new JSONObject(s)).optInt("code");
                // 把code的整数值作为消息对象传递
                Message message = new Message();
                message.obj = Integer.valueOf(i);
                if(this.val$dHandler != null)
                {
                    // what作为消息的判断标志
                    message.what = 17;
                    this.val$dHandler.sendMessage(message);
                } else
                {
                    message.what = 14;
                    this.val$sHandler.sendMessage(message);
                }

            }
            catch(JSONException jsonexception)
            {
                // Malformed JSON is only logged here, and neither handler receives a message.
                jsonexception.printStackTrace();
            }
    }

    final CategoryModule2 this$0;
}
