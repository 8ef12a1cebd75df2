/*
 * Error callback for the mobile-number check request, the counterpart of
 * CheckMobileResponseListener, which alone reports results as 269 or 270. This side writes the
 * label checkUserMobile and the error's toString text to the debug log.
 */
package com.zaltavan.mobile.net.impl;

import android.util.Log;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class CheckMobileErrorListener implements Response.ErrorListener {

    final UserModule2          userModule;

    CheckMobileErrorListener(UserModule2 userModule) {
        this.userModule = userModule;
    }

    /**
     * Failures are only logged under "tag". No handler is notified.
     */
    public void onErrorResponse(VolleyError error) {
        Log.d("tag", "checkUserMobile " + error.toString());
    }
}
