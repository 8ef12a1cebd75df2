/*
 * Turns the points-mall product list reply, a JSON string, into a list of items and posts it to
 * the caller's Handler through UserModule2. The string is parsed and its ret object checked with
 * JsonMapper.isSuccess. The data array is then handed to JsonMapper.parseIntegralMallItems.
 * Success and failure travel through the same handler, so a receiver tells them apart only by the
 * message code.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the integral mall items in the data array and posts them with 291. A failed ret or a
 * missing data array posts 292.
 */
class PointsMallProductListResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  PointsMallProductListResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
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
        if (JsonMapper.isSuccess(localJSONObject.optJSONObject("ret")))
        {
          JSONArray localJSONArray = localJSONObject.optJSONArray("data");
          if (localJSONArray != null)
          {
            // The parsed items are added to a fresh list, and that list is what the handler
            // receives.
            ArrayList localArrayList = new ArrayList();
            localArrayList.addAll(JsonMapper.parseIntegralMallItems(localJSONArray));
            userModule.sendMessage(localArrayList, handler, UserModule2.GET_JFSHOPLIST_SUCCESS);
          }
          else
          {
            userModule.sendDataErrorMessage(handler, UserModule2.GET_JFSHOPLIST_FAILED);
          }
        }
        else
        {
          // A failed ret goes through sendDataFormatErrorMessage, while a missing data array goes
          // through sendDataErrorMessage. Both carry GET_JFSHOPLIST_FAILED, so only the helper's
          // payload differs.
          userModule.sendDataFormatErrorMessage(handler, UserModule2.GET_JFSHOPLIST_FAILED);
          return;
        }
      }
      else
      {
        userModule.sendDataErrorMessage(handler, UserModule2.GET_JFSHOPLIST_FAILED);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      // A JSONException is only logged, so the handler gets neither 291 nor 292.
      localJSONException.printStackTrace();
    }
  }
}
