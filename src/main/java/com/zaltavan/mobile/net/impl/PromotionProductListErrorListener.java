package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError volleyerror)函数
class PromotionProductListErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler val$handler;

    PromotionProductListErrorListener(CategoryModule2 categorymodule2, Handler handler)
    {
        this$0 = categorymodule2;
        this.val$handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // Network errors post 1538 with a fresh empty error; the incoming error's details are not
        // passed on.
        this$0.sendMessage(new VolleyError(0, ""), val$handler, 1538);
    }

    final CategoryModule2 this$0;
}
