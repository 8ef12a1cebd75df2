package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

/**
 * Every network error for the store category request becomes 105, carrying a fresh empty error.
 */
class SameLevelStoreCategoryErrorListener implements Response.ErrorListener
{
    /* param Handler */
    final Handler val$hander;

    SameLevelStoreCategoryErrorListener(CategoryModule2 categorymodule2, Handler handler)
    {
        this$0 = categorymodule2;
        this.val$hander = handler;
    }

    // override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // message what = 105
        this$0.sendMessage(new VolleyError(0, ""), this.val$hander, 105);
    }

    final CategoryModule2 this$0;
}
