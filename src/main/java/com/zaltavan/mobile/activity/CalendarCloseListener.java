/*
 * Finishes CheckCalendarActivity when the attached view is clicked, closing the calendar screen
 * without setting any result.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class CalendarCloseListener implements View.OnClickListener {
    final CheckCalendarActivity activity;

    CalendarCloseListener(CheckCalendarActivity checkCalendarActivity) {
        this.activity = checkCalendarActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
