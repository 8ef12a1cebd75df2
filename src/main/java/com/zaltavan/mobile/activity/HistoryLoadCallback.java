/*
 * Turns a request result into a message on ProductHistotyActivity's handler. Success sends the
 * list given to the constructor, Failed sends the result's exception, and any other result type
 * sends nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

class HistoryLoadCallback implements ResultCallback
{

    final ProductHistotyActivity activity;
    final ArrayList list;

    HistoryLoadCallback( ProductHistotyActivity activity, ArrayList list )
    {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onResult(CommandResult result)
    {
        ResultType type = result.getResultType();
        Message msg;
        switch (type)
        {
        case Success:
            msg = new Message();
            msg.obj = list;
            // Both branches use what value 0, so the receiver can tell them apart only by the
            // runtime type of msg.obj.
            msg.what = 0;
            activity.handler.sendMessage(msg);
            break;
        case Failed:
            msg = new Message();
            msg.obj = result.getException();
            msg.what = 0;
            activity.handler.sendMessage(msg);
            break;
        default:
            break;
        }
    }
}
