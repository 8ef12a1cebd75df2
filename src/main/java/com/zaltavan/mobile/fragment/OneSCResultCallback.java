/*
 * Forwards a request result to the fragment's handler. Success posts the result as code 0 and
 * failure posts code 1; OneSCHandler answers code 1 by calling requestList without reading the
 * message object. Other result types post nothing.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class OneSCResultCallback
  implements ResultCallback
{
  final OneSCFragment fragment;

  OneSCResultCallback(OneSCFragment OneSCFragment)
  {
    fragment = OneSCFragment;
  }

  @Override
  public void onResult(CommandResult paramCommandResult)
  {
    switch (paramCommandResult.getResultType())
    {
      case Success:
      {
        Message localMessage2 = new Message();
        localMessage2.obj = paramCommandResult.getResult();
        localMessage2.what = 0;
        fragment.handler.sendMessage(localMessage2);
      }
      break;
      case Failed:
      {
        Message localMessage1 = new Message();
        localMessage1.obj = paramCommandResult.getResult();
        localMessage1.what = 1;
        fragment.handler.sendMessage(localMessage1);
      }
    }
  }
}
