package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class OrdersAllSearchBarAction implements Action.PerformAction {
    final OrdersAllActivity activity;

    OrdersAllSearchBarAction(OrdersAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        // Acts only while the search bar is hidden, so repeated taps don't replay the slide-in.
        if (this.activity.searchHidden) {
            this.activity.searchLayout.setVisibility(View.VISIBLE);
            this.activity.searchLayout.startAnimation(this.activity.searchInAnim);
            this.activity.searchHidden = false;
            this.activity.searchOpen = true;
        }
    }
}
