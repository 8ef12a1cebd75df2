/*
 * Error callback for the sign-in request. It posts USER_SING_FAIlED with code 1.
 * UserGoSignResponseListener uses the same local code for a null or unparsable reply, so code 1
 * alone does not tell a network error from a bad reply.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class UserGoSignErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  UserGoSignErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * The incoming error is dropped. The handler always sees code 1 with a fixed network-error
   * message under 294.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(new VolleyError(1, "网络请求出错"), handler, UserModule2.USER_SING_FAIlED);
  }
}
