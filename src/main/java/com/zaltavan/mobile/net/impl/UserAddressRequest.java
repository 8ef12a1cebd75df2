/*
 * Volley StringRequest whose body is form-encoded from the map given at construction. The response
 * and error listeners go straight to the StringRequest constructor. getParams hands back the
 * stored map each time Volley builds the body.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * String request that sends the given map as form parameters and does not override getHeaders.
 */
class UserAddressRequest extends StringRequest {

    final UserModule2          userModule;
    final Map jsonRequest;

    /**
     * method is a Volley Request.Method value. getParams is consulted only for methods that carry
     * a body, such as POST.
     */
    UserAddressRequest(UserModule2 userModule, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map jsonRequest) {
        super(method, url, listener, errorListener);
        this.userModule = userModule;
        this.jsonRequest = jsonRequest;
    }

    protected Map<String, String> getParams() {
        // The raw map is returned as Map<String, String>, so it must hold only String keys and
        // values.
        return jsonRequest;
    }
}
