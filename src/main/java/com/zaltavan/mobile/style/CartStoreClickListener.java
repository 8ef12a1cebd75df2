/*
 * Turns a tap on a cart store row into a message with what code 50 and the group's store id as its
 * payload, posted to the handler of the owning CartStoreStyle. A row whose store id is empty posts
 * nothing.
 */
package com.zaltavan.mobile.style;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.util.StringUtils;

class CartStoreClickListener
    implements View.OnClickListener
{

    final CartStoreStyle style;
    final CartGroup item;

    CartStoreClickListener(CartStoreStyle cartStoreStyle, CartGroup group)
    {
        style = cartStoreStyle;
        item = group;
    }

    @Override
    public void onClick(View v)
    {
        if(!StringUtils.isEmpty(item.getStoreId()))
        {
            Message message = new Message();
            message.obj = item.getStoreId();
            message.what = 50;
            style.getHandler().sendMessage(message);
        }
    }
}
