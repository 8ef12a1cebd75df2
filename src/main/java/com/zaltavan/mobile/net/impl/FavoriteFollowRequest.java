/*
 * A Volley JSON request for the follow action that signs itself at send time. Every getHeaders
 * call draws a new nonce and timestamp, so no two calls produce the same header set. The Signature
 * is the hex digest of the app key and secret followed by the nonce and timestamp.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.mobile.util.DigestUtil;
import com.zaltavan.util.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adds signed auth headers to every request this object sends.
 */
class FavoriteFollowRequest
  extends JsonObjectRequest
{
  final CategoryModule2 module;

  FavoriteFollowRequest(CategoryModule2 module, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener)
  {
    super(method, url, jsonRequest, listener, errorListener);
    this.module = module;
  }
  
  @Override
  public Map<String, String> getHeaders()
  {
    Map headers = new HashMap();
    headers.put("AppKey", "androidkey");
    // The nonce and timestamp are generated here and feed both their headers and the digest. They
    // must not be regenerated between the two uses.
    double random = Math.random();
    headers.put("Rnd", String.valueOf(random));
    long timestamp = System.currentTimeMillis();
    headers.put("Timestamp", String.valueOf(timestamp));
    // If DigestUtil throws NoSuchAlgorithmException, the trace is printed and Signature keeps this
    // initial value.
    String signature = "";
    try
    {
      // signature is the hex digest of app key, app secret, nonce and timestamp
      byte[] digest = DigestUtil.digest("androidkeyYOUR_APP_SECRET" + random + timestamp);
      signature = DigestUtil.toHex(digest);
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    headers.put("Signature", signature);
    return headers;
  }
}
