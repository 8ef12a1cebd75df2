/*
 * Click listener that reports its stored keyword, and then the clicked view's text, to the
 * SearchLineLayout's listener.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.TextView;

class SearchKeywordClickListener implements View.OnClickListener{
	final SearchLineLayout layout;
	final String keyword;
	
	SearchKeywordClickListener(SearchLineLayout layout, String keyword) {
		super();
		this.layout = layout;
		this.keyword = keyword;
		
	}
	

	@Override
	public void onClick(View v) {
		if(layout.listener != null){
			// The keyword is fixed at construction and may differ from the text shown on the view.
			layout.listener.onKeywordSelected(keyword);
		}
		
		if(layout.listener != null){
			// This second callback runs after the keyword one, and it requires the view to be a
			// TextView.
			layout.listener.onTextSelected(((TextView)v).getText().toString());
		}
	}

}
