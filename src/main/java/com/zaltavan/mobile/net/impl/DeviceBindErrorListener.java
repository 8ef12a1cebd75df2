/*
 * Error callback for the device bind request, paired with DeviceBindResponseListener, which logs
 * the JSON reply under the tag "tag".
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

class DeviceBindErrorListener
  implements Response.ErrorListener
{
  DeviceBindErrorListener(UserModule2 paramUserModule2) {}
  
  /**
   * Errors for this request are ignored. No handler is held, so no caller hears of a failure.
   */
  public void onErrorResponse(VolleyError paramVolleyError) {}
}
