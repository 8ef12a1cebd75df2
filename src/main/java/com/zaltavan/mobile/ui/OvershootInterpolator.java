/*
 * Interpolator that overshoots the end value and settles back, with the tension fixed at 1.
 */
package com.zaltavan.mobile.ui;

import android.view.animation.Interpolator;

public class OvershootInterpolator implements Interpolator {
	private final float tension;

	public OvershootInterpolator() {
		tension = 1.0F;
	}

	@Override
	public float getInterpolation(float input) {
		float result = input - 1.0F;
		// With t = input - 1 this is t*t*(2t + 1) + 1. Input 0 gives 0, input 1 gives 1, and input
		// 0.8 gives 0.04*0.6 + 1 = 1.024, just past the end.
		return result * result * ((tension + 1.0F) * result + tension) + 1.0F;
	}
}
