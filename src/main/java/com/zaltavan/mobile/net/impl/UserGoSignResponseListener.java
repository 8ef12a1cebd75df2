/*
 * Turns the sign-in reply into a handler message through UserModule2.sendMessage. The body is
 * parsed as JSON and its ret object is checked with JsonMapper.isSuccess; on success, the data
 * object is copied into a map of five fields. On failure the server's retCod becomes a VolleyError
 * with that same number as its code, while local problems use code 1. Every error goes out under
 * USER_SING_FAIlED, so the handler separates causes by the VolleyError code.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the sign-in action reply. Success posts a map with what 293, and each reported failure
 * posts a VolleyError with 294.
 */
class UserGoSignResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  UserGoSignResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      if (paramString != null)
      {
        // A body that is not JSON throws here and lands in the catch below.
        JSONObject localResponse = new JSONObject(paramString);
        // Kept in a variable because the failure branch reads retCod from this same object.
        JSONObject localJSONObject = localResponse.optJSONObject("ret");
        if (JsonMapper.isSuccess(localJSONObject))
        {
          JSONObject localData = localResponse.optJSONObject("data");
          // A successful ret without data posts nothing.
          if (localData != null)
          {
            // BALANCE is stored as an Integer (0 when absent) and the other keys as Strings (""
            // when absent). Readers must cast to match.
            HashMap localHashMap = new HashMap();
            localHashMap.put("BALANCE", Integer.valueOf(localData.optInt("BALANCE")));
            localHashMap.put("CONSECUTIVE_DAYS", localData.optString("CONSECUTIVE_DAYS"));
            localHashMap.put("SIGN_JF_DESC", localData.optString("SIGN_JF_DESC"));
            localHashMap.put("TODAY_SIGN_JF_DESC", localData.optString("TODAY_SIGN_JF_DESC"));
            localHashMap.put("TMR_SIGN_JF_DESC", localData.optString("TMR_SIGN_JF_DESC"));
            localData.optInt("BALANCE");
            // Posted only when data is present. The map is built fresh for each reply, so the
            // receiver may keep it.
            userModule.sendMessage(localHashMap, handler, UserModule2.USER_SING_SUCCESS);
          }
        }
        else
        {
          // Server codes 50 to 54 become VolleyErrors carrying the same code and a message, and 53
          // and 54 share one message. Any other code returns without posting.
          switch (localJSONObject.optInt("retCod"))
          {
          // Codes outside 50 to 54 land here, and so does a missing retCod, which optInt reads as
          // 0.
          default: 
            return;
          // Each VolleyError carries the retCod value as its code, so 50 stays 50 on the handler
          // side.
          case 50: 
            userModule.sendMessage(new VolleyError(50, "USER_ID为空"), handler, UserModule2.USER_SING_FAIlED);
            return;
          case 51: 
            userModule.sendMessage(new VolleyError(51, "USER_ID错误"), handler, UserModule2.USER_SING_FAIlED);
            return;
          case 52: 
            userModule.sendMessage(new VolleyError(52, "用户已签到"), handler, UserModule2.USER_SING_FAIlED);
            return;
          case 53: 
            userModule.sendMessage(new VolleyError(53, "签到失败"), handler, UserModule2.USER_SING_FAIlED);
            return;
          case 54: 
            userModule.sendMessage(new VolleyError(54, "签到失败"), handler, UserModule2.USER_SING_FAIlED);
            return;
          }
        }
      }
      else
      {
        // Code 1 marks a failure found on this side, kept apart from server codes 50 to 54.
        userModule.sendMessage(new VolleyError(1, "服务器返回为null"), handler, UserModule2.USER_SING_FAIlED);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      // A parse failure still reaches the handler, as 294 with code 1.
      localJSONException.printStackTrace();
      userModule.sendMessage(new VolleyError(1, "数据返回错误"), handler, UserModule2.USER_SING_FAIlED);
    }
  }
}
