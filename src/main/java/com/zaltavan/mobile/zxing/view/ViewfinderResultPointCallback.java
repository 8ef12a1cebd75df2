package com.zaltavan.mobile.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Simple {@link ResultPointCallback} that passes result points to a {@link ViewfinderView}.
 *
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

	// ViewfinderView自定义View
	private final ViewfinderView view;

	public ViewfinderResultPointCallback(ViewfinderView view) {
		this.view = view;
	}

	/**
	 * 调用addPossibleResultPoint方法
	 */
	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		// The view ignores the point, so result points are dropped here.
		view.addPossibleResultPoint(point);
	}

}
