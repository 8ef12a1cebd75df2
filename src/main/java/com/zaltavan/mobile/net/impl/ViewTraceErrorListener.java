/*
 * Error callback for the view-trace request that keeps a UserModule2 reference but does nothing
 * when an error arrives, so failures have no effect on anything.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class ViewTraceErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;

    ViewTraceErrorListener(UserModule2 userModule) {
        this.userModule = userModule;
    }

    /**
     * Errors are ignored. Nothing is logged or forwarded.
     */
    public void onErrorResponse(VolleyError error) {
    }
}
