/*
 * Updates AddrCreateActivity's tagConfirmButton after every edit; the other TextWatcher callbacks
 * are empty.
 */
package com.zaltavan.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Custom address tag input: the confirm button is enabled only while the input holds text.
 */
class TagTextWatcher implements TextWatcher {
    final AddrCreateActivity activity;

    TagTextWatcher(AddrCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so "   " leaves the button disabled, while " home " enables it.
        activity.tagConfirmButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
