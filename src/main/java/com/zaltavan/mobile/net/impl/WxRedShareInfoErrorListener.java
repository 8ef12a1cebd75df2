/*
 * Error callback for the red-packet share info request, paired with
 * WxRedShareInfoResponseListener. It hands the VolleyError itself to the handler under
 * GET_WX_RED_SHARE_FAILED, the same what the response listener uses for malformed replies.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class WxRedShareInfoErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  WxRedShareInfoErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Network errors are forwarded as the VolleyError under 304, the same code as a missing share
   * block.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(paramVolleyError, handler, UserModule2.GET_WX_RED_SHARE_FAILED);
  }
}
