/*
 * Turns the follow-status reply into a handler message. On success it reads the top-level code and
 * then isFollow from the data object, posting the Boolean straight on the handler. Failures go
 * through the module's sendMessage with the ApiErrorMessages text for the code.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.common.ApiErrorMessages;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import org.json.JSONObject;

/**
 * Handles the follow-status response. Code 0 with a data object posts isFollow as a Boolean under
 * what 1281. A nonzero code or a null response goes to 1282.
 */
class FavoriteCheckResponseListener
  implements Response.Listener<JSONObject>
{
  final CategoryModule2 module;
  final Handler handler;

  FavoriteCheckResponseListener(CategoryModule2 module, Handler handler)
  {
    this.module = module;
    this.handler = handler;
  }
  
  @Override
  public void onResponse(JSONObject response)
  {
    if (response != null)
    {
      // optInt returns 0 when code is missing, so a reply without a code is treated as success.
      int i = response.optInt("code");
      if (i == 0)
      {
        // Code 0 without a data object posts nothing, so the handler receives no message.
        response = response.optJSONObject("data");
        if (response != null)
        {
          Message message = new Message();
          message.what = 1281;
          // optBoolean gives false when isFollow is missing, so the receiver sees not-followed
          // rather than an error.
          message.obj = Boolean.valueOf(response.optBoolean("isFollow"));
          this.handler.sendMessage(message);
        }
      }
      else
      {
        this.module.sendMessage(new VolleyError(i, ApiErrorMessages.getErrorMessage(i)), this.handler, 1282);
      }
    }
    else
    {
      this.module.sendMessage(new VolleyError(-1, ApiErrorMessages.getErrorMessage(-1)), this.handler, 1282);
    }
  }
}
