package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError volleyerror)函数
class BrandRecommendErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler val$handler;

    BrandRecommendErrorListener(CategoryModule2 categorymodule2,Handler handler)
    {
        this$0 = categorymodule2;
        this.val$handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // Network errors share 1545 with the parse and "ret" failures, so the receiver cannot tell
        // them apart.
        this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1545);
    }

    final CategoryModule2 this$0;
}
