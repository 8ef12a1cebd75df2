/*
 * Close button for CityAdvActivity. When welFrom is exactly WelcomeActivity, it first starts
 * MainActivity, so that path ends on the main screen; in every case it then finishes the ad
 * screen.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.util.StringUtils;

class CityAdvCloseListener implements View.OnClickListener {
    final CityAdvActivity activity;

    CityAdvCloseListener(CityAdvActivity cityAdvActivity) {
        this.activity = cityAdvActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // When opened from WelcomeActivity, MainActivity is started before closing, with
        // FLAG_ACTIVITY_NO_USER_ACTION.
        if (!StringUtils.isEmpty(this.activity.welFrom) && "WelcomeActivity".equals(this.activity.welFrom)) {
            Intent intent = new Intent(this.activity, (Class<?>) MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.activity.startActivity(intent);
        }
        // finish runs after startActivity, so the main screen has already been requested before
        // this one closes; for any other welFrom value, the screen simply closes.
        this.activity.finish();
    }
}
