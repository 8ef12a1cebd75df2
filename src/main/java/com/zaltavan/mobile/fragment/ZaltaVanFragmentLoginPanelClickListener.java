/*
 * On click, starts MobileLoginActivity through the fragment with request code 1, after storing the
 * new Intent in the fragment's intent field. The result comes back through the fragment's
 * onActivityResult.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.MobileLoginActivity;

class ZaltaVanFragmentLoginPanelClickListener implements View.OnClickListener {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentLoginPanelClickListener(ZaltaVanFragment fragment) {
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
