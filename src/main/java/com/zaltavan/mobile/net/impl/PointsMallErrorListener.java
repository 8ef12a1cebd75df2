/*
 * Relays a Volley network failure from the points-mall title request to the caller's Handler
 * through UserModule2.sendMessage. The module and handler are fixed at construction, and the
 * listener holds no other state.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class PointsMallErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  PointsMallErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Network errors are passed on as the VolleyError itself under what 298, the same code as a
   * failed sign-in reply.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(paramVolleyError, handler, UserModule2.GET_JFSHOPTITIL_FAILED);
  }
}
