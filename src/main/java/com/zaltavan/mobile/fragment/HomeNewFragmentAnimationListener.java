/*
 * Keeps the sign-in button animating in an endless chain: when any animation it listens to ends,
 * it loads anim_home_qd again and starts it on the fragment's qiandaoBtn with itself as the
 * listener.
 */
package com.zaltavan.mobile.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltavan.mobile.R;

class HomeNewFragmentAnimationListener implements Animation.AnimationListener {
    final HomeNewFragment fragment;

    HomeNewFragmentAnimationListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each cycle loads a new Animation with the fragment's activity as context, and
        // registering this same listener on it is what makes the loop repeat.
        Animation translateAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_home_qd);
        translateAnimation.setAnimationListener(this);
        fragment.qiandaoBtn.startAnimation(translateAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
