/*
 * Turns the follow reply into a handler message using the module's FOLLOW_SUCCESS and
 * FOLLOW_FAILED codes. Success is posted directly on the handler. Both failure paths go through
 * the module's sendMessage with an error whose text comes from ApiErrorMessages.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.common.ApiErrorMessages;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import org.json.JSONObject;

/**
 * Code 0 posts what 1283 with the code as an Integer, so the value is always 0. A nonzero code
 * carries its mapped message under 1284. A null response uses -1.
 */
class FavoriteFollowResponseListener
  implements Response.Listener<JSONObject>
{
  final CategoryModule2 module;
  final Handler handler;

  FavoriteFollowResponseListener(CategoryModule2 module, Handler handler)
  {
    this.module = module;
    this.handler = handler;
  }
  
  @Override
  public void onResponse(JSONObject response)
  {
    if (response != null)
    {
      // A missing code reads as 0 through optInt, so a reply with no code counts as a successful
      // follow.
      int i = response.optInt("code");
      if (i == 0)
      {
        Message message = new Message();
        message.what = CategoryModule2.FOLLOW_SUCCESS;
        message.obj = Integer.valueOf(i);
        this.handler.sendMessage(message);
      }
      else
      {
        this.module.sendMessage(new VolleyError(i, ApiErrorMessages.getErrorMessage(i)), this.handler, CategoryModule2.FOLLOW_FAILED);
      }
    }
    else
    {
      this.module.sendMessage(new VolleyError(-1, ApiErrorMessages.getErrorMessage(-1)), this.handler, CategoryModule2.FOLLOW_FAILED);
    }
  }
}
