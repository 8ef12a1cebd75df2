/*
 * Stores a ReceiverInfo carried by message 1542 in ProductListActivity.shareInfo, ignoring a null
 * payload.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.model.ReceiverInfo;

class ProductListHandler extends Handler
{

    final ProductListActivity activity;

    ProductListHandler( ProductListActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
          // Case 1542 falls through to default, which just returns, so every other what value has
          // no effect.
          case 1542:
              if ( msg.obj != null )
              {
                  activity.shareInfo = ((ReceiverInfo)msg.obj);
              }
          default:
              return;
        }
    }
}
