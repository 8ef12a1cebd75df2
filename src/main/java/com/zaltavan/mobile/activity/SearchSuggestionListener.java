/*
 * Reacts to choices in the search suggestion line. A chosen id opens ProductListActivity with that
 * id as "SC_ID", a chosen text is added to history, and keyword choices are ignored.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;

import com.zaltavan.mobile.ui.SearchLineListener;

class SearchSuggestionListener implements SearchLineListener {
    final SearchActivity activity;
    
    SearchSuggestionListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onIdSelected(int scId) {
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("SC_ID", String.valueOf(scId));
        // The tracking values are written to the activity's shared params Bundle, not to this
        // intent's extras.
        activity.params.putString("source_page", "search");
        activity.params.putString("target_val", String.valueOf(scId));
        activity.params.putString("module", "bcid");
        activity.params.putString("click_pos","");
        activity.startActivity(intent);
    }
    
    @Override
    public void onKeywordSelected(String keywords) {
    }
    
    @Override
    public void onTextSelected(String text) {
        activity.addHistory(text);
    }
}
