/*
 * Click handler that shows the wait dialog and reloads the home list; HomeMessageHandler dismisses
 * that dialog after it handles any message.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class HomeClickListener implements View.OnClickListener {
  final HomeFragment homeFragment;

  HomeClickListener(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void onClick(View paramView) {
    // The dialog is shown before the request starts, and every HomeMessageHandler message ends
    // with WaitDialogManager.dismiss, whether it succeeds, fails or is ignored.
    WaitDialogManager.show(this.homeFragment);
    this.homeFragment.loadHomeList();
  }
}
