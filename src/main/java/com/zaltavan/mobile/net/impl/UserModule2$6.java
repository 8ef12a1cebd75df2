package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class UserModule2$6
  implements Response.ErrorListener
{
  UserModule2$6(UserModule2 paramUserModule2) {}
  
  /**
   * Errors for this request are ignored. No handler is held, so no caller hears of a failure.
   */
  public void onErrorResponse(VolleyError paramVolleyError) {}
}
