/*
 * Click listener bound to a CartFragment; its onClick has an empty body, so clicks routed here
 * have no effect.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class CartFragmentClickListener implements OnClickListener {

	final CartFragment fragment;

	CartFragmentClickListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}

}
