/*
 * A grid that measures itself to the full height of its rows instead of scrolling internally, so
 * it can sit inside a scrolling parent.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class StoreGridView extends GridView {

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec. AT_MOST lets the grid
		// take as much height as its items need.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));  
	}

	protected StoreGridView() {
		super(null);
	}

	public StoreGridView(Context context) {
		super(context);
	}

	public StoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoreGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
