/*
 * Parses the order-confirm reply and posts hand-built Messages straight to the handler. The "ret"
 * object decides everything: a successful ret with "retCod" 0 gives ORDER_CONFIRM_SUCCESS, and a
 * failed one gives ORDER_CONFIRM_FAILED only for the three known codes. Network failures arrive
 * from OrderConfirmErrorListener under the same failure what, so obj may be a String or a
 * VolleyError.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class OrderConfirmResponseListener implements Response.Listener<String> {

    final UserModule2          userModule;
    final Handler handler;

    OrderConfirmResponseListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    /**
     * Sends 283 with true on success, or 284 with a fixed message when "retCod" is -1, -2 or -3.
     */
    public void onResponse(String response) {
        // A null body sends nothing, since there is no else branch.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // getJSONObject throws if "ret" is missing or not an object, which skips both
                // branches below.
                JSONObject ret = json.getJSONObject("ret");
                // This is a failure when ret is unsuccessful or its "retCod" is nonzero. Failures
                // with any other code send nothing.
                if ((!JsonMapper.isSuccess(ret)) || (ret.optInt("retCod") != 0)) {
                    // Codes -1, -2 and -3 all map to the same message.
                    if (ret.optInt("retCod") == -1) {
                        Message message = new Message();
                        message.what = UserModule2.ORDER_CONFIRM_FAILED;
                        message.obj = "订单状态异常";
                        handler.sendMessage(message);
                    } else if (ret.optInt("retCod") == -2) {
                        Message message = new Message();
                        message.what = UserModule2.ORDER_CONFIRM_FAILED;
                        message.obj = "订单状态异常";
                        handler.sendMessage(message);
                    } else if (ret.optInt("retCod") == -3) {
                        Message message = new Message();
                        message.what = UserModule2.ORDER_CONFIRM_FAILED;
                        message.obj = "订单状态异常";
                        handler.sendMessage(message);
                    }
                } else {
                    try {
                        // optString returns "" rather than null for a missing key, so this branch
                        // always sends 283 with true.
                        if (json.optString("data") != null) {
                            Message message = new Message();
                            message.what = UserModule2.ORDER_CONFIRM_SUCCESS;
                            // obj is a Boolean here and a String on failure, so receivers must
                            // check what before casting.
                            message.obj = Boolean.valueOf(true);
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        // Reached only if building or sending the message throws. It then reports
                        // 284 with a fixed text.
                        Message message = new Message();
                        message.what = UserModule2.ORDER_CONFIRM_FAILED;
                        message.obj = "网络异常";
                        handler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "ret" is only printed, and nothing is sent.
                e.printStackTrace();
            }
        }
    }
}
