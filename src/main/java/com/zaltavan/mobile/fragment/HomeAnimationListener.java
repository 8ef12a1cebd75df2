/*
 * Keeps a looping animation running on the HomeFragment's qiandao button. Each time a run ends, it
 * loads the same animation resource again, attaches itself as listener and starts it on the
 * button, so the cycle repeats without a repeat count.
 */
package com.zaltavan.mobile.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltavan.mobile.R;

class HomeAnimationListener implements Animation.AnimationListener {
  final HomeFragment homeFragment;

  HomeAnimationListener(HomeFragment homeFragment) {
    this.homeFragment =homeFragment ;
  }

  @Override
  public void onAnimationEnd(Animation arg0) {
    Animation localAnimation = AnimationUtils.loadAnimation(this.homeFragment.getActivity(), R.anim.anim_home_qd);
    // Registering this listener on each new instance is what keeps the loop going; without it the
    // animation would play only once.
    localAnimation.setAnimationListener(this);
    this.homeFragment.qiandaoButton.startAnimation(localAnimation);
  }

  @Override
  public void onAnimationRepeat(Animation arg0) {

  }

  @Override
  public void onAnimationStart(Animation arg0) {

  }
}
