/*
 * Success callback for the coupon-by-share request. It reads ret.retCod and posts an empty message
 * with that code as what, leaving the Handler to map each code to a reaction on screen.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;

import com.zaltavan.util.volley.Response;

import org.json.JSONObject;

/**
 * Relays the server's retCod as the message what. Only 1, 0 and -100 are passed on.
 */
class WxShareCouponResponseListener
  implements Response.Listener<JSONObject>
{
  final UserModule2 userModule;
  final Handler handler;

  WxShareCouponResponseListener(UserModule2 paramUserModule2, Handler paramHandler)
  {
    userModule = paramUserModule2;
    handler = paramHandler;
  }
  
  public void onResponse(JSONObject paramJSONObject)
  {
    // A null reply, or any other retCod, posts nothing.
    if (paramJSONObject != null)
    {
      // Example: a retCod of -100 arrives as what -100, while a retCod of 2 posts nothing.
      switch (paramJSONObject.optJSONObject("ret").optInt("retCod"))
      {
      default: 
        return;
      case 1: 
        handler.sendEmptyMessage(1);
        return;
      case 0: 
        handler.sendEmptyMessage(0);
        return;
      case -100: 
        handler.sendEmptyMessage(-100);
        return;
      }
    }
  }
}
