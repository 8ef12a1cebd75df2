/*
 * Records, under one class-wide lock, whether the scanner camera is held, and logs each open and
 * release at debug level; the flag changes only in these two calls.
 */
package com.zaltavan.mobile.zxing.camera;

import android.util.Log;

/**
 * 扫码相机打开/释放时记日志，并记下当前是否由本应用持有
 */
final class CameraLifecycle {

    private static final String TAG = "CameraLifecycle";

    private static boolean cameraOpen;

    private CameraLifecycle() {
    }

    static synchronized void onCameraOpened() {
        cameraOpen = true;
        Log.d(TAG, "camera opened");
    }

    static synchronized void onCameraReleased() {
        cameraOpen = false;
        Log.d(TAG, "camera released");
    }
}
