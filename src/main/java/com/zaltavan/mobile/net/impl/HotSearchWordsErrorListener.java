package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.VolleyError;

class HotSearchWordsErrorListener implements com.zaltavan.util.volley.Response.ErrorListener
{

    HotSearchWordsErrorListener(CategoryModule2 categorymodule2)
    {
        this$0 = categorymodule2;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        // Forwards the original error as 9, with a null handler.
        this$0.sendMessage(volleyerror, null, 9);
    }

    final CategoryModule2 this$0;
}
