/*
 * Opens MobileLoginActivity when any button of the dialog it is attached to is pressed. The which
 * argument is not read, so every button behaves alike.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BaseFragmentLoginDialogListener implements DialogInterface.OnClickListener {
    final BaseFragmentActivity activity;

    BaseFragmentLoginDialogListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The intent is built from the application context, but the activity itself starts it.
        Intent loginIntent = new Intent(this.activity.getApplicationContext(), MobileLoginActivity.class);
        // With FLAG_ACTIVITY_NO_USER_ACTION, this activity gets no onUserLeaveHint when
        // the login screen opens.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.activity.startActivity(loginIntent);
    }
}
