/*
 * Finishes the loadingView fade that ProductDetailHandler starts: when the animation ends, the
 * view is removed from layout with GONE and its background is cleared, since
 * setBackgroundResource(0) removes it.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the loadingView fade.
 */
class FadeOutAnimationListener implements Animation.AnimationListener{
    final ProductDetailHandler handler;

    FadeOutAnimationListener(ProductDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.activity.loadingView.clearAnimation();
        handler.activity.loadingView.setVisibility(View.GONE);
        handler.activity.loadingView.setBackgroundResource(0);
    }
}
