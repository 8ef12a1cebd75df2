/*
 * Owns the background thread that decoding runs on. The constructor builds the hint map. run
 * prepares a looper, creates the DecodeHandler on this thread and releases a latch. getHandler
 * blocks callers until that has happened, so frames can only be posted once the handler exists.
 */
package com.zaltavan.mobile.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.zaltavan.mobile.activity.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：自己的 Looper 上跑 DecodeHandler，未指定格式时识别二维码和商品条码
 */
final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.activity = activity;
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, so an empty list
        // takes the default format set, the same as null.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128,
                    BarcodeFormat.CODE_39));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(decodeFormats));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // Waits until run has assigned handler; the latch also makes that write visible to the
            // calling thread.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        // If the wait is interrupted before run has assigned the handler, this can return null.
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counts down only after the handler exists and before loop, which does not return until
        // the looper quits.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
