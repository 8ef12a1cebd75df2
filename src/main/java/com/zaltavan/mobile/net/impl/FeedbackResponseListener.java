/*
 * Parses the feedback reply text and reports the outcome only by the what code. Receivers learn
 * pass or fail and nothing more.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts what 0 on a successful ret and 1 otherwise, always with an empty string payload.
 */
class FeedbackResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  FeedbackResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      // A body that is not a JSON object throws here and goes to the catch.
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject != null)
      {
        // A missing or non-object "ret" reaches isSuccess as null.
        if (JsonMapper.isSuccess(localJSONObject.optJSONObject("ret")))
        {
          userModule.sendMessage("", handler, 0);
          return;
        }
        userModule.sendMessage("", handler, 1);
        return;
      }
      userModule.sendMessage("", handler, 1);
      return;
    }
    catch (JSONException localJSONException)
    {
      // A parse failure is only logged and posts neither 0 nor 1.
      localJSONException.printStackTrace();
    }
  }
}
