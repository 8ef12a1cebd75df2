/*
 * On a search-button click, records a statistics event and then calls the activity's initReceiver,
 * the same call that the Enter key makes in AutoCompleteKeyListener.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.baidu.mobstat.StatService;

class AutoCompleteSearchListener implements View.OnClickListener {
    final AutoCompleteActivity activity;

    AutoCompleteSearchListener(AutoCompleteActivity autoCompleteActivity) {
        this.activity = autoCompleteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        StatService.onEvent(this.activity, "1004", "搜索", 1);
        this.activity.initReceiver();
    }
}
