/*
 * A Volley StringRequest for the mobile-number check. Volley calls getParams when it encodes the
 * form body and getHeaders when it sends, so both run at send time, not at construction. The
 * parameters come straight from the caller's map, and the headers come from a fresh map built on
 * each call.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.util.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * String request that posts the caller's map as form parameters.
 */
class CheckMobileRequest extends StringRequest {

    final UserModule2          userModule;
    final HashMap jsonRequest;

    /**
     * method and url pass straight to StringRequest; the listener gets the body text and the error
     * listener gets transport failures.
     */
    CheckMobileRequest(UserModule2 userModule, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap jsonRequest) {
        super(method, url, listener, errorListener);
        this.userModule = userModule;
        this.jsonRequest = jsonRequest;
    }

    protected Map<String, String> getParams() {
        // Returns the same map the caller passed in, so entries added before the request is sent
        // are included.
        return jsonRequest;
    }

    public Map<String, String> getHeaders() {
        // Headers stay empty unless CART_HOST contains that IP.
        HashMap<String, String> headers = new HashMap();
        // When the cart host is addressed by IP, name the virtual host explicitly
        if (NetworkConstants.CART_HOST.contains("172.20.22.21")) {
            headers.put("Host", "pay.beta.example");
        }
        return headers;
    }
}
