/*
 * Failure callback for the request whose success side is CategoryCommonDataResponseListener. It
 * takes nothing from the network error and posts an empty VolleyError to the Handler under 1543,
 * so the receiver cannot tell it apart from a bad reply.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError error)函数
class CategoryCommonDataErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler handler;

    CategoryCommonDataErrorListener(CategoryModule2 module,Handler handler)
    {
        this.module = module;
        this.handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError error)
    {
        // Network errors post 1543, the code the success listener uses when parsing throws; the
        // original error is discarded.
        module.sendMessage(new VolleyError(0, ""), this.handler, 1543);
    }

    final CategoryModule2 module;
}
