/*
 * Click listener that reports the clicked view's text to the SearchLineLayout's listener, if one
 * is set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.TextView;

class SearchItemClickListener implements View.OnClickListener {
	final SearchLineLayout layout;
	
	SearchItemClickListener(SearchLineLayout layout) {
		super();
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		if(layout.listener != null){
			// The cast requires the clicked view to be a TextView.
			layout.listener.onTextSelected(((TextView)v).getText().toString());
		}
	}
}
