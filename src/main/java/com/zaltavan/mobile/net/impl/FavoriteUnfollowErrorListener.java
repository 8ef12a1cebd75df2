package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.util.Log;

import com.zaltavan.mobile.common.ApiErrorMessages;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

/**
 * Any transport error is logged and then reported as code -1 under what 1286. The received error
 * is not passed on.
 */
class FavoriteUnfollowErrorListener
  implements Response.ErrorListener
{
  final CategoryModule2 module;
  final Handler handler;

  FavoriteUnfollowErrorListener(CategoryModule2 module, Handler handler)
  {
    this.module = module;
    this.handler = handler;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    Log.d("tag", "unfollowProduct" + error.toString());
    this.module.sendMessage(new VolleyError(-1, ApiErrorMessages.getErrorMessage(-1)), this.handler, CategoryModule2.UNFOLLOW_FAILED);
  }
}
