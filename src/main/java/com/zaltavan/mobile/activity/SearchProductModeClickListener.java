/*
 * Switches the search screen to product mode. It sets the product hint, stores searchType 1,
 * closes the type popup and shows history, leaving any typed text in place.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class SearchProductModeClickListener implements View.OnClickListener {
    final SearchActivity activity;
    
    SearchProductModeClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.searchEdit.setHint(activity.getString(R.string.search_product_hint));
        activity.searchType = 1;
        activity.typePopup.dismiss();
        activity.showHistory();
    }
}
