/*
 * Passes a failed hot-search-words request to CategoryModule2.sendMessage as what 9, the same code
 * the response listener uses for bad data.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.VolleyError;

class HotSearchWordsErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    HotSearchWordsErrorListener(CategoryModule2 module)
    {
        this.module = module;
    }

    public void onErrorResponse(VolleyError error)
    {
        // Forwards the original error as 9, with a null handler.
        module.sendMessage(error, null, 9);
    }

    final CategoryModule2 module;
}
