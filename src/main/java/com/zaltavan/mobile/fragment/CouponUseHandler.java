/*
 * Handler tied to a CouponUseFragment; it passes each message to the base Handler, and its switch
 * on what does nothing for case 1 or any other value.
 */
package com.zaltavan.mobile.fragment;

import android.os.Handler;
import android.os.Message;

class CouponUseHandler extends Handler {
  final CouponUseFragment couponUseFragment;

  CouponUseHandler(CouponUseFragment paramCouponUseFragment) {
    this.couponUseFragment = paramCouponUseFragment;
  }

  public void handleMessage(Message paramMessage) {
    super.handleMessage(paramMessage);
    switch (paramMessage.what) {
      default:
      case 1:
    }
  }
}
