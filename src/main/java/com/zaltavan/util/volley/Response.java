/*
 * Groups the app's listener interfaces. ErrorListener's default method takes Volley's own error
 * callback, converts the error through VolleyError.from and forwards it to the app-typed overload,
 * so implementers only write that overload.
 */
package com.zaltavan.util.volley;

/**
 * The app's Volley listener types: Listener is Volley's own; ErrorListener receives the error as the
 * app's VolleyError (with its code), converted from whatever Volley delivers.
 */
public final class Response {

    private Response() {
    }

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener extends com.android.volley.Response.ErrorListener {
        void onErrorResponse(VolleyError error);

        @Override
        default void onErrorResponse(com.android.volley.VolleyError error) {
            onErrorResponse(VolleyError.from(error));
        }
    }
}
