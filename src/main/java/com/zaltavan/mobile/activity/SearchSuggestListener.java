/*
 * Adds a chosen suggestion text to the history as given, without trimming. A chosen keyword is
 * opened as a link through AdapterStyle, and id selections are ignored.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.style.AdapterStyle;
import com.zaltavan.mobile.ui.SearchLineListener;

class SearchSuggestListener implements SearchLineListener {

    final SearchActivity activity;

    SearchSuggestListener(SearchActivity o) {
        activity = o;
    }

    @Override
    public void onTextSelected(String selectedString) {
        activity.addHistory(selectedString);
    }

    @Override
    public void onIdSelected(int selectedId) {
    }

    @Override
    public void onKeywordSelected(String keyword) {
        AdapterStyle.openLink(keyword, activity);
    }
}
