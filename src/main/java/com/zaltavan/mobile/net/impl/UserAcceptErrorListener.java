/*
 * Error callback for the user accept request. It is built with a UserModule2 only and no handler,
 * so it has no message target.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class UserAcceptErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;

    UserAcceptErrorListener(UserModule2 userModule) {
        this.userModule = userModule;
    }

    /**
     * Errors are ignored. Nothing is logged, forwarded or retried.
     */
    public void onErrorResponse(VolleyError error) {
    }
}
