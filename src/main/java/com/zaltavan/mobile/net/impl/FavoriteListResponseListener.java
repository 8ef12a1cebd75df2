/*
 * Turns the favorites list reply into a handler message. When the top-level code is 0, it maps
 * each entry of the data array through JsonMapper.parseGoods in server order and hands the list to
 * the module's sendMessage. Every failure takes the same route with an ApiErrorMessages error.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.mobile.common.ApiErrorMessages;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Code 0 posts a list of JsonMapper.parseGoods results under what 1291. A missing "data" array
 * gives an empty list. A nonzero code or a null response goes to 1292.
 */
class FavoriteListResponseListener
  implements Response.Listener<JSONObject>
{
  final CategoryModule2 module;
  final Handler handler;

  FavoriteListResponseListener(CategoryModule2 module, Handler handler)
  {
    this.module = module;
    this.handler = handler;
  }
  
  @Override
  public void onResponse(JSONObject response)
  {
    if (response != null)
    {
      // optInt gives 0 for a missing code, so such a reply is treated as success.
      int i = response.optInt("code");
      if (i == 0)
      {
        JSONArray data = response.optJSONArray("data");
        ArrayList list = new ArrayList();
        if (data != null)
        {
          // i is reused as the loop index, so past this point it no longer holds the response
          // code.
          i = 0;
          while (i < data.length())
          {
            // A non-object entry is passed to parseGoods as null. For example, a data array of 3
            // objects gives a list of 3 results in the same order.
            list.add(JsonMapper.parseGoods(data.optJSONObject(i)));
            i += 1;
          }
        }
        this.module.sendMessage(list, this.handler, 1291);
      }
      else
      {
        this.module.sendMessage(new VolleyError(i, ApiErrorMessages.getErrorMessage(i)), this.handler, 1292);
      }
    }
    else
    {
      this.module.sendMessage(new VolleyError(-1, ApiErrorMessages.getErrorMessage(-1)), this.handler, 1292);
    }
  }
}
