/*
 * Parses the user address list reply and posts it through UserModule2.sendMessage to the handler
 * given at construction. It takes the body as a string and checks the ret object through
 * JsonMapper.isSuccess. It reads data directly as an array and maps each element with
 * JsonMapper.parseAddressLegacy.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserAddressResponseListener implements Response.Listener<String> {

    final UserModule2          userModule;
    final Handler handler;

    UserAddressResponseListener(UserModule2 userModule, Handler handler) {
        this.userModule = userModule;
        this.handler = handler;
    }

    /**
     * Sends 202 with a list of parsed addresses when ret succeeds. A failed ret or a null body
     * sends 203 with a plain VolleyError.
     */
    public void onResponse(String response) {
        try {
            if (response != null) {
                // A body that is not JSON throws JSONException, which the catch only prints, so
                // neither ADDR_GET_SUCCES nor ADDR_GET_FAILED is posted.
                JSONObject json = new JSONObject(response);
                // optJSONObject yields null for a missing "ret", and that null is what isSuccess
                // receives.
                if (JsonMapper.isSuccess(json.optJSONObject("ret"))) {
                    JSONArray array = json.optJSONArray("data");
                    ArrayList list = new ArrayList();
                    // A missing "data" array still sends 202 with an empty list.
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // Addresses keep server order. An element that is not an object
                            // reaches parseAddressLegacy as null.
                            list.add(JsonMapper.parseAddressLegacy(array.optJSONObject(i)));
                        }
                    }
                    userModule.sendMessage(list, handler, UserModule2.ADDR_GET_SUCCES);
                } else {
                    userModule.sendMessage(new VolleyError(), handler, UserModule2.ADDR_GET_FAILED);
                }
            } else {
                userModule.sendMessage(new VolleyError(), handler, UserModule2.ADDR_GET_FAILED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
