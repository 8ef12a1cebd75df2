/*
 * Click listener that can only make an address the default. When defaultFlag is "0", it sets "1",
 * changes the label text and background, and disables the label. Any other flag value leaves
 * everything as it is.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class NewAddrDefaultClickListener implements View.OnClickListener {

    final MobileNewAddrActivity activity;

    public void onClick(View view) {
        if ("0".equals(activity.defaultFlag)) {
            activity.defaultFlag = "1";
            activity.defaultCheckText.setText(activity.getString(R.string.isdefault1));
            activity.defaultCheckText.setEnabled(false);
            activity.defaultCheckText.setBackgroundResource(R.drawable.cart_settlement_no);
        }
    }

    NewAddrDefaultClickListener(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }
}
