/*
 * Forwards the result of a successful request to HomeFragment's handler as message 100, where it
 * is stored as the app's balance entry. Any other result type is dropped without a message.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class HomeProductCallback implements ResultCallback {
  final HomeFragment homeFragment;

  HomeProductCallback(HomeFragment homeFragment) {
    this.homeFragment = homeFragment ;
  }

  @Override
  public void onResult(CommandResult paramCommandResult) {
    switch (paramCommandResult.getResultType()) {
      case Success:
        Message localMessage2 = new Message();
        // Code 100 is the HomeMessageHandler branch that casts obj to BalanceEntry.
        localMessage2.what = 100;
        localMessage2.obj = paramCommandResult.getResult();
        this.homeFragment.handler.sendMessage(localMessage2);
        break;
      default:
        break;
    }
  }
}
