/*
 * Handles clicks on the registration phone screen: the protocol link opens
 * MobileAgreementActivity, and the next button records a statistics event and validates the typed
 * number before asking the activity to check whether it is already registered.
 */
package com.zaltavan.mobile.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class RegisterPhoneClickListener implements View.OnClickListener {
    final RegisterPhoneActivity activity;

    public RegisterPhoneClickListener(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_protocol:
                activity.openActivity(MobileAgreementActivity.class);
                break;
            case R.id.register_phone_next:
                StatService.onEvent(activity, "1003", activity.getString(R.string.register_next_one), 1);
                // The text is used untrimmed; an empty field stops here with its own message
                // before isMobileLength is asked, and a failing length check shows an
                // invalid-number message.
                String phoneNumber = activity.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    activity.showLongToastRes(R.string.login_user_empty);
                    return;
                }
                boolean istrue = ZaltaVanApp.getInstance().isMobileLength(phoneNumber);
                if (istrue) {
                    activity.checkPhoneRegistered(phoneNumber);
                } else {
                    activity.showLongToastRes(R.string.login_user_erro);
                }
                break;
            default:
                break;
        }
    }
}
