/*
 * Turns the result of a home request into a handler message: success posts code 2 with the result
 * list, and failure posts code 3. In HomeMessageHandler both codes end by calling loadHomeList,
 * and any other result type is ignored.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class HomeRequestCallback implements ResultCallback {
  final HomeFragment homeFragment;

  HomeRequestCallback(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void onResult(CommandResult paramCommandResult) {
    switch (paramCommandResult.getResultType()) {
      case Success:
        Message localMessage2 = new Message();
        localMessage2.obj = paramCommandResult.getResult();
        localMessage2.what = 2;
        this.homeFragment.handler.sendMessage(localMessage2);
        break;
      // The failure result is attached as obj, but branch 3 only calls loadHomeList and never
      // reads it.
      case Failed:
        Message localMessage1 = new Message();
        localMessage1.obj = paramCommandResult.getResult();
        localMessage1.what = 3;
        this.homeFragment.handler.sendMessage(localMessage1);
        break;
      default:
        break;
    }
  }
}
