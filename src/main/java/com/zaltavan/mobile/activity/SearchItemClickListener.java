/*
 * Opens ProductListActivity for a tapped keyword suggestion. It first records the keyword in
 * history, then passes it as "search_text" along with tracking extras that mark a search-page
 * keyword click with an empty click position.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    
    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes pendingList, the list that SearchHandler fills for the suggestion
        // adapter.
        activity.addHistory(activity.pendingList.get(position));
        Bundle mParams = new Bundle();
        mParams.putString("source_page", "search");
        mParams.putString("target_val", activity.pendingList.get(position));
        mParams.putString("module", "keywords");
        mParams.putString("click_pos","");
        Intent intent = new Intent(activity,ProductListActivity.class);
        intent.putExtra("search_text", activity.pendingList.get(position));
        intent.putExtras(mParams);
        activity.startActivity(intent);
    }
}
