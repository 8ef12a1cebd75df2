package com.zaltavan.mobile.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AutoCompleteKeyListener implements View.OnKeyListener {
    final AutoCompleteActivity activity;

    AutoCompleteKeyListener(AutoCompleteActivity autoCompleteActivity) {
        this.activity = autoCompleteActivity;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter: hide the keyboard and start the search once; an Enter that started none (empty box)
        // frees the next one on its key-up
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (!this.activity.isStoreSearch) {
                this.activity.isStoreSearch = true;
                this.activity.initReceiver();
            } else if (event.getAction() == KeyEvent.ACTION_UP && !this.activity.isFinishing()) {
                this.activity.isStoreSearch = false;
            }
        }
        // Back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.finish();
        }
        // Returning false lets the view still handle Enter and Back itself.
        return false;
    }
}
