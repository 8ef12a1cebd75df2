/*
 * A Scroller whose every scroll takes 450 ms, whatever duration the caller asks for, with the
 * caller's interpolator.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

	private int duration=450;

	public FixedDurationScroller(Context context, Interpolator interpolator) {

		super(context, interpolator); 

	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy,int duration) {

		// The duration argument is ignored in favour of the field, so callers cannot shorten or
		// lengthen the scroll.
		super.startScroll(startX, startY, dx, dy, this.duration); 

	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {

		super.startScroll(startX, startY, dx, dy, duration);

	}

}
