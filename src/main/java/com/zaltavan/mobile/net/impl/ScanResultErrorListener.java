/*
 * Error callback for the scan result search. It reports through CategoryModule2.sendMessage to the
 * handler it was built with, using the same failure code as ScanResultResponseListener.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError error)函数
class ScanResultErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler handler;

    /**
     * The module must be non-null, because onErrorResponse calls it without a check.
     */
    ScanResultErrorListener(CategoryModule2 module, Handler handler)
    {
        this.module = module;
        this.handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError error)
    {
        // Network failures post the same 1541 as a parse failure; the incoming error is dropped
        // and a fresh empty one is sent.
        module.sendMessage(new VolleyError(0, ""), this.handler, 1541);
    }

    final CategoryModule2 module;
}
