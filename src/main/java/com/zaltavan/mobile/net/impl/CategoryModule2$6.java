/*
 * Error listener paired with CategoryModule2$5: it logs the Volley error under the tag "tag", then
 * hands a new empty VolleyError to CategoryModule2.sendMessage, with dHandler and 18 when dHandler
 * is set, otherwise sHandler and 15.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.util.Log;

import com.zaltavan.util.volley.VolleyError;

class CategoryModule2$6 implements com.zaltavan.util.volley.Response.ErrorListener
{
    /* param Handler */
    final Handler val$dHandler;
    final Handler val$sHandler;

    CategoryModule2$6(CategoryModule2 categorymodule2, Handler handler, Handler handler1)
    {
        this$0 = categorymodule2;
        this.val$dHandler = handler;
        this.val$sHandler = handler1;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        Log.d("tag", (new StringBuilder()).append("canBuy ").append(volleyerror.toString()).toString());
        // The original error reaches only the log; the handler gets a fresh VolleyError without
        // its details.
        VolleyError volleyerror1 = new VolleyError();
        if(this.val$dHandler != null)
        {
            // 用作后续的传递消息队列的标志
            this$0.sendMessage(volleyerror1, this.val$dHandler, 18);
        } else
        {
            this$0.sendMessage(volleyerror1, this.val$sHandler, 15);
        }
    }

    final CategoryModule2 this$0;
}
