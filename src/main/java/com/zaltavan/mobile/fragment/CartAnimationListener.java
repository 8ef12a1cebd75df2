/*
 * Completes the cart slide-in animation of a CartFragment. While the animation runs, firstLoadFlag
 * is false. When it ends, the cart is fixed in place and marked shown, and every cart group is
 * checked.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;

import java.util.Iterator;

class CartAnimationListener implements Animation.AnimationListener {
	final CartFragment fragment;

	CartAnimationListener(CartFragment cartFragment) {
		this.fragment = cartFragment;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onAnimationEnd(Animation animation) {
		// The shown flag is set before it is passed on, so pullRefreshList receives the new state.
		fragment.cartShown = true;
		this.fragment.pullRefreshList.setCartVis(fragment.cartShown);
		// Clearing the animation before the layout params change leaves the cart's final position
		// to the params alone.
		this.fragment.cartLayout.clearAnimation();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.cartLayout
				.getLayoutParams();
		// The top margin is 46 dp in pixels, for example 92 px at density 2.0.
		layoutParams.setMargins(0, (int) (46.0F * ZaltaVanApp.density), 0, 0);
		layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		this.fragment.cartLayout.setLayoutParams(layoutParams);
		this.fragment.firstLoadFlag = true;
		// Every group in cartItems is checked, then the adapter is notified so the list redraws
		// with the new check states.
		Iterator iterator = fragment.cartItems.iterator();
		while (iterator.hasNext()) {
			CartGroup cartGroup = (CartGroup) iterator.next();
			cartGroup.setChecked(Boolean.valueOf(true));
		}
		fragment.cartAdapter.notifyDataSetChanged();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		// Reset at the start so firstLoadFlag becomes true again only after the animation has
		// ended.
		this.fragment.firstLoadFlag = false;
	}
}
