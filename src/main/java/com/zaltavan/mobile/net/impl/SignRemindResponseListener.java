/*
 * Parses the sign-in reminder reply as JSON and passes its content field to the handler through
 * UserModule2.sendMessage as HOME_QD_TX_SUCCESS.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the reply's content string with 295. There is no ret check, so a missing content key posts
 * an empty string.
 */
class SignRemindResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  SignRemindResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject != null)
      {
        // The parameter is reused to hold the extracted text. optString turns a number or boolean
        // stored under content into its text form, so the payload is always a String.
        paramString = localJSONObject.optString("content");
        userModule.sendMessage(paramString, handler, UserModule2.HOME_QD_TX_SUCCESS);
      }
      else
      {
        userModule.sendDataErrorMessage(handler, UserModule2.HOME_QD_TX_FAILED);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      // Reply text that is not JSON is only logged, and nothing is posted.
      localJSONException.printStackTrace();
    }
  }
}
