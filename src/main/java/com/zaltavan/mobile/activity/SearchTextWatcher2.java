/*
 * Switches the search screen between the suggestion view and the default view as the query text
 * changes. For non-empty text it requests suggest words from CategoryModule2 with the activity's
 * uiHandler.
 */
package com.zaltavan.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.util.StringUtils;

class SearchTextWatcher2 implements TextWatcher {
    final SearchActivity activity;
    
    SearchTextWatcher2(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    	// Any edit clears hasResult, which lets SearchKeyListener's Enter handling search again.
    	activity.hasResult = false;
        String searchWords = activity.searchEdit.getText().toString();
        // Non-empty text shows the suggestion list and cancel button in place of the default view
        // and scan button; empty text reverses all four.
        if (!StringUtils.isEmpty(searchWords)) {
        	activity.searchView.setVisibility(View.GONE);
        	activity.keyWordListView.setVisibility(View.VISIBLE);
        	CategoryModule2.getInstance().searchSuggestWords(activity.uiHandler, searchWords);
        	activity.cancelButton.setVisibility(View.VISIBLE);
        	activity.scanButton.setVisibility(View.GONE);
        } else {
        	activity.searchView.setVisibility(View.VISIBLE);
        	activity.keyWordListView.setVisibility(View.GONE);
        	activity.cancelButton.setVisibility(View.GONE);
        	activity.scanButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
