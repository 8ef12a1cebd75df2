package com.zaltavan.util.volley;

/** Volley's TimeoutError as the app's VolleyError. */
public class TimeoutError extends VolleyError {
}
