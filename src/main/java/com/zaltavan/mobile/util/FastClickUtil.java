/*
 * Debounces clicks with static state shared by every caller in the process.
 */
package com.zaltavan.mobile.util;

/**
 * 防止重复点击
 */
public class FastClickUtil {
	private static final long MIN_INTERVAL = 1000;
	private static int lastId = -1;
	private static long lastTime = 0;

	/**
	 * True when the same view id was clicked less than a second ago; such a click is ignored by
	 * the caller and does not restart the interval. A click on another id is never fast.
	 */
	public static boolean isFastClick(int id) {
		long now = System.currentTimeMillis();
		// Clicks A, then B, then A within one second: the second A is not fast, because B replaced
		// lastId.
		if (id == lastId && now - lastTime < MIN_INTERVAL) {
			return true;
		}
		lastId = id;
		lastTime = now;
		return false;
	}
}
