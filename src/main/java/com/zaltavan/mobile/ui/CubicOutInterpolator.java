/*
 * Cubic ease-out curve (t − 1)³ + 1: 0 maps to 0, 0.5 to 0.875, 1 to 1.
 */
package com.zaltavan.mobile.ui;

import android.view.animation.Interpolator;

public final class CubicOutInterpolator implements Interpolator {
	public CubicOutInterpolator() {}
	
	public float getInterpolation(float t) {
		t -= 1.0;
		return t * (t * t) + 1.0f;
	}
}
