/*
 * Network-failure side of the brand recommendation request made through CategoryModule2. It posts
 * an empty VolleyError to the Handler under 1545, the same failure code
 * BrandRecommendResponseListener uses.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.VolleyError;

// 后续重写onErrorResponse(VolleyError error)函数
class BrandRecommendErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    /* param Handler */
    final Handler handler;

    BrandRecommendErrorListener(CategoryModule2 module,Handler handler)
    {
        this.module = module;
        this.handler = handler;
    }

    // override
    public void onErrorResponse(VolleyError error)
    {
        // Network errors share 1545 with the parse and "ret" failures, so the receiver cannot tell
        // them apart.
        module.sendMessage(new VolleyError(0, ""), this.handler, 1545);
    }

    final CategoryModule2 module;
}
