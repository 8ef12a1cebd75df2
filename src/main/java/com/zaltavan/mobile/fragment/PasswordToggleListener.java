/*
 * Toggles whether a LoginFragment's password field shows its text, and switches the toggle icon's
 * drawable level to match.
 */
package com.zaltavan.mobile.fragment;

import android.text.InputType;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener
{
    final LoginFragment fragment;

    PasswordToggleListener(LoginFragment loginFragment)
    {
        fragment = loginFragment;
    }

    public void onClick(View view)
    {
        // The branch reads the old flag, which flips only at the end. From hidden it sets level 1
        // and visible input; from visible it sets level 0 and masked input.
        if(!fragment.passwordVisible)
        {
            fragment.passwordVisibleButton.getDrawable().setLevel(1);
            fragment.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else
        {
            fragment.passwordVisibleButton.getDrawable().setLevel(0);
            fragment.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        fragment.passwordVisible = !fragment.passwordVisible;
    }
}
