/*
 * Sends a camera preview frame to whichever handler last asked for one. The frame bytes go in obj,
 * with the camera resolution in arg1 and arg2 (width, then height). setHandler arms one delivery,
 * and onPreviewFrame sends a single message and then disarms, so each frame request yields at most
 * one message.
 */
package com.zaltavan.mobile.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 把一帧预览数据（byte[]，宽高放在 arg1/arg2）发给请求帧的 handler，每次请求只发一帧
 */
final class CameraPreviewCallback implements Camera.PreviewCallback {

    private final CameraConfigManager configManager;
    private final boolean oneShotPreview;
    private Handler previewHandler;
    private int previewMessage;

    CameraPreviewCallback(CameraConfigManager configManager, boolean oneShotPreview) {
        this.configManager = configManager;
        this.oneShotPreview = oneShotPreview;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        // When oneShotPreview is false, the callback also removes itself from the camera after any
        // frame, so further frames arrive only after it is registered again.
        if (!oneShotPreview) {
            camera.setPreviewCallback(null);
        }
        if (previewHandler != null) {
            Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler drops later frames until setHandler is called again.
            previewHandler = null;
        }
    }
}
