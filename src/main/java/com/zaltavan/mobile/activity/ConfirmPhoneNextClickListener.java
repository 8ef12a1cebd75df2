/*
 * Click handler shared by the in_number and next_button views of MobileConfirmPhoneActivity. Only
 * next_button reads the phone and runs the checks. The checks stop with a toast at the first
 * failure; otherwise they call submitPhone with the trimmed code.
 */
package com.zaltavan.mobile.activity;

import android.text.TextUtils;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class ConfirmPhoneNextClickListener implements View.OnClickListener {
    final MobileConfirmPhoneActivity activity;

    ConfirmPhoneNextClickListener(MobileConfirmPhoneActivity mobileConfirmPhoneActivity) {
        super();
        activity = mobileConfirmPhoneActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;

            case R.id.in_number:
                activity.initReceiver();
                return;

            case R.id.next_button:
                activity.phone = activity.phoneEdit.getText().toString();
                break;
        }
        // The checks run in this order: phone present, phone accepted by isMobileLength, then the
        // typed code equal to the yzmButton text after both are trimmed.
        if (TextUtils.isEmpty(activity.phone)) {
            activity.initReceiver();
            activity.showLongToastRes(R.string.login_user_empty);
            return;
        }
        if (ZaltaVanApp.getInstance().isMobileLength(activity.phone)) {
            // Each failing check also calls initReceiver before its toast.
            if (activity.yzmEdit.getText().toString().trim().equals(activity.yzmButton.getText().toString().trim())) {
                activity.submitPhone(activity.phone, activity.yzmEdit.getText().toString().trim());
            } else {
                activity.initReceiver();
                activity.showLongToastRes(R.string.login_code_erro);
            }
        } else {
            activity.initReceiver();
            activity.showLongToastRes(R.string.login_user_erro);
        }
    }
}
