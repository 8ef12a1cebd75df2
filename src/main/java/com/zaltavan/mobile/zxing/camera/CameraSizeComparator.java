/*
 * Compares Camera.Size values by width times height through compareSizes. compare casts both
 * arguments, so passing any other type throws ClassCastException.
 */
package com.zaltavan.mobile.zxing.camera;

import android.hardware.Camera;

import java.util.Comparator;

// Orders camera sizes by area, largest first
final class CameraSizeComparator implements Comparator {
    final CameraConfigManager configManager;

    CameraSizeComparator(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    public int compare(Object first, Object second) {
        return this.compareSizes((Camera.Size)first, (Camera.Size)second);
    }

    public int compareSizes(Camera.Size first, Camera.Size second) {
        int firstArea = first.height * first.width;
        int secondArea = second.height * second.width;
        // Returns -1 when first has the larger area, so it sorts earlier: 640x480 (307200) against
        // 320x240 (76800) gives -1.
        return secondArea < firstArea?-1:(secondArea > firstArea?1:0);
    }
}
