/*
 * Shows the wait dialog and reloads the fragment's current channel on click. On failure, message
 * 1025 in SecondClassifyHandler dismisses all wait dialogs.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class SecondClassifyRefreshClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyRefreshClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        WaitDialogManager.show(fragment.getActivity());
        fragment.loadChannel(fragment.channelId);
    }
}
