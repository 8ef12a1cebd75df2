/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.zaltavan.mobile.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 is 4.5 px, giving 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
