package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError volleyerror)函数
class ScanResultErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler val$handler;

    ScanResultErrorListener(CategoryModule2 categorymodule2, Handler handler)
    {
        this$0 = categorymodule2;
        this.val$handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // Network failures post the same 1541 as a parse failure; the incoming error is dropped
        // and a fresh empty one is sent.
        this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1541);
    }

    final CategoryModule2 this$0;
}
