/*
 * App error for an answer that could not be turned into its value; each constructor forwards its
 * cause or response unchanged to VolleyError.
 */
package com.zaltavan.util.volley;

import com.android.volley.NetworkResponse;

/** Volley's ParseError (the answer could not be parsed) as the app's VolleyError. */
public class ParseError extends VolleyError {

    public ParseError() {
    }

    public ParseError(Throwable cause) {
        super(cause);
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }
}
