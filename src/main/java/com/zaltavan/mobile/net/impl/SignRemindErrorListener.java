/*
 * Error callback for the sign-in reminder request. It forwards the network error through
 * UserModule2.sendMessage. With SignRemindResponseListener it feeds one handler, which sees either
 * HOME_QD_TX_SUCCESS with text or HOME_QD_TX_FAILED.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class SignRemindErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  SignRemindErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Network errors are forwarded as the VolleyError under 296, the failure code for this request.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(paramVolleyError, handler, UserModule2.HOME_QD_TX_FAILED);
  }
}
