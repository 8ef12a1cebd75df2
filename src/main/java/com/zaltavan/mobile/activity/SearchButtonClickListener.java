/*
 * Closes the search screen when the clicked view is the search_search button; clicks from any
 * other view sharing this listener are ignored.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

public class SearchButtonClickListener implements View.OnClickListener {

    final SearchActivity activity;

    public SearchButtonClickListener(SearchActivity o) {
        activity = o;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_search:
                activity.finish();
                break;

        }
    }
}
