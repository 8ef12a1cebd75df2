/*
 * Parses the supported area reply, a JSON text holding a ret status and data.PROVINCELIST. Each
 * province, with its cities, is built by JsonMapper.parseGeoWithCities, and the list is posted
 * through UserModule2.sendMessage to the handler given at construction. The codes are the literals
 * 302 and 303, not UserModule2 constants.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the province list reply. Success posts a list with what 302, one parsed entry per
 * element of data.PROVINCELIST. A null reply or a failed ret posts 303.
 */
class SupportAreaResponseListener
  implements Response.Listener<String>
{
  final UserModule2 userModule;
  final Handler handler;

  SupportAreaResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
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
        JSONObject localJSONObject = new JSONObject(paramString);
        // isSuccess receives null when ret is absent, since optJSONObject returns null for a
        // missing key.
        if (JsonMapper.isSuccess(localJSONObject.optJSONObject("ret")))
        {
          JSONArray localJSONArray = localJSONObject.optJSONObject("data").optJSONArray("PROVINCELIST");
          ArrayList localArrayList = new ArrayList();
          // A missing PROVINCELIST still counts as success and posts 302 with an empty list.
          if (localJSONArray != null)
          {
            int i = 0;
            while (i < localJSONArray.length())
            {
              // Provinces keep server order, one list entry per array element.
              localArrayList.add(JsonMapper.parseGeoWithCities(localJSONArray.optJSONObject(i)));
              i += 1;
            }
          }
          userModule.sendMessage(localArrayList, handler, 302);
        }
        else
        {
          // Both failure branches post a new, empty VolleyError, so the handler learns only that
          // the request failed, not why.
          userModule.sendMessage(new VolleyError(), handler, 303);
        }
      }
      else
      {
        userModule.sendMessage(new VolleyError(), handler, 303);
      }
    }
    catch (JSONException localJSONException)
    {
      // A parse failure is only logged, so the handler gets neither 302 nor 303.
      localJSONException.printStackTrace();
    }
  }
}
