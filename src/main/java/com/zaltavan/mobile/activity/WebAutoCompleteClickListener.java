/*
 * Opens AutoCompleteActivity from the web page on click.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that opens {@link AutoCompleteActivity}.
 */
class WebAutoCompleteClickListener implements View.OnClickListener {
    final JFWebActivity webActivity;

    WebAutoCompleteClickListener(JFWebActivity activity) {
        this.webActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(webActivity, AutoCompleteActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the web activity's onUserLeaveHint callback from
        // firing for this launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        webActivity.startActivity(intent);
    }
}
