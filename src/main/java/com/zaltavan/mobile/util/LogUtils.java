/*
 * Writes debug-level messages to Logcat under the caller's tag.
 */
package com.zaltavan.mobile.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
