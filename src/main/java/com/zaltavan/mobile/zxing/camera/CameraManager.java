package com.zaltavan.mobile.zxing.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zaltavan.mobile.ZaltaVanApp;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. The implementation
 * encapsulates the steps needed to take preview-sized images, which are used for both preview and decoding.
 * 
 */
public final class CameraManager {
    private static final String TAG = CameraManager.class.getSimpleName();

    static final int SDK_VERSION;
    /**
     * The camera and callback handler are static, so they are shared through the single instance.
     */
    private static Camera camera;
    private final Context context;
    private final CameraConfigManager configManager;
    private boolean previewing;
    private boolean initialized;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private final boolean oneShotPreview;
    private final CameraPreviewCallback previewCallback;
    private final AutoFocusHandler autoFocusCallback;
    private static Handler callbackHandler;
    private boolean reverseImage;

    private static CameraManager instance;

    /**
     * The handler is replaced on every call, but the Context is used only on the first call. Later
     * calls keep the first manager.
     */
    public static void init(Context context, Handler handler) {
        CameraManager.callbackHandler = handler;
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static Camera getCamera() {
        return camera;
    }

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * 设置Setzoom
     * 
     * @param zoom
     */
    public void setZoom(int zoom) {
        // The zoom methods need an open camera. camera is null before openDriver and after close.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * 获取当前Zoom值
     */
    public int getZoom() {
        Camera.Parameters parameters = camera.getParameters();
        return parameters.getZoom();
    }

    /**
     * 得到getMaxZoom值
     */
    public int getMaxZoom() {
        Camera.Parameters parameters = camera.getParameters();
        int maxZoom = parameters.getMaxZoom();
        return maxZoom;
    }

    static {
        // An unparseable SDK string counts as a very new version, 10000.
        int sdkInt;
        try {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException nfe) {
            // Just to be safe
            sdkInt = 10000;
        }
        SDK_VERSION = sdkInt;
    }

    private CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigManager(context, 0);
        // On SDK levels above 3 a one-shot callback is used. On lower levels the repeating
        // callback is used.
        this.oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3; // 3 = Cupcake
        previewCallback = new CameraPreviewCallback(configManager, oneShotPreview);
        autoFocusCallback = new AutoFocusHandler();
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     * 
     * @param holder
     * The surface object which the camera will draw preview frames into.
     * @throws IOException
     * Indicates the camera driver failed to open.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // Does nothing if the camera is already open, so a new holder is not bound.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open returns null when the device has no back-facing camera. That case is
                // reported as IOException.
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isSmoothZoomSupported() && CameraManager.getInstance().getMaxZoom() > 50) {
                parameters.setZoom(50);
            }
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
            }
            camera.setParameters(parameters);

            // Parameters are read from the camera only on the first open. Later opens reuse those
            // values.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera, false);
            // Each open resets the image to non-reversed.
            reverseImage = false;
            CameraLifecycle.onCameraOpened();
        }
    }

    /**
     * Closes the camera driver if still in use.
     */
    public void close() {
        // Calling close with no camera open does nothing.
        if (camera != null) {
            CameraLifecycle.onCameraReleased();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public void startPreview() {
        // The previewing flag makes repeated start and stop calls no-ops.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            // A one-shot callback is cleared by the camera after it fires, so only the repeating
            // callback needs removing.
            if (!oneShotPreview) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // Clearing both handlers means frames and focus results that arrive after the stop
            // post no message.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * A single preview frame will be returned to the handler supplied. The data will arrive as byte[] in the message.obj field, with width and height encoded as message.arg1 and message.arg2,
     * respectively.
     * 
     * @param handler
     * The handler to send the message to.
     * @param message
     * The what field of the message to be sent.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Ignored unless the preview is running. In one-shot mode each call delivers a single
        // frame.
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (oneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     * 
     * @param handler
     * The Handler to notify when the autofocus completes.
     * @param message
     * The message to deliver.
     */
    public void requestAutoFocus(Handler handler, int message) {
        // AutoFocusHandler posts the result 1500 ms after focus completes. In continuous-picture
        // mode the camera focuses by itself, and an autoFocus call would lock its focus.
        if (camera != null && previewing && !"continuous-picture".equals(camera.getParameters().getFocusMode())) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * Calculates the framing rect which the UI should draw to show the user where to place the barcode. This target helps with alignment as well as forces the user to hold the device far enough away to ensure the image will be in focus.
     * 
     * @return The rectangle to draw on screen in window coordinates.
     */
    public Rect getFramingRect() {
        // Computed once and then cached. Returns null while the camera is closed. A missing screen
        // resolution shows a toast, sends message 0 to the handler from init, and caches nothing.
        Rect result = null;
        Point screenResolution = configManager.getScreenResolution();
        if (framingRect == null) {
            if (camera == null) {
                return result;
            }
            if (screenResolution == null) {
                // 未取到屏幕分辨率时提示设置权限并通知调用方
                ZaltaVanApp.showToast("请设置权限");
                callbackHandler.sendEmptyMessage(0);
                return result;
            }
            // square of 3/5 of the shorter screen side
            int width = screenResolution.x * 3 / 5;
            int height = screenResolution.y * 3 / 5;
            if (height < width) {
                width = height;
            } else {
                height = width;
            }
            // Example for a 1080x1920 screen: side 648, left 216, top 636, giving Rect(216, 636,
            // 864, 1284).
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Log.d(TAG, "Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    /**
     * Like {@link #getFramingRect} but coordinates are in terms of the preview frame, not UI / screen.
     */
    public Rect getFramingRectInPreview() {
        // Scales the screen rect into preview coordinates. Each edge is multiplied before
        // dividing, then truncated. With a 1280x720 preview: left 216 becomes 256, top 636 becomes
        // 238. Cached after the first success.
        if (framingRectInPreview == null) {
            Rect framingRect = getFramingRect();
            if (framingRect == null) {
                return null;
            }
            Rect rect = new Rect(framingRect);
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            rect.left = rect.left * cameraResolution.x / screenResolution.x;
            rect.right = rect.right * cameraResolution.x / screenResolution.x;
            rect.top = rect.top * cameraResolution.y / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * Builds a luminance source for the framing rect from the preview data.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Needs a non-null preview rect, which means the camera is open and the screen resolution
        // is known.
        Rect rect = getFramingRectInPreview();
        int previewFormat = configManager.getPreviewFormat();
        String previewFormatString = configManager.getPreviewFormatString();
        switch (previewFormat) {
        case ImageFormat.NV16:
        case ImageFormat.NV21:
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), reverseImage);
        // Other formats are accepted only when the format string is yuv420p. Anything else throws
        // IllegalArgumentException.
        default:
            if ("yuv420p".equals(previewFormatString)) {
                return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), reverseImage);
            }
        }
        throw new IllegalArgumentException("Unsupported picture format: " + previewFormat + '/' + previewFormatString);
    }

    /**
     * Same as the method above, but const_judge takes the crop origin and size with x and y
     * exchanged.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, boolean const_judge) {
        Rect rect = getFramingRectInPreview();
        int previewFormat = configManager.getPreviewFormat();
        String previewFormatString = configManager.getPreviewFormatString();
        switch (previewFormat) {
        case ImageFormat.NV16:
        case ImageFormat.NV21:
            // const_judge swaps the rect's axes
            if (const_judge) {
                return new PlanarYUVLuminanceSource(data, width, height, rect.top, rect.left, rect.height(), rect.width(), reverseImage);
            } else {
                return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), reverseImage);
            }
        default:
            if ("yuv420p".equals(previewFormatString)) {
                if (const_judge) {
                    return new PlanarYUVLuminanceSource(data, width, height, rect.top, rect.left, rect.height(), rect.width(), reverseImage);
                } else {
                    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), reverseImage);
                }
            }
        }
        throw new IllegalArgumentException("Unsupported picture format: " + previewFormat + '/' + previewFormatString);
    }

}
