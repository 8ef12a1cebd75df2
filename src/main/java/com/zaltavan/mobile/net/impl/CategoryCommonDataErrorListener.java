package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError volleyerror)函数
class CategoryCommonDataErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler val$handler;

    CategoryCommonDataErrorListener(CategoryModule2 categorymodule2,Handler handler)
    {
        this$0 = categorymodule2;
        this.val$handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // Network errors post 1543, the code the success listener uses when parsing throws; the
        // original error is discarded.
        this$0.sendMessage(new VolleyError(0, ""), this.val$handler, 1543);
    }

    final CategoryModule2 this$0;
}
