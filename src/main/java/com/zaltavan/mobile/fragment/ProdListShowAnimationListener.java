/*
 * Animation listener that turns autoLoadEnabled off while the show animation runs. When the
 * animation ends, it marks the list as at top and gives wholeLinear a density-scaled top margin
 * with full parent height. It then shows the tag strip only if tags are selected and turns auto
 * load back on.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;

import com.zaltavan.mobile.ZaltaVanApp;

class ProdListShowAnimationListener implements AnimationListener {

	final ProdListFragment fragment;

	ProdListShowAnimationListener(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.autoLoadEnabled = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.atTop = true;
		fragment.wholeLinear.clearAnimation();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.wholeLinear
				.getLayoutParams();
		// The margin of 46 is scaled by the app's density; for example, a density of 1.5 gives 69
		// pixels.
		params.setMargins(0, (int) (46 * ZaltaVanApp.density), 0, 0);
		params.height = FrameLayout.LayoutParams.MATCH_PARENT;
		fragment.wholeLinear.setLayoutParams(params);
		if (fragment.selectedTagList != null && !fragment.selectedTagList.isEmpty()) {
			fragment.tagHorizontalScroll.setVisibility(View.VISIBLE);
		}
		fragment.autoLoadEnabled = true;
	}
}
