/*
 * Opens search results for the chosen suggestion text with surrounding whitespace trimmed; id and
 * keyword selections are ignored.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.SearchLineListener;

class SearchQueryListener implements SearchLineListener {

    final SearchActivity activity;

    SearchQueryListener(SearchActivity o) {
        activity = o;
    }

    @Override
    public void onTextSelected(String selectedString) {
        activity.openSearchResult(selectedString.trim());
    }

    @Override
    public void onIdSelected(int selectedId) {

    }

    @Override
    public void onKeywordSelected(String keyword) {

    }
}
