/*
 * Reports a failed score request through UserModule2.sendMessage using
 * GET_MYSCORE_NOCONECT_FAILED. That code is separate from GET_MYSCORE_FAILED, which the response
 * listener uses when the server refuses.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.common.ApiErrorMessages;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class MyScoreErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;
    final Handler handler;

    MyScoreErrorListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    /**
     * The incoming error is discarded. The handler always gets code -1 and its ApiErrorMessages
     * text under 276.
     */
    public void onErrorResponse(VolleyError error) {
        userModule.sendMessage(new VolleyError(-1, ApiErrorMessages.getErrorMessage(-1)), handler, UserModule2.GET_MYSCORE_NOCONECT_FAILED);
    }
}
