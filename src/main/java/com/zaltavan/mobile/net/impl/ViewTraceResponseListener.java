/*
 * Success callback for the view-trace request; it keeps a UserModule2 reference but discards the
 * JSON reply, so a completed request changes nothing.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

class ViewTraceResponseListener implements Response.Listener<JSONObject> {

    final UserModule2          userModule;

    ViewTraceResponseListener(UserModule2 userModule) {
        this.userModule = userModule;
    }

    /**
     * Responses are ignored. Nothing is parsed or forwarded.
     */
    public void onResponse(JSONObject response) {
    }
}
