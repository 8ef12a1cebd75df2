package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

class ProductCouponErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler val$myHandler;

    ProductCouponErrorListener(CategoryModule2 categorymodule2, Handler handler1)
    {
        this$0 = categorymodule2;
        this.val$myHandler = handler1;
    }

    /**
     * Network errors post 1027 with a fresh empty error; the incoming error's details are
     * discarded.
     */
    public void onErrorResponse(VolleyError volleyerror)
    {
        VolleyError e = new VolleyError();
        this$0.sendMessage(e, this.val$myHandler, 1027);
    }

    final CategoryModule2 this$0;
}
