/*
 * Gives the generated CirclePageIndicator attribute array a fixed home that other code can index.
 */
package com.zaltavan.mobile;

/**
 * Styleable attribute arrays read by ui/IndicatorDrawView (declared in res/values/attrs.xml).
 * CirclePageIndicator indexes: 0 android:orientation, 1 android:background, 2 centered,
 * 3 fillColor, 4 pageColor, 5 radius, 6 snap, 7 strokeColor, 8 strokeWidth, 9 touchResponse.
 */
public final class StyleableIds {

	public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;

	/**
	 * The private constructor means the class is never instantiated; only the static field is
	 * used.
	 */
	private StyleableIds() {
	}
}
