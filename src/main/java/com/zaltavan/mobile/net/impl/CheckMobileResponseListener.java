/*
 * Turns the mobile-number check reply into a handler message by reading only its ret object.
 * JsonMapper.isSuccess decides the outcome. Success is posted straight on the handler, and
 * failures go through the module's sendMessage with an error built from retCod and its
 * RegisterErrorMessages text.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.common.RegisterErrorMessages;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the server result to the handler: 269 carrying Integer 0 when "ret" reports success,
 * otherwise 270 carrying a VolleyError.
 */
class CheckMobileResponseListener implements Response.Listener<String> {

    final UserModule2          userModule;
    final Handler handler;

    CheckMobileResponseListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    public void onResponse(String response) {
        try {
            if (response != null) {
                JSONObject ret = new JSONObject(response).optJSONObject("ret");
                if (JsonMapper.isSuccess(ret)) {
                    // The success message is built and sent here directly, not through
                    // userModule.sendMessage, and its obj is always Integer 0.
                    Message message = new Message();
                    message.what = UserModule2.CHECK_MOBILE_SUCCESS;
                    message.obj = Integer.valueOf(0);
                    handler.sendMessage(message);
                } else {
                    // Example: retCod 5 becomes a VolleyError with code 5 and the
                    // RegisterErrorMessages text for 5, sent as 270. A missing retCod reads as 0
                    // through optInt.
                    if (-4 != ret.optInt("retCod")) {
                        // "retCod" is used both as the VolleyError code and as the key for the
                        // RegisterErrorMessages text.
                        userModule.sendMessage(new VolleyError(ret.optInt("retCod"), RegisterErrorMessages.getErrorMessage(ret.optInt("retCod"))), handler, UserModule2.CHECK_MOBILE_FAILED);
                    } else {
                        userModule.sendMessage(new VolleyError(ret.optInt("retCod"), RegisterErrorMessages.getErrorMessage(ret.optInt("retCod"))), handler, UserModule2.CHECK_MOBILE_FAILED);
                    }
                }
            } else {
                // A null body gives a plain VolleyError under 270. Malformed JSON is only printed,
                // and the handler gets nothing.
                userModule.sendMessage(new VolleyError(), handler, UserModule2.CHECK_MOBILE_FAILED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
