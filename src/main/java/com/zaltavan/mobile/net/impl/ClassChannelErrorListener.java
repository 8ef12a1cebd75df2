/*
 * Error callback paired with ClassChannelResponseListener. It builds the Message itself and sends
 * it straight on the handler given at construction. Because server rejections also arrive as 1025,
 * receivers must inspect the VolleyError to tell the two apart.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

/**
 * Passes the transport error through unchanged under what 1025, the same code the listener uses
 * for failures.
 */
class ClassChannelErrorListener
  implements Response.ErrorListener
{
  final CategoryModule2 module;
  final Handler myHandler;

  ClassChannelErrorListener(CategoryModule2 module, Handler myHandler)
  {
    this.module = module;
    this.myHandler = myHandler;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    Message message = new Message();
    message.obj = error;
    message.what = 1025;
    this.myHandler.sendMessage(message);
  }
}
