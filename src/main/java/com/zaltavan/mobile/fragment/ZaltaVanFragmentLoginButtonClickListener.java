/*
 * On click, starts MobileLoginActivity for result with request code 1 and keeps the Intent in the
 * fragment's intent field. The result is delivered to the fragment's onActivityResult.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.MobileLoginActivity;

class ZaltaVanFragmentLoginButtonClickListener implements View.OnClickListener {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentLoginButtonClickListener(ZaltaVanFragment fragment) {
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
