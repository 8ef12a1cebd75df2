/*
 * App error for a server that answered with an error; it keeps the response so handlers can read
 * its status and body.
 */
package com.zaltavan.util.volley;

import com.android.volley.NetworkResponse;

/** Volley's ServerError (the server answered with an error) as the app's VolleyError. */
public class ServerError extends VolleyError {

    public ServerError() {
    }

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
