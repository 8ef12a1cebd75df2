/*
 * Turns the raw string reply of the red-packet share request into a ReceiverInfo for the Handler.
 * The text is parsed as JSON, ret is checked with JsonMapper.isSuccess, and data.WX_RED_SHARE
 * supplies four strings. Both the result and every failure go through UserModule2's sendMessage
 * helpers, always under one of the two GET_WX_RED_SHARE message codes.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the WX_RED_SHARE block into a ReceiverInfo and posts it with what 303. A failed ret,
 * missing data or missing share block each post 304.
 */
class WxRedShareInfoResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  WxRedShareInfoResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      // new JSONObject throws JSONException on text that is not a JSON object, which skips every
      // branch below and lands in the catch.
      JSONObject localResponse = new JSONObject(paramString);
      if (localResponse != null)
      {
        if (JsonMapper.isSuccess(localResponse.optJSONObject("ret")))
        {
          JSONObject localData = localResponse.optJSONObject("data");
          // This list is created and never used.
          new ArrayList();
          ReceiverInfo localReceiverInfo = new ReceiverInfo();
          if (localData != null)
          {
            JSONObject localJSONObject = localData.optJSONObject("WX_RED_SHARE");
            if (localJSONObject != null)
            {
              // Readers find TITLE, URL, IMAGE and DESC under name, phone, zip code and address
              // respectively.
              localReceiverInfo.setName(localJSONObject.optString("TITLE"));
              // Each optString yields an empty string for a missing key, so a share block that
              // lacks some keys still posts a ReceiverInfo.
              localReceiverInfo.setPhone(localJSONObject.optString("URL"));
              localReceiverInfo.setZipCode(localJSONObject.optString("IMAGE"));
              localReceiverInfo.setAddress(localJSONObject.optString("DESC"));
              userModule.sendMessage(localReceiverInfo, handler, UserModule2.GET_WX_RED_SHARE_SUCCESS);
              return;
            }
            // The three failure cases here and below (no share block, no data, ret not successful)
            // all post the same format error, so the Handler cannot tell them apart.
            userModule.sendDataFormatErrorMessage(handler, UserModule2.GET_WX_RED_SHARE_FAILED);
            return;
          }
          userModule.sendDataFormatErrorMessage(handler, UserModule2.GET_WX_RED_SHARE_FAILED);
          return;
        }
        userModule.sendDataFormatErrorMessage(handler, UserModule2.GET_WX_RED_SHARE_FAILED);
        return;
      }
      userModule.sendDataErrorMessage(handler, UserModule2.GET_WX_RED_SHARE_FAILED);
      return;
    }
    catch (JSONException localJSONException)
    {
      // Parse errors are only logged, and no message is posted.
      localJSONException.printStackTrace();
    }
  }
}
