/*
 * Error callback for the score detail list request. Unlike several listeners in this package, it
 * passes the original VolleyError on, so the handler can inspect the network cause behind
 * GET_SCORELIST_FAILED.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class ScoreDetailListErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  ScoreDetailListErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Network errors are forwarded as the VolleyError under 300, the code also used for bad replies.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(paramVolleyError, handler, UserModule2.GET_SCORELIST_FAILED);
  }
}
