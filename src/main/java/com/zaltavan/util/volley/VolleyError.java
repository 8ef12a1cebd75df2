/*
 * Extends Volley's error with an int code that only the (code, message) constructor sets; every
 * other constructor leaves it 0. The static from method turns any error Volley produces into this
 * type, keeping its kind and response. Response.ErrorListener calls it before handing errors to
 * the app.
 */
package com.zaltavan.util.volley;

import com.android.volley.NetworkResponse;

/**
 * VolleyError with the app's own result code (new VolleyError(code, message) / getCode()).
 * Errors coming from Volley reach the app's listeners as this type (see Response.ErrorListener),
 * so every error a handler reads carries a code (0 when none was given).
 */
public class VolleyError extends com.android.volley.VolleyError {
    /**
     * Zero unless set through the (int, String) constructor; there is no setter, so it never
     * changes after construction.
     */
    private int code;

    public VolleyError() {
    }

    public VolleyError(int code, String message) {
        super(message);
        this.code = code;
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(NetworkResponse response) {
        super(response);
    }

    public int getCode() {
        return code;
    }

    /** The error Volley delivered, as the app's type (same kind: timeout, server, network, parse). */
    public static VolleyError from(com.android.volley.VolleyError error) {
        // An error already of the app's type, subclasses included, is returned as is; null passes
        // through as null, since casting null succeeds.
        if (error instanceof VolleyError || error == null) {
            return (VolleyError) error;
        }
        VolleyError mapped;
        // Order matters: Volley's NoConnectionError is a subclass of its NetworkError, so it must
        // be tested first or it would map to a plain NetworkError.
        if (error instanceof com.android.volley.TimeoutError) {
            mapped = new TimeoutError();
        } else if (error instanceof com.android.volley.NoConnectionError) {
            mapped = new NoConnectionError(error);
        } else if (error instanceof com.android.volley.NetworkError) {
            // Keeps the response when Volley attached one; otherwise the original error becomes
            // the cause.
            mapped = error.networkResponse != null ? new NetworkError(error.networkResponse) : new NetworkError(error);
        } else if (error instanceof com.android.volley.ServerError) {
            mapped = new ServerError(error.networkResponse);
        } else if (error instanceof com.android.volley.ParseError) {
            mapped = error.networkResponse != null ? new ParseError(error.networkResponse) : new ParseError(error);
        } else if (error.networkResponse != null) {
            mapped = new VolleyError(error.networkResponse);
        } else {
            // An unknown kind without a response returns early, with its message and the error as
            // cause, so it skips the initCause step below.
            return new VolleyError(error.getMessage(), error);
        }
        // initCause may be called only once and throws if a cause is already set, so the original
        // error is attached only to results built without one, e.g. a TimeoutError or a
        // NetworkError built from its response.
        if (mapped.getCause() == null) {
            mapped.initCause(error);
        }
        return mapped;
    }
}
