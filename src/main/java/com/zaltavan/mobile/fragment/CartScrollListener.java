package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;

import com.zaltavan.mobile.util.StringUtils;

class CartScrollListener implements AbsListView.OnScrollListener {
    final CartFragment fragment;

    CartScrollListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // States 0, 1 and 2 are AbsListView idle, touch-scroll and fling. Image loading pauses
        // only while flinging.
        this.fragment.pageFlag = i;
        switch (i) {
            case 0:
                this.fragment.cartSource.resume();
                return;
            case 1:
                this.fragment.cartSource.resume();
                return;
            case 2:
                this.fragment.cartSource.pause();
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // Without an address detail, the delivery bar keeps its current visibility. Otherwise it
        // shows (0) once the first visible item is past position 0, and is gone (8) at the top.
        if (this.fragment.address == null || StringUtils.isEmpty(this.fragment.address.getAddressDetail())) {
            return;
        }
        if (i > 0) {
            this.fragment.deliveryLayout.setVisibility(0);
        } else {
            this.fragment.deliveryLayout.setVisibility(8);
        }
    }
}
