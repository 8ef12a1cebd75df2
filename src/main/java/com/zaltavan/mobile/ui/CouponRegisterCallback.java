package com.zaltavan.mobile.ui;

/**
 * Receives the register tap from the coupon dialog.
 */
public interface CouponRegisterCallback {
  void onRegister();
}
