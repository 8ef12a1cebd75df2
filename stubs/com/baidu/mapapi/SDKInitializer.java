/*
 * Stand-in for Baidu Map SDK's SDKInitializer: must be called before a MapView is made.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        initialized = true;
    }

    /** Whether initialize was called (checked by the stand-in MapView, as the SDK checks it). */
    public static boolean isInitialized() {
        return initialized;
    }
}
