package com.zaltavan.mobile.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Auto-focus callback that forwards the focus result to a handler.
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

	private static final String TAG = AutoFocusHandler.class.getSimpleName();

	private Handler autoFocusHandler;
	private int autoFocusMessage;

	/**
	 * Set the handler and message
	 * 
	 * @param handler
	 *            the handler to start after auto focus
	 * @param message
	 *            the message to send to handler after auto focus
	 */
	void setHandler(Handler handler, int message) {
		autoFocusHandler = handler;
		autoFocusMessage = message;
	}

	/**
	 * Posts one message for each setHandler call. The handler is cleared after posting, so another
	 * focus result needs setHandler again. The message's obj holds success as a Boolean.
	 */
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			Message message = autoFocusHandler.obtainMessage(autoFocusMessage,
					success);
			// Simulate continuous autofocus by sending the focus result
			// after 1500 milliseconds.
			autoFocusHandler.sendMessageDelayed(message, 1500L);
			autoFocusHandler = null;
		} else {
			// Reached after stopPreview has cleared the handler, or after a second callback.
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}
