/*
 * Turns the score detail reply into one CategoryNode and posts it through UserModule2 to the
 * handler given at construction. The node's level holds the point balance. Its children are the
 * records built by JsonMapper.parseIntegralRecord, one per LIST element. A failed ret goes through
 * sendDataFormatErrorMessage instead of sendMessage.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.model.CategoryNode;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an integral record list into a CategoryNode, with BALANCE as level and the records as
 * children, and posts it with what 299. A failed ret posts 300.
 */
class ScoreDetailListResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  ScoreDetailListResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(String paramString)
  {
    try
    {
      // A body that is not JSON throws JSONException here and goes straight to the catch.
      JSONObject localResponse = new JSONObject(paramString);
      if (localResponse != null)
      {
        if (JsonMapper.isSuccess(localResponse.optJSONObject("ret")))
        {
          JSONObject localData = localResponse.optJSONObject("data");
          ArrayList localArrayList = new ArrayList();
          CategoryNode localCategoryNode = new CategoryNode();
          // With no data, an empty CategoryNode is still posted with 299.
          if (localData != null)
          {
            // When data is present it is expected to carry LIST. Each element becomes one record,
            // in server order.
            JSONArray localJSONArray = localData.optJSONArray("LIST");
            // optInt gives 0 when BALANCE is missing, so a reply without a balance yields level 0,
            // not an error.
            localCategoryNode.setLevel(localData.optInt("BALANCE"));
            int i = 0;
            while (i < localJSONArray.length())
            {
              localArrayList.add(JsonMapper.parseIntegralRecord(localJSONArray.optJSONObject(i)));
              i += 1;
            }
            // Children are set only in this branch. The node posted for a reply without data keeps
            // whatever children a new CategoryNode starts with.
            localCategoryNode.setChildren(localArrayList);
          }
          userModule.sendMessage(localCategoryNode, handler, UserModule2.GET_SCORELIST_SUCCESS);
        }
        else
        {
          // The failure payload is left to UserModule2.sendDataFormatErrorMessage; only the
          // handler and the code are supplied here.
          userModule.sendDataFormatErrorMessage(handler, UserModule2.GET_SCORELIST_FAILED);
          return;
        }
      }
      else
      {
        userModule.sendDataErrorMessage(handler, UserModule2.GET_SCORELIST_FAILED);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      // Parse failures are only logged, and no message is posted.
      localJSONException.printStackTrace();
    }
  }
}
