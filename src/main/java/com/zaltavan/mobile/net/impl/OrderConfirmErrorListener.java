/*
 * Maps any network failure of the order-confirm call to ORDER_CONFIRM_FAILED through
 * UserModule2.sendMessage. The response listener uses the same what, but this path carries a
 * VolleyError instead of a String.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.common.ApiErrorMessages;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class OrderConfirmErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;
    final Handler handler;

    OrderConfirmErrorListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    /**
     * The original error is dropped. The handler always gets code -1 with its ApiErrorMessages
     * text under 284.
     */
    public void onErrorResponse(VolleyError error) {
        userModule.sendMessage(new VolleyError(-1, ApiErrorMessages.getErrorMessage(-1)), handler, UserModule2.ORDER_CONFIRM_FAILED);
    }
}
