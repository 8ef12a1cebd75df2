/*
 * A network error for a missing connection; being a NetworkError subclass, any handler that tests
 * for NetworkError also catches it.
 */
package com.zaltavan.util.volley;

/** Volley's NoConnectionError as the app's VolleyError. */
public class NoConnectionError extends NetworkError {

    public NoConnectionError() {
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
