/*
 * Wraps Volley's network failure in the app's error type so listeners also get a code; each
 * constructor only passes its argument upward.
 */
package com.zaltavan.util.volley;

import com.android.volley.NetworkResponse;

/** Volley's NetworkError as the app's VolleyError. */
public class NetworkError extends VolleyError {

    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
