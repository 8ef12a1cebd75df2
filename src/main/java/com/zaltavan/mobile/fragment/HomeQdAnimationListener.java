/*
 * Keeps couponHsText animating: each time the animation ends, a fresh anim_home_qd animation is
 * loaded, given this listener again, and started on the text view.
 */
package com.zaltavan.mobile.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltavan.mobile.R;

class HomeQdAnimationListener implements Animation.AnimationListener {
    final ZaltaVanFragment fragment;

    HomeQdAnimationListener(ZaltaVanFragment zaltaVanFragment) {
        this.fragment = zaltaVanFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Restart the animation each time it ends so it loops
        Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.anim_home_qd);
        // Without this listener the new animation would end without starting another, and the loop
        // would stop.
        loadAnimation.setAnimationListener(this);
        this.fragment.couponHsText.startAnimation(loadAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
