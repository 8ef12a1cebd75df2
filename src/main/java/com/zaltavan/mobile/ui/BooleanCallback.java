/*
 * Single-method callback that hands back a Boolean result.
 */
package com.zaltavan.mobile.ui;

public interface BooleanCallback {
  void onResult(Boolean result);
}
