package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.VolleyError;

class CategoryModule2$9 implements com.zaltavan.util.volley.Response.ErrorListener
{

    CategoryModule2$9(CategoryModule2 categorymodule2)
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
