/*
 * Success callback for a CategoryModule2 request. It receives an already parsed JSONObject and
 * writes its toString form to the Android info log under the tag TagTag. Nothing is passed back to
 * the module.
 */
package com.zaltavan.mobile.net.impl;

import android.util.Log;

import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

/**
 * Only logs the response body. No handler is held, and a null response is ignored.
 */
class RequestUrlResponseListener
  implements Response.Listener<JSONObject>
{
  final CategoryModule2 module;

  RequestUrlResponseListener(CategoryModule2 module)
  {
    this.module = module;
  }
  
  @Override
  public void onResponse(JSONObject response)
  {
    if (response != null)
    {
      String text = response.toString();
      text.replace("/", "");
      Log.i("TagTag", text);
    }
  }
}
