/*
 * Runs on the decode thread's looper and turns one preview frame into a barcode result. A decode
 * message carries the frame bytes with its width and height. The luminance inside the scan area is
 * binarized and passed to the shared MultiFormatReader, and the outcome is posted to the
 * activity's handler. A quit message stops the looper, which ends the thread.
 */
package com.zaltavan.mobile.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.CaptureActivity;
import com.zaltavan.mobile.zxing.camera.CameraManager;

import java.util.Map;

/**
 * 在解码线程上识别一帧预览：取扫描框内的亮度数据交给 zxing，成功发 decode_succeeded（附条码截图），否则发 decode_failed
 */
final class DecodeHandler extends Handler {

    /**
     * Bundle key for the thumbnail of the decoded frame that travels with decode_succeeded; the
     * receiver reads it with the same key.
     */
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        multiFormatReader = new MultiFormatReader();
        // Hints are set once here, so every frame is decoded with the same format list, character
        // set and result-point callback.
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Quitting the current looper makes Looper.loop return on this thread, so no further
            // frames are decoded.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState reuses the hints already set instead of setting them again for each
            // call.
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // 本帧没有识别出条码
        } catch (RuntimeException re) {
            // 扫描框还没有算出来
        } finally {
            // Runs on every path so that no reader state from this frame carries over to the next
            // decode.
            multiFormatReader.reset();
        }

        Handler resultHandler = activity.getHandler();
        // With no result handler, the capture screen has nothing to receive results, so the
        // outcome is discarded.
        if (resultHandler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // source is non-null here because a result can only come from a source that was built.
            int[] pixels = source.renderThumbnail();
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
