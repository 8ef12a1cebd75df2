package com.zaltavan.mobile.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stores touch-down and touch-up positions on the activity. It returns false so the event
 * still reaches the view.
 */
public class ProductDetailTouchPositionListener implements android.view.View.OnTouchListener {
	final ProductDetailActivity activity;

	public ProductDetailTouchPositionListener(ProductDetailActivity productdetailactivity) {
		activity = productdetailactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		int i = motionevent.getAction();
		switch (i) {
		default:
			return false;

		case MotionEvent.ACTION_DOWN: 
			activity.startY = motionevent.getY();
			activity.startX = motionevent.getX();
			return false;

		case MotionEvent.ACTION_UP: 
			activity.lastY = motionevent.getY();
			activity.lastX = motionevent.getX();
			return false;
		}
	}
}
