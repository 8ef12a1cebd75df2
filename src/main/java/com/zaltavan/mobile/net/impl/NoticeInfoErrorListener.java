/*
 * Passes network failures of the notice-info request to the handler unchanged, so receivers of
 * GET_NOTICEINFO_FAILED get the original VolleyError rather than a mapped message.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class NoticeInfoErrorListener
  implements Response.ErrorListener
{
  final UserModule2 userModule;
  final Handler handler;

  NoticeInfoErrorListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  /**
   * Network errors are forwarded as the VolleyError under 306, this request's failure code.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    userModule.sendMessage(paramVolleyError, handler, UserModule2.GET_NOTICEINFO_FAILED);
  }
}
