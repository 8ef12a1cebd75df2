/*
 * Error callback for the address list request. It posts through UserModule2.sendMessage to the
 * same handler as UserAddressResponseListener. That listener also sends a plain VolleyError under
 * ADDR_GET_FAILED, so the handler sees one failure shape.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class UserAddressErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;
    final Handler handler;

    UserAddressErrorListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    public void onErrorResponse(VolleyError error) {
        // Any error becomes a plain VolleyError under 203. The original cause is dropped.
        userModule.sendMessage(new VolleyError(), handler, UserModule2.ADDR_GET_FAILED);
    }
}
