/*
 * Drives the switch's closing animation. While it plays the switch is marked disabled; at the end
 * the animated view is laid out again at the right edge, the background is set to guan, and the
 * switch is enabled again.
 */
package com.zaltavan.mobile.ui;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zaltavan.mobile.R;

class SwitchCloseAnimListener implements Animation.AnimationListener {
    final Switch switchView;
    final View view;

    SwitchCloseAnimListener(Switch switchView, View view) {
        super();
        this.switchView = switchView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view animation moves only the drawing, so the animation is cleared and the gravity
        // change keeps the view at its end position.
        this.view.clearAnimation();
        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) this.view.getLayoutParams());
        params.gravity = Gravity.RIGHT;
        this.switchView.switchBackground.setBackgroundResource(R.drawable.guan);
        this.view.setLayoutParams(params);
        this.switchView.enabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.switchView.enabled = false;
    }
}
