/*
 * Parses the score reply string and informs the handler directly with hand-built Messages. The
 * "retCod" of the "ret" object picks the branch. A value of 0 leads to the "data" object, which
 * JsonMapper checks and turns into Stats; three known failure codes each map to a fixed text under
 * GET_MYSCORE_FAILED. Network failures are handled separately by MyScoreErrorListener.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.model.Stats;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MyScoreResponseListener implements Response.Listener<String> {

    final UserModule2          userModule;
    final Handler handler;

    MyScoreResponseListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    /**
     * Only a "retCod" of 0 with a successful "data" object sends 272 with the parsed Stats. Codes
     * 1000, 10001 and 10002 send 273 with a fixed message.
     */
    public void onResponse(String response) {
        // Its starting 0 is always overwritten before any test reads it.
        int i = 0;
        try {
            // A null body sends nothing.
            if (response != null) {
                JSONObject json = new JSONObject(response);
                // getJSONObject throws when "ret" or "data" is missing. That lands in the catch,
                // and nothing is sent.
                i = json.getJSONObject("ret").optInt("retCod");
                if (i == 0) {
                    JSONObject data = json.getJSONObject("data");
                    // If "data" does not pass isSuccess, no message is sent even though "retCod"
                    // was 0.
                    if (JsonMapper.isSuccess(data)) {
                        Stats stats = JsonMapper.parseBalance(data);
                        Message message = new Message();
                        message.what = UserModule2.GET_MYSCORE_SUCCESS;
                        message.obj = stats;
                        handler.sendMessage(message);
                    }
                } else if (1000 == i) {
                    // Failure branches put a String in obj while success puts Stats, so receivers
                    // must check what before casting.
                    Message message = new Message();
                    message.what = UserModule2.GET_MYSCORE_FAILED;
                    message.obj = "参数有误";
                    handler.sendMessage(message);
                } else if (10001 == i) {
                    Message message = new Message();
                    message.what = UserModule2.GET_MYSCORE_FAILED;
                    message.obj = "认证失败";
                    handler.sendMessage(message);
                } else if (10002 == i) {
                    Message message = new Message();
                    message.what = UserModule2.GET_MYSCORE_FAILED;
                    message.obj = "用户不存在";
                    handler.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
