/*
 * Relays a request outcome to StyleHome35's handler. Success posts what 1 with the cart list given
 * at construction, failure posts what 2 with the result's exception, and any other result type
 * posts nothing.
 */
package com.zaltavan.mobile.style;

import android.os.Message;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

import java.util.ArrayList;

class Home35ResultCallback
    implements ResultCallback
{

    final StyleHome35 home;
    final ArrayList list;

    Home35ResultCallback(StyleHome35 owner, ArrayList cartList)
    {
        home = owner;
        list = cartList;
    }

    @Override
    public void onResult(CommandResult result)
    {
        switch(result.getResultType())
        {
        case Success:
            Message successMessage = new Message();
            successMessage.obj = list;
            successMessage.what = 1;
            // Posting through the handler moves the follow-up onto that handler's looper thread,
            // whatever thread reports the result.
            home.handler.sendMessage(successMessage);
            break;

        case Failed:
            Message message = new Message();
            message.obj = result.getException();
            message.what = 2;
            home.handler.sendMessage(message);
            break;

        default:
            break;
        }
    }
}
