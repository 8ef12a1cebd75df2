/*
 * Finishes the expansion of the order payment list when the arrow's rotation ends. It appends
 * every cartList entry after the "" placeholder row, which leaves itemList with more than one row,
 * so the next toggle in OrderPaymentHandler collapses. The adapter is refreshed only when it
 * exists, and the arrow switches to the up drawable.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zaltavan.mobile.R;

class ExpandAnimationListener implements Animation.AnimationListener {
    final OrderPaymentHandler handler;
    final ImageView view;

    ExpandAnimationListener(OrderPaymentHandler orderPaymentHandler, ImageView imageView) {
        this.handler = orderPaymentHandler;
        this.view = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onAnimationEnd(Animation animation) {
        this.handler.activity.itemList.addAll(this.handler.activity.cartList);
        if (this.handler.activity.listAdapter != null) {
            this.handler.activity.listAdapter.notifyDataSetChanged();
        }
        // The finished rotation is cleared before the background swap so the up arrow is drawn
        // unrotated.
        this.view.clearAnimation();
        this.view.setBackgroundResource(R.drawable.orders_payment_up);
    }
}
