/*
 * Clears the saved search keywords for the current search type, from config storage for type 1 and
 * file storage for type 2, then shows the history again. Any other type only shows the history
 * again.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;

class SearchRefreshClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchRefreshClickListener(SearchActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchType == 1) {
            ZaltaVanApp.getConfigManager().clearSearchKeywords();
        } else if (activity.searchType == 2) {
            ZaltaVanApp.getFileManager().clearKeywords();
        }
        activity.showHistory();
    }
}
