/*
 * Click listener that passes the clicked view's id, and then its text, to the SearchLineLayout's
 * listener. Each call is skipped when no listener is set, and the view must be a TextView.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.TextView;

class SearchLineClickListener implements View.OnClickListener {
	final SearchLineLayout layout;
	
	SearchLineClickListener(SearchLineLayout layout) {
		super();
		this.layout = layout;
	}
	

	@Override
	public void onClick(View v) {
		if(layout.listener != null){
			layout.listener.onIdSelected(v.getId());
		}

		if(layout.listener != null){
			layout.listener.onTextSelected(((TextView)v).getText().toString());
		}
	}

}
