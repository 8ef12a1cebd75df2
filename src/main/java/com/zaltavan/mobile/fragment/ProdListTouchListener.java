/*
 * Touch listener that hides or shows the bottom bar from vertical drags. It compares the press Y,
 * stored in downX, with the current Y in downY. Each toggle needs pendingRefresh, which is set
 * when a finger lifts, so a bar change needs a lift first. It returns false so the view still
 * handles the touch.
 */
package com.zaltavan.mobile.fragment;

import android.view.MotionEvent;
import android.view.View;

public class ProdListTouchListener implements View.OnTouchListener {

	final ProdListFragment fragment;

	public ProdListTouchListener(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.downX = event.getY();
			fragment.lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			fragment.pendingRefresh = true;
			fragment.downY = event.getY();
			fragment.lastY = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			fragment.downY = event.getY();
			if (fragment.atTop) {
				// While the list is at top, moving up more than 100 from the press, for example
				// from 600 to 450, hides the bar. Moving down by the same amount when not at top
				// shows it.
				if (fragment.downX - fragment.downY > 100
						&& fragment.pendingRefresh
						&& fragment.autoLoadEnabled) {
					fragment.atTop = false;
					fragment.pendingRefresh = false;
					fragment.hideBottomBar();
				}
			} else {
				if (fragment.downY - fragment.downX > 100) {
					if(fragment.viewMode == 1){
					}
					if (fragment.pendingRefresh && fragment.autoLoadEnabled) {
						fragment.atTop = true;
						fragment.pendingRefresh = false;
						fragment.showBottomBar();
					}
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

}
