/*
 * Click handler that puts up the fragment's wait dialog before asking it to reload the home list,
 * so the load shows progress.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class HomeClickListener2 implements View.OnClickListener {

    final HomeNewFirstPageFragment fragment;

    HomeClickListener2(HomeNewFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WaitDialogManager.show(fragment);
        fragment.loadHomeList();
    }
}
