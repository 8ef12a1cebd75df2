/*
 * Toggles whether both password fields show their text, swapping the eye icon's drawable level and
 * flipping the activity's passwordVisible flag after each tap.
 */
package com.zaltavan.mobile.activity;

import android.text.InputType;
import android.view.View;

class RegisterPasswordToggleListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterPasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The branch reads the flag before it flips: a true flag makes both fields visible text
        // and sets level 1, and the flag then becomes false.
        if (activity.passwordVisible) {
            activity.pswVisibleView.getDrawable().setLevel(1);
            activity.pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL);
            activity.rePwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL);
        } else {
            activity.pswVisibleView.getDrawable().setLevel(0);
            activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.rePwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        activity.passwordVisible = !activity.passwordVisible;
    }
}
