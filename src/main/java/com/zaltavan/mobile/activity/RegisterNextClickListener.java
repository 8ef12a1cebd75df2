/*
 * Handles the register-next button: it first records a statistics event, then checks both password
 * fields and registers the user only when each is valid and the two match. An invalid password
 * shows one message and a mismatch another. Validity is checked before equality, so two invalid
 * passwords that differ show the invalid-password message.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;

public class RegisterNextClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    public RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_next:
                StatService.onEvent(activity, "1003", activity.getString(R.string.register_step_over), 1);
                String pwd = activity.pwdEdit.getText().toString().trim();
                String newPwd = activity.rePwdEdit.getText().toString().trim();
                if (activity.isValidPassword(pwd) && activity.isValidPassword(newPwd)) {
                    if (pwd.equals(newPwd)) {
                        activity.registerUser("", pwd, activity.phoneNumber);
                    } else {
                        activity.showLongToastRes(R.string.login_repwd_erro);
                    }
                } else {
                    activity.showLongToastRes(R.string.login_pwd_erro);
                }

                break;
            default:
                break;
        }
    }
}
