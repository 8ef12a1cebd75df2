/*
 * Picks and applies the camera preview size. initFromCameraParameters reads the preview format,
 * the screen size and the best-matching preview size once; setDesiredCameraParameters then writes
 * that size and the display rotation to the camera. It needs the first call to have run, or
 * cameraResolution is still null. The getters return the stored values.
 */
package com.zaltavan.mobile.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 读取屏幕分辨率和相机参数，选出最接近屏幕宽高比的预览尺寸并设置到相机
 */
final class CameraConfigManager {

    private final Context context;
    private final int displayRotation;
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;
    private String previewFormatString;

    /**
     * @param displayRotation 屏幕方向（度），预览画面按此旋转
     */
    CameraConfigManager(Context context, int displayRotation) {
        this.context = context;
        this.displayRotation = displayRotation;
    }

    /** 第一次打开相机时读取一次 */
    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        // The raw "preview-format" parameter string; null when the camera does not report that
        // key.
        previewFormatString = parameters.get("preview-format");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen size in pixels for the current orientation.
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        cameraResolution = findPreviewSize(parameters, screenResolution);
    }

    void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        // Parameters are read, changed and written back as a set; setDisplayOrientation then
        // rotates only the on-screen preview, not the frame data.
        camera.setParameters(parameters);
        camera.setDisplayOrientation(displayRotation);
    }

    /** 预览尺寸按面积从大到小排，取宽高比（长边/短边）与屏幕最接近的一个 */
    private Point findPreviewSize(Camera.Parameters parameters, Point screen) {
        List sizes = parameters.getSupportedPreviewSizes();
        // With no list, the camera's current preview size is kept.
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        List sorted = new ArrayList(sizes);
        Collections.sort(sorted, new CameraSizeComparator(this));
        // Long side over short side gives the same ratio in portrait and landscape, and
        // Math.max(1, ...) avoids dividing by zero; a 1080x1920 screen gives 1.78.
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
        Camera.Size best = (Camera.Size) sorted.get(0);
        float bestDiff = Float.MAX_VALUE;
        for (Object o : sorted) {
            Camera.Size size = (Camera.Size) o;
            float ratio = (float) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            float diff = Math.abs(ratio - screenRatio);
            // Strict less-than keeps the first size in sorted order when ratios tie; against 1.78,
            // 1280x720 (1.78) beats 640x480 (1.33).
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    String getPreviewFormatString() {
        return previewFormatString;
    }
}
