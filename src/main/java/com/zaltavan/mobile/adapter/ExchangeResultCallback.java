package com.zaltavan.mobile.adapter;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

/**
 * Relays the result of an exchange command to the owning adapter's handler as a Message, so the
 * handler reacts to it.
 */
class ExchangeResultCallback implements ResultCallback
{
  final ShopListAdapter owner;
  final ArrayList items;

  ExchangeResultCallback(ShopListAdapter paramShopListAdapter, ArrayList paramArrayList)
  {
    this.owner = paramShopListAdapter;
    this.items = paramArrayList;
  }

  @Override
  public void onResult(CommandResult paramCommandResult)
  {
    ResultType localResultType = paramCommandResult.getResultType();
    switch (localResultType)
    {
    // Success posts what 1 with the stored item list; Failed posts what 2 with the exception. Any
    // other result type posts nothing.
    case Success:
    {
      Message localMessage2 = new Message();
      localMessage2.obj = this.items;
      localMessage2.what = 1;
      this.owner.handler.sendMessage(localMessage2);
      break;
    }
    case Failed:
    {
      Message localMessage1 = new Message();
      localMessage1.obj = paramCommandResult.getException();
      localMessage1.what = 2;
      this.owner.handler.sendMessage(localMessage1);
      break;
    }
    default:
      break;
    }
  }
}
