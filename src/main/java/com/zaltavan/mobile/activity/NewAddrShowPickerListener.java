/*
 * Click listener that opens the activity's regionPicker dialog, whichever view was clicked.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class NewAddrShowPickerListener implements View.OnClickListener {
    final MobileNewAddrActivity activity;

    NewAddrShowPickerListener(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void onClick(View view) {
        activity.regionPicker.show();
    }
}
