/*
 * HomeStyle subclass whose getItemView defers to HomeStyle; its protected constructor passes null
 * context, inflater and handler.
 */
package com.zaltavan.mobile.style;

import android.view.View;

/**
 * @see HomeStyle
 */
public class ClassStyle4 extends HomeStyle {
	
	@Override
	public View getItemView(int position, Object item) {
		return super.getItemView(position, item);
	}

	protected ClassStyle4() {
		super(null, null, null);
	}

}
