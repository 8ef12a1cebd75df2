/*
 * Each click creates a MobileLoginActivity Intent, stores it in the fragment's intent field and
 * starts it with request code 1. The result returns to the fragment's onActivityResult.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.MobileLoginActivity;

class ZaltaVanFragmentLoginClickListener implements View.OnClickListener {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentLoginClickListener(ZaltaVanFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void onClick(View v){
        fragment.intent = new Intent(fragment.getActivity(), MobileLoginActivity.class);
        fragment.startActivityForResult(fragment.intent, 1);
        return;
    }

}
