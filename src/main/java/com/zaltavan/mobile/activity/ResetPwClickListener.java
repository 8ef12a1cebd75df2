/*
 * Handles clicks on the reset password screen and branches on the clicked view's id. The show_pw
 * button flips passwordVisible, swaps the button's left drawable and changes how the new password
 * field displays its text. The finish_button checks the trimmed new password and then either
 * submits it with the auth code and user id or shows an error toast. Any other id is ignored.
 */
package com.zaltavan.mobile.activity;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zaltavan.mobile.R;

class ResetPwClickListener implements View.OnClickListener {

    final MobileResetPWActivity activity;

    ResetPwClickListener(MobileResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Drawable drawable;
        switch (v.getId()) {
            case R.id.show_pw:
                // When the flag was true, it becomes false and the field shows plain text next to
                // the gou drawable. When it was false, it becomes true and the text is masked next
                // to the kuang drawable.
                if (activity.passwordVisible) {
                    activity.passwordVisible = false;
                    drawable = activity.getResources().getDrawable(R.drawable.gou);
                    // setCompoundDrawables draws nothing without bounds, so each drawable is first
                    // given bounds equal to its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.showPwButton.setCompoundDrawables(drawable, null, null, null);
                    activity.newPwEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    activity.passwordVisible = true;
                    drawable = activity.getResources().getDrawable(R.drawable.kuang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.showPwButton.setCompoundDrawables(drawable, null, null, null);
                    activity.newPwEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.finish_button:
                // The text is trimmed before both the check and the submission, so surrounding
                // spaces are neither validated nor sent.
                if (activity.isPasswordValid(activity.newPwEdit.getText().toString().trim())) {
                    activity.changePassword(activity.authCode, activity.userId, activity.newPwEdit.getText()
                            .toString().trim());
                } else {
                    activity.showLongToastRes(R.string.login_pwd_erro);
                }
                break;
            default:
                break;
        }
    }

}
