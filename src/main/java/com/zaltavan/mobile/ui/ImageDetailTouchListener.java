/*
 * Passes each touch on the WebView to the dialog's GestureDetector and returns false, so the
 * WebView still handles the touch itself.
 */
package com.zaltavan.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class ImageDetailTouchListener implements View.OnTouchListener {

	final ImageDetailDialog dialog;
	
	ImageDetailTouchListener(ImageDetailDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dialog.gestureDetector.onTouchEvent(event);

		return false;
	}

}
