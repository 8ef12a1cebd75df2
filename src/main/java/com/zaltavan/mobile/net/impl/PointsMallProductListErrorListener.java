/*
 * Relays a Volley network failure from the points-mall product list request to the caller's
 * Handler through UserModule2.sendMessage. PointsMallProductListResponseListener posts its success
 * and bad-reply messages to the same handler.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class PointsMallProductListErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  PointsMallProductListErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Network errors reach the handler as the VolleyError itself, under the same 292 used for bad
   * replies.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(paramVolleyError, handler, UserModule2.GET_JFSHOPLIST_FAILED);
  }
}
