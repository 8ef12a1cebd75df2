/*
 * ActionCallback whose execute makes the points shopping fragment open login via openLogin.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.adapter.ActionCallback;

/**
 * Holds the fragment it forwards to.
 */
class JfRefreshCallback implements ActionCallback {

    final JFShoppingFragment fragment;

    JfRefreshCallback(JFShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.openLogin();
    }
}
