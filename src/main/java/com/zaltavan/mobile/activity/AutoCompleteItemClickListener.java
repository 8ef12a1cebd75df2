/*
 * Turns a tap on a history row into a product search: the tapped entry goes into the activity's
 * shared extras as search_text, ProductListActivity opens with those extras, and the autocomplete
 * screen finishes.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    final AutoCompleteActivity activity;

    AutoCompleteItemClickListener(AutoCompleteActivity autoCompleteActivity) {
        this.activity = autoCompleteActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps at or past history.size() open nothing, such as a row with no history entry behind
        // it or a tap after the list was cleared.
        if (position >= this.activity.history.size()) {
            return;
        }
        this.activity.extras.putString("search_text", ((String) this.activity.history.get(position)).toString());
        this.activity.openActivityWithExtras(ProductListActivity.class, this.activity.extras);
        this.activity.finish();
    }
}
