/*
 * Error callback for a request made through CategoryModule2. It stores the module, but
 * onErrorResponse only builds an error object and makes no call on the module.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

/**
 * Failures are ignored. No handler is held, so nothing is reported.
 */
class RequestUrlErrorListener
  implements Response.ErrorListener
{
  final CategoryModule2 module;

  RequestUrlErrorListener(CategoryModule2 module)
  {
    this.module = module;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    new VolleyError();
  }
}
