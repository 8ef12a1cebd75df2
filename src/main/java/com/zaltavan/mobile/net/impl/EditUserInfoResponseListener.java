/*
 * Handles the reply to a user info edit. The caller passes a type string at construction. The
 * listener parses the body and checks ret with JsonMapper.isSuccess, then uses the module's send
 * helpers to post either that type as the success payload or a data-format error under 302.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only ret decides the outcome. Success posts the type given at construction with what 301, and
 * failure posts 302.
 */
class EditUserInfoResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  /**
   * Echoed back unchanged as the 301 payload, so the receiver gets the caller's own value and not
   * anything from the reply.
   */
  final String type;
  final Handler handler;

  EditUserInfoResponseListener(UserModule2 paramUserModule2, String paramString, Handler paramHandler)
  {
    userModule = paramUserModule2;
    type = paramString;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject != null)
      {
        if (JsonMapper.isSuccess(localJSONObject.optJSONObject("ret")))
        {
          // data is read but not used. The payload on success is always type.
          localJSONObject.optJSONObject("data");
          userModule.sendMessage(type, handler, UserModule2.UP_LOAD_PERSON_SUCCESS);
          return;
        }
        // A failed ret is reported through sendDataFormatErrorMessage; the server's retCod and
        // message are not passed on.
        userModule.sendDataFormatErrorMessage(handler, UserModule2.UP_LOAD_PERSON_FAILED);
        return;
      }
      userModule.sendDataErrorMessage(handler, UserModule2.UP_LOAD_PERSON_FAILED);
      return;
    }
    catch (JSONException localJSONException)
    {
      // Parse errors are only logged, so neither 301 nor 302 is posted.
      localJSONException.printStackTrace();
    }
  }
}
