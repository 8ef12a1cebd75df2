/*
 * On click, shows the fragment's wait dialog and reloads the second-level title list; the handler
 * closes that dialog when a result arrives.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class HomeNewFragmentClickListener implements View.OnClickListener {

    final HomeNewFragment fragment;

    HomeNewFragmentClickListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WaitDialogManager.show(fragment);
        fragment.loadSecondTitleList();
    }
}
