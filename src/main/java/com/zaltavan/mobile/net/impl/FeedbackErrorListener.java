/*
 * Reports any failure of the feedback request to the handler through UserModule2.sendMessage.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class FeedbackErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  /**
   * The handler given here receives every message this listener sends.
   */
  FeedbackErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Any network error posts 1 with an empty payload, the same as a failed reply.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage("", handler, 1);
  }
}
