/*
 * Receives a picked date, keeps only the text before its first space (dropping any time part), and
 * saves that as the user's birthday. The value goes into tempText3 first because the success
 * message PersonalDetailsHandler handles reads tempText3 to fill the birthday view.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.DatePickCallback;

class BirthdayPickListener implements DatePickCallback {
    final PersonalDetailsActivity activity;

    BirthdayPickListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(String date) {
        this.activity.tempText3 = date.split(" ")[0];
        this.activity.updateUserInfo(this.activity.tempText3, "BIRTHDAY");
        ZaltaVanApp.showToast(this.activity.tempText3);
    }
}
