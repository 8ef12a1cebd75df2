package com.zaltavan.mobile.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Arms a pull-up while dragging and calls footerView.loadMore on release. Always returns false so
 * the scroll view still scrolls.
 */
class ProductDetailScrollTouchListener implements View.OnTouchListener {
	final ProductDetailActivity activity;

	ProductDetailScrollTouchListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {

		// ACTION_DOWN clears any earlier arming and records where the drag started.
		case MotionEvent.ACTION_DOWN:
			activity.pullUpTriggered = false;
			activity.pullStartY = event.getY();
			return false;

		case MotionEvent.ACTION_MOVE:
			// an upward drag of more than 40px at the bottom of the content arms loading more
			if (activity.testLayout.getMeasuredHeight() == view.getMeasuredHeight()
					+ view.getScrollY()
					&& event.getY() - activity.pullStartY < -40F)
				activity.pullUpTriggered = true;
			return false;

		// ACTION_UP loads only if the drag was armed and the content is still at the bottom.
		case MotionEvent.ACTION_UP:
			if (activity.pullUpTriggered
					&& activity.testLayout.getMeasuredHeight() == view
							.getMeasuredHeight() + view.getScrollY())
				activity.footerView.loadMore();
			return false;

		default:
			return false;
		}
	}
}
