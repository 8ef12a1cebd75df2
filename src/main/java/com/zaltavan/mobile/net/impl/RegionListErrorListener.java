/*
 * Error callback for the region list request. It holds the UserModule2 it was built with, but
 * onErrorResponse makes no call on that module, so a failure posts nothing.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class RegionListErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;

    RegionListErrorListener(UserModule2 userModule) {
        this.userModule = userModule;
    }

    public void onErrorResponse(VolleyError error) {
        // The error object is created and dropped. Nothing reaches any handler.
        VolleyError volleyError = new VolleyError();
    }
}
