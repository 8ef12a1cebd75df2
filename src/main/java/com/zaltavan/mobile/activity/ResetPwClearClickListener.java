/*
 * Clears the activity's new password field by setting its text to an empty string whenever this
 * view is clicked.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ResetPwClearClickListener implements View.OnClickListener {

    final MobileResetPWActivity activity;

    ResetPwClearClickListener(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newPwEdit.setText("");
    }

}
