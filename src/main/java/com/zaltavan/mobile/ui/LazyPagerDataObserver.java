/*
 * Routes both change and invalidation notifications from the adapter to the pager's single
 * dataSetChanged refresh.
 */
package com.zaltavan.mobile.ui;

import android.database.DataSetObserver;

class LazyPagerDataObserver extends DataSetObserver {
  final LazyViewPager owner;

  LazyPagerDataObserver(LazyViewPager owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged() {
    owner.dataSetChanged();
  }

  @Override
  public void onInvalidated() {
    owner.dataSetChanged();
  }
}
