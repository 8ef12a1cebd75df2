/*
 * Callback signalling that a location step has finished.
 */
package com.zaltavan.mobile.ui;

public interface GeoDoneCallback {
  void onDone();
}
