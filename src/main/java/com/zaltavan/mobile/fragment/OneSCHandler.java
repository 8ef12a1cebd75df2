/*
 * Applies list results to a OneSCFragment on the handler's thread. Code 0 shows a first list and
 * then calls requestList whether or not it was empty. Code 1 only calls requestList, code 2 shows
 * the list and syncs it, and code 3 reports a load error.
 */
package com.zaltavan.mobile.fragment;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;

class OneSCHandler extends Handler
{
    final OneSCFragment fragment;

    OneSCHandler(OneSCFragment OneSCFragment)
    {
        fragment = OneSCFragment;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            fragment.items.clear();
            // message.obj must be a non-null list, since addAll throws on null; the contents of
            // items are replaced, not appended to.
            fragment.items.addAll((ArrayList)message.obj);
            if(!fragment.items.isEmpty())
            {
                // The loading view moves to state 3 only when there are items. For an empty list,
                // code 0 leaves it unchanged, while code 2 sets state 0.
                fragment.loadingView.setState(3);
                fragment.syncData(fragment.items);
            }
            fragment.renderItems();
            fragment.updateLoadState(null);
            fragment.requestList();
            break;

        case 1:
            fragment.requestList();
            break;

        case 2:
            fragment.items.clear();
            fragment.items.addAll((ArrayList)message.obj);
            if(!fragment.items.isEmpty())
                fragment.loadingView.setState(3);
            else
                fragment.loadingView.setState(0);
            fragment.renderItems();
            fragment.updateLoadState(null);
            fragment.syncData(fragment.items);
            break;

        case 3:
            CommandException commandexception = (CommandException)message.obj;
            fragment.updateLoadState(commandexception);
            break;
        }
        super.handleMessage(message);
    }
}
