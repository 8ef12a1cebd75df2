/*
 * Keeps a LoginFragment's clear buttons in step with its text: after every edit to a watched field
 * it calls updateClearButtons, and the before and during callbacks do nothing.
 */
package com.zaltavan.mobile.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher
{
    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment loginFragment)
    {
        fragment = loginFragment;
    }

    public void afterTextChanged(Editable editable)
    {
        fragment.updateClearButtons();
    }

    public void beforeTextChanged(CharSequence text, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence text, int i, int j, int k)
    {
    }
}
