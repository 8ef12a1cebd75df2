package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltavan.util.actionbar.Action;

class PersonalDetailsBackAction implements Action.PerformAction {
    final PersonalDetailsActivity activity;

    PersonalDetailsBackAction(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        // RESULT_OK is returned with an empty Intent so the caller always sees a completed
        // result.
        this.activity.setResult(Activity.RESULT_OK, new Intent());
        this.activity.finish();
    }
}
