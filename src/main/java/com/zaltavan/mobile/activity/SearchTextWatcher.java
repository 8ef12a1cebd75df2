/*
 * Only afterTextChanged does work. It clears the map activity's paging state and earlier results
 * before each new search, so results for different keywords never mix.
 */
package com.zaltavan.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaltavan.mobile.util.StringUtils;

/**
 * Keyword input of the map page: each edit starts a new POI search from the first page. Empty text
 * searches nothing.
 */
class SearchTextWatcher implements TextWatcher {
    final AddressMapActivity activity;

    SearchTextWatcher(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        // Trimming makes whitespace-only input count as empty; the previous results and page then
        // stay as they are.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // The reset must come before searchPoi, so the new search starts at page 0 with an empty
        // list.
        activity.pageNum = 0;
        activity.allLoaded = false;
        activity.searchResults.clear();
        activity.searchPoi(key);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
