/*
 * Error callback for the same-level store category request. With
 * SameLevelStoreCategoryResponseListener it gives one handler either SAME_LEVEL_SUCCESS with a
 * list or SAME_LEVEL_FAILED with an error.
 */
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
    final Handler handler;

    /**
     * The module must be non-null, because onErrorResponse calls sendMessage on it without a
     * check.
     */
    SameLevelStoreCategoryErrorListener(CategoryModule2 module, Handler handler)
    {
        this.module = module;
        this.handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError error)
    {
        // message what = 105
        module.sendMessage(new VolleyError(0, ""), this.handler, CategoryModule2.SAME_LEVEL_FAILED);
    }

    final CategoryModule2 module;
}
