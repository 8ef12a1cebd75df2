/*
 * Finishes the collapse of the order payment list when the arrow's rotation ends. It shrinks
 * itemList to a single "" placeholder row, which is the String row OrderPaymentItemClickListener
 * accepts as a toggle. That size of 1 also makes the next toggle expand. It refreshes the adapter
 * only if one exists and shows the down-arrow drawable.
 */
package com.zaltavan.mobile.activity;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.zaltavan.mobile.R;

class CollapseAnimationListener implements Animation.AnimationListener {
    final OrderPaymentHandler handler;
    final ImageView view;

    CollapseAnimationListener(OrderPaymentHandler orderPaymentHandler, ImageView imageView) {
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
    public void onAnimationEnd(Animation animation) {
        this.handler.activity.itemList.clear();
        this.handler.activity.itemList.add("");
        if (this.handler.activity.listAdapter != null) {
            this.handler.activity.listAdapter.notifyDataSetChanged();
        }
        // Clearing the finished rotation first lets the new arrow drawable appear unrotated.
        this.view.clearAnimation();
        this.view.setBackgroundResource(R.drawable.orders_payment_down);
    }
}
