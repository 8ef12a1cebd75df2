/*
 * Success callback for the device bind request. Volley delivers the reply already parsed as a
 * JSONObject, and the listener only writes its text to the debug log under "tag", posting no
 * message to any handler.
 */
package com.zaltavan.mobile.net.impl;

import android.util.Log;

import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

class DeviceBindResponseListener implements Response.Listener<JSONObject> {

    final UserModule2          userModule;

    DeviceBindResponseListener(UserModule2 userModule) {
        this.userModule = userModule;
    }

    public void onResponse(JSONObject response) {
        // The "" prefix turns a null response into the text "null", so Log.d never gets a null
        // message.
        Log.d("tag", "" + response);
    }
}
