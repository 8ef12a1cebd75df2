/*
 * Error callback for the user info edit request, the counterpart of EditUserInfoResponseListener.
 * That class builds its failure messages through sendDataFormatErrorMessage and
 * sendDataErrorMessage, while this one hands over the VolleyError that Volley supplied.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class EditUserInfoErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  EditUserInfoErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Network errors are forwarded as the VolleyError itself under 302, matching the failed-reply
   * code.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(paramVolleyError, handler, UserModule2.UP_LOAD_PERSON_FAILED);
  }
}
