/*
 * Closes the autocomplete screen when the attached view is clicked, by finishing its activity;
 * nothing is saved or cleared here.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class AutoCompleteCloseListener implements View.OnClickListener {
    final AutoCompleteActivity activity;

    AutoCompleteCloseListener(AutoCompleteActivity autoCompleteActivity) {
        this.activity = autoCompleteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
