package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the activity data and posts it with what 305, without checking ret. Missing data still
 * posts 305 with a null payload, so receivers must handle null.
 */
class NoticeInfoResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  NoticeInfoResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      JSONObject localResponse = new JSONObject(paramString);
      if (localResponse != null)
      {
        JSONObject localData = localResponse.optJSONObject("data");
        HomeSection2 localHomeSection2;
        if (localData != null) {
          localHomeSection2 = JsonMapper.parseHomeSection2(localData);
        } else {
          localHomeSection2 = null;
        }
        userModule.sendMessage(localHomeSection2, handler, 305);
      }
      else
      {
        userModule.sendDataErrorMessage(handler, 306);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      // Parse errors are only logged, and no message is posted.
      localJSONException.printStackTrace();
    }
  }
}
