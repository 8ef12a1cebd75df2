/*
 * Error callback for the supported area request. Its payload is a String, while
 * SupportAreaResponseListener posts a VolleyError under the same 303, so the handler must not
 * assume one payload type for that code.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class SupportAreaErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  SupportAreaErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Any network error is reported as 303 with an empty string payload in place of the VolleyError.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage("", handler, 303);
  }
}
