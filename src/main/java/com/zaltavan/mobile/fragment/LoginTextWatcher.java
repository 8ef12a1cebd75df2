package com.zaltavan.mobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the clear buttons after every edit. The other two callbacks do nothing.
 */
class LoginTextWatcher implements TextWatcher
{
    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment loginfragment)
    {
        fragment = loginfragment;
    }

    public void afterTextChanged(Editable editable)
    {
        fragment.updateClearButtons();
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
