/*
 * Volley string request that sends the captured map as form parameters and adds a Host header only
 * when NetworkConstants.CART_HOST contains a fixed address.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.util.volley.Response.ErrorListener;
import com.zaltavan.util.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

// extends StringRequest(method, url, listener, errorListener)
class CategoryModule2$7 extends StringRequest
{
    // param -- HashMap
    final HashMap val$map;

    CategoryModule2$7(CategoryModule2 categorymodule2, int i, String s,
    		// 接口Listener<T> --String
    		Listener<String> listener,
    		// 接口 ErrorListener --onErrorResponse(VolleyError volleyerror)
    		ErrorListener errorlistener,
    		HashMap hashmap)
    {
        // 父类StringRequest 构造函数
        super(i, s, listener, errorlistener);
        this$0 = categorymodule2;
        this.val$map = hashmap;
    }

    /**
     * Volley encodes this map as the body of POST or PUT requests; the caller's map is returned as
     * is, so any later changes to it are sent too.
     */
    protected Map<String,String> getParams()
    {
    	return val$map;
    }

    public Map getHeaders()
    {
        HashMap hashmap = new HashMap();
        // For any other host the returned header map is empty, so no extra headers are added.
        if(NetworkConstants.CART_HOST.contains("172.20.22.21"))
            hashmap.put("Host", "payment.staging.example");
        return hashmap;
    }

    final CategoryModule2 this$0;
}
