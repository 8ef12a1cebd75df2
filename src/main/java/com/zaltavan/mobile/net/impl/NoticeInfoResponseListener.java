/*
 * Turns the notice-info reply into a HomeSection2 through JsonMapper.parseHomeSection2 and hands
 * it to UserModule2.sendMessage. The error listener also reports under 306, the code the else
 * branch here uses for a data error.
 */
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

  NoticeInfoResponseListener(UserModule2 userModule2, Handler handler)
  {
    userModule = userModule2;
    this.handler = handler;
  }
  
  public void onResponse(String response)
  {
    try
    {
      // Text that is not a JSON object throws here and goes to the catch.
      JSONObject json = new JSONObject(response);
      if (json != null)
      {
        JSONObject data = json.optJSONObject("data");
        HomeSection2 homeSection;
        if (data != null) {
          // Only an object under "data" is parsed. A value of any other type counts as missing,
          // because optJSONObject returns null for it.
          homeSection = JsonMapper.parseHomeSection2(data);
        } else {
          homeSection = null;
        }
        userModule.sendMessage(homeSection, handler, 305);
      }
      else
      {
        userModule.sendDataErrorMessage(handler, 306);
        return;
      }
    }
    catch (JSONException e)
    {
      // Parse errors are only logged, and no message is posted.
      e.printStackTrace();
    }
  }
}
