/*
 * Shows the delete icon while the watched field has text and hides it when the field is empty.
 * onTextChanged stores the current text, and afterTextChanged then reads it, which depends on
 * Android calling them in that order.
 */
package com.zaltavan.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ResetPwTextWatcher implements TextWatcher {

    final MobileResetPWActivity activity;
    /**
     * Latest text passed to onTextChanged. It stays null until the first change.
     */
    private CharSequence text;

    ResetPwTextWatcher(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable edit) {
        if (text.length() > 0) {
            activity.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            activity.deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

}
