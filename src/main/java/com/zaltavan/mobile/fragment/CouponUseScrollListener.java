/*
 * Scroll-location listener for a RecyclerView that keeps a reference to its CouponUseFragment. It
 * receives the idle-at-bottom and idle-at-top events, and both callbacks have empty bodies.
 */
package com.zaltavan.mobile.fragment;

import android.support.v7.widget.RecyclerView;

import com.zaltavan.util.recyclerView.OnRecyclerViewScrollLocationListener;

class CouponUseScrollListener implements OnRecyclerViewScrollLocationListener {
  final CouponUseFragment couponUseFragment;

  CouponUseScrollListener(CouponUseFragment paramCouponUseFragment) {
    this.couponUseFragment = paramCouponUseFragment;
  }

  @Override
  public void onBottomWhenScrollIdle(RecyclerView paramRecyclerView) {

  }

  @Override
  public void onTopWhenScrollIdle(RecyclerView paramRecyclerView) {

  }
}
