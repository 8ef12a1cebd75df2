/*
 * On click, opens MobileLoginActivity for result with request code 1, replacing the Intent held in
 * the fragment's intent field. The outcome is delivered to the fragment's onActivityResult.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.MobileLoginActivity;

class ZaltaVanFragmentLoginEntryClickListener implements View.OnClickListener {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentLoginEntryClickListener(ZaltaVanFragment fragment) {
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
