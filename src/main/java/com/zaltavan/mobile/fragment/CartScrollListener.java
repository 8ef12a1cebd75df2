package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.zaltavan.mobile.util.StringUtils;

class CartScrollListener implements AbsListView.OnScrollListener {
    final CartFragment fragment;

    CartScrollListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Image loading pauses only while flinging.
        this.fragment.pageFlag = i;
        switch (i) {
            case SCROLL_STATE_IDLE:
                this.fragment.cartSource.resume();
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.fragment.cartSource.resume();
                return;
            case SCROLL_STATE_FLING:
                this.fragment.cartSource.pause();
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // Without an address detail, the delivery bar keeps its current visibility. Otherwise it
        // shows once the first visible item is past position 0, and is gone at the top.
        if (this.fragment.address == null || StringUtils.isEmpty(this.fragment.address.getAddressDetail())) {
            return;
        }
        if (i > 0) {
            this.fragment.deliveryLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.deliveryLayout.setVisibility(View.GONE);
        }
    }
}
