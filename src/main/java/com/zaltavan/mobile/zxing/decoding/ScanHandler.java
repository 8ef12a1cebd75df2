/*
 * Drives the scan loop on the capture screen's thread. Construction starts the decode thread and
 * the camera preview, then requests the first frame. Each decode_failed requests another frame for
 * the decode thread. decode_succeeded pauses the loop and hands the result to the activity, and
 * restart_preview resumes it. The state field decides which messages still act, so stop sets DONE
 * and clears queued results.
 */
package com.zaltavan.mobile.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.CaptureActivity;
import com.zaltavan.mobile.zxing.camera.CameraManager;
import com.zaltavan.mobile.zxing.view.ViewfinderResultPointCallback;

import java.util.Vector;

/**
 * 扫码页的状态机：开预览、把预览帧交给解码线程、定时对焦；解码成功交给 CaptureActivity.handleDecode，
 * 失败继续取下一帧；restart_preview 重新开始扫描
 */
public final class ScanHandler extends Handler {

    /**
     * PREVIEW means a frame request is outstanding, SUCCESS means the loop is paused after a
     * result, and DONE means it is stopped.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public ScanHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its state check and
        // issue the first request.
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // 预览中一直循环对焦
            if (state == State.PREVIEW) {
                CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // Leaving PREVIEW also ends the auto-focus cycle, because auto_focus re-requests focus
            // only in PREVIEW.
            state = State.SUCCESS;
            Bitmap barcode = message.getData() == null ? null
                    : (Bitmap) message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // getHandler may block until the decode thread has created its handler.
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /** 停止预览并结束解码线程 */
    public void stop() {
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        // The quit message is handled on the decode thread, and join waits at most 500 ms for that
        // thread to end.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued so that none reach handleDecode after stopping.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Acts only when paused after a result, so a restart_preview during scanning does not
        // issue a second frame request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }
}
