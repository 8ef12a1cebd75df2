/*
 * Reports a network failure of the promotion product list request to the caller's Handler through
 * CategoryModule2.sendMessage under code 1538. PromotionProductListResponseListener sends the same
 * code and empty VolleyError for a failed ret or a parse exception.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError error)函数
class PromotionProductListErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler handler;

    PromotionProductListErrorListener(CategoryModule2 module, Handler handler)
    {
        this.module = module;
        this.handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError error)
    {
        // Network errors post 1538 with a fresh empty error; the incoming error's details are not
        // passed on.
        module.sendMessage(new VolleyError(0, ""), handler, 1538);
    }

    final CategoryModule2 module;
}
