/*
 * Switches the search screen to store mode with searchType 2. It shows the store hint, closes the
 * type popup and shows history again.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class SearchStoreModeClickListener implements View.OnClickListener {
    final SearchActivity activity;
    
    SearchStoreModeClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.searchEdit.setHint(activity.getString(R.string.search_store_hint));
        // Text is cleared only when leaving product mode (type 1) while tagList has entries.
        // Repeated store clicks or an empty tagList keep the text.
        if(activity.searchType == 1 && activity.tagList!= null && !activity.tagList.isEmpty()) {
        	activity.searchEdit.setText("");
        }
        activity.searchType = 2;
        activity.typePopup.dismiss();
        activity.showHistory();
    }
}
