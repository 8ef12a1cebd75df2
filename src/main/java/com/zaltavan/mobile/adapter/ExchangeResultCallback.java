/*
 * Relays the result of an exchange command to ShopListAdapter's handler. Success sends what 1
 * carrying the items list; Failed sends what 2 carrying the exception.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class ExchangeResultCallback implements ResultCallback
{
  final ShopListAdapter owner;
  /**
   * List handed to the handler on success, as given to the constructor.
   */
  final ArrayList items;

  ExchangeResultCallback(ShopListAdapter paramShopListAdapter, ArrayList paramArrayList)
  {
    this.owner = paramShopListAdapter;
    this.items = paramArrayList;
  }

  @Override
  public void onResult(CommandResult paramCommandResult)
  {
    ResultType resultType = paramCommandResult.getResultType();
    switch (resultType)
    {
    case Success:
    {
      Message message = new Message();
      message.obj = this.items;
      message.what = 1;
      this.owner.handler.sendMessage(message);
      break;
    }
    case Failed:
    {
      Message message = new Message();
      message.obj = paramCommandResult.getException();
      message.what = 2;
      this.owner.handler.sendMessage(message);
      break;
    }
    // Any other result type sends no message, so the handler hears nothing.
    default:
      break;
    }
  }
}
