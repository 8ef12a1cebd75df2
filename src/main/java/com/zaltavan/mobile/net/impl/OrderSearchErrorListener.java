/*
 * Turns any network failure of the order search into an ORDER_SEARCH_FAILED message through
 * UserModule2.sendMessage. This is the only failure message for this request, because the response
 * listener stays silent when ret fails.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.common.ApiErrorMessages;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class OrderSearchErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;
    final Handler handler;

    OrderSearchErrorListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    /**
     * The original error is dropped. The handler always gets code -1 with its ApiErrorMessages
     * text under 286.
     */
    public void onErrorResponse(VolleyError error) {
        userModule.sendMessage(new VolleyError(-1, ApiErrorMessages.getErrorMessage(-1)), handler, UserModule2.ORDER_SEARCH_FAILED);
    }
}
