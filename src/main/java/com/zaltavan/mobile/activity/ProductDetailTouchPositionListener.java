package com.zaltavan.mobile.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stores touch-down and touch-up positions on the activity. It returns false so the event
 * still reaches the view.
 */
public class ProductDetailTouchPositionListener implements android.view.View.OnTouchListener {
	final ProductDetailActivity activity;

	public ProductDetailTouchPositionListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			return false;

		case MotionEvent.ACTION_DOWN: 
			activity.startY = event.getY();
			activity.startX = event.getX();
			return false;

		case MotionEvent.ACTION_UP: 
			activity.lastY = event.getY();
			activity.lastX = event.getX();
			return false;
		}
	}
}
