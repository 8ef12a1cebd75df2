/*
 * Reports a network failure of the product coupon request to the caller's Handler through
 * CategoryModule2.sendMessage under code 1027. ProductCouponResponseListener also uses 1027 for
 * its failure cases, so the receiver cannot tell network failures from reply failures.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

class ProductCouponErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler myHandler;

    ProductCouponErrorListener(CategoryModule2 module, Handler myHandler)
    {
        this.module = module;
        this.myHandler = myHandler;
    }

    /**
     * Network errors post 1027 with a fresh empty error; the incoming error's details are
     * discarded.
     */
    public void onErrorResponse(VolleyError error)
    {
        module.sendMessage(new VolleyError(), this.myHandler, 1027);
    }

    final CategoryModule2 module;
}
