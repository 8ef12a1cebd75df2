/*
 * Error callback for the history-view request that records the failure in the debug log and does
 * nothing else.
 */
package com.zaltavan.mobile.net.impl;

import android.util.Log;

import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

/**
 * Only logs the error. No handler is held, so callers get no failure message.
 */
class HistoryViewErrorListener
  implements Response.ErrorListener
{
  final CategoryModule2 module;

  HistoryViewErrorListener(CategoryModule2 module)
  {
    this.module = module;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    // The "historyView" prefix separates this entry from the other listeners, which log under the
    // same tag.
    Log.d("tag", "historyView" + error.toString());
  }
}
