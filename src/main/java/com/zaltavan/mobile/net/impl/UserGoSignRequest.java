/*
 * Volley StringRequest for the sign-in call, with form parameters taken from the HashMap passed
 * in. The UserModule2 argument is accepted but not stored. The listeners go straight to the
 * StringRequest constructor.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form parameters are the map given at construction. getParams returns that same map
 * rather than a copy.
 */
class UserGoSignRequest
  extends StringRequest
{
  final HashMap param;

  UserGoSignRequest(UserModule2 paramUserModule2, int paramInt, String paramString, Response.Listener paramListener, Response.ErrorListener paramErrorListener, HashMap paramHashMap)
  {
    super(paramInt, paramString, paramListener, paramErrorListener);
    param = paramHashMap;
  }
  
  /**
   * The raw HashMap is returned as Map<String, String>, so callers must put only String keys and
   * values in it.
   */
  protected Map<String, String> getParams()
  {
    return param;
  }
}
