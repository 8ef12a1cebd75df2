/*
 * Animation listener that acts only when the hide animation ends. At that point it clears the
 * animation and hides the tag strip. It also removes all margins from wholeLinear so it fills its
 * parent's height, and marks the list as no longer at top.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;

class ProdListHideAnimationListener implements AnimationListener {

	final ProdListFragment fragment;

	ProdListHideAnimationListener(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.wholeLinear.clearAnimation();
		// The first grid child's top is read before the layout changes, and the list is then
		// scrolled by its negation. With no children, the offset stays 0.
		int offset = 0;
		if (fragment.prodGrid.getChildCount() > 0) {
			offset = fragment.prodGrid.getChildAt(0).getTop();
		}
		fragment.atTop = false;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.wholeLinear
				.getLayoutParams();
		fragment.tagHorizontalScroll.setVisibility(View.GONE);
		params.setMargins(0, 0, 0, 0);
		params.height = FrameLayout.LayoutParams.MATCH_PARENT;
		fragment.scrollListBy(-offset);
		fragment.wholeLinear.setLayoutParams(params);
	}

}
