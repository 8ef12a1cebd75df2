/*
 * On click, stores a new Intent for MobileLoginActivity in the fragment's intent field and starts
 * it with request code 1, so the login result arrives in the fragment's onActivityResult.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.MobileLoginActivity;

class ZaltaVanFragmentLoginBannerClickListener implements View.OnClickListener {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentLoginBannerClickListener(ZaltaVanFragment fragment) {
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
