/*
 * Callback receiving a clicked view and its bound data object.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

public interface ScrollTopItemListener {
	public void onItemClick(View view, Object object);
}
