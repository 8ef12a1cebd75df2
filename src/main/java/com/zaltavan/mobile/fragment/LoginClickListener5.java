/*
 * Opens the login screen on tap. It stores the intent in the fragment's intent field and starts it
 * for result under request code 1, so the fragment's result handler gets the login outcome.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.MobileLoginActivity;

class LoginClickListener5 implements View.OnClickListener {
    final ZaltaVanFragment fragment;

    LoginClickListener5(ZaltaVanFragment zaltaVanFragment) {
        this.fragment = zaltaVanFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.intent = new Intent(this.fragment.getActivity(), MobileLoginActivity.class);
        this.fragment.startActivityForResult(this.fragment.intent, 1);
    }
}
