/*
 * Sends taps on one order row's buttons, chosen by view id, to the parent ReturnListChildStyle3.
 * Most taps post a Message to the parent's handler with a code and, where needed, the order at
 * this row. Confirming receipt calls the parent directly.
 */
package com.zaltavan.mobile.style;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;

import java.util.HashMap;

public class OrderItemClickListener implements View.OnClickListener
{

	/**
	 * Index into parent.orders, read at click time, so it must still point at this row's order
	 * when a button is tapped.
	 */
	private int position;
	Order2 order;
	private Message message;
	final ReturnListChildStyle3 parent;;
	public OrderItemClickListener(ReturnListChildStyle3 aParent,int position)
	{
		this.parent= aParent;
		order=new Order2();
		this.position = position;
		
	}
	@Override
	public void onClick(View v)
	{
        switch (v.getId())
        {
        case R.id.img_shousuo:
            // The selected flag is cleared before code 40 is posted, so the handler already sees
            // the collapsed state.
            parent.orders.get(position).setSelected(false);
            message = new Message();
            message.what = 40;
            parent.getHandler().sendMessage(message);
            break;
        case R.id.order_bottom_notice:
            message = new Message();
            message.what = 9;
            parent.getHandler().sendMessage(message);
            break;
        case R.id.order_bottom_pay:
            order = parent.orders.get(position);
            message = new Message();
            message.what = 7;
            message.obj = order;
            parent.getHandler().sendMessage(message);
            break;

        /**
         * 物流
         */
        case R.id.order_bottom_wuliu:
            order= parent.orders.get(position);
            
            HashMap<String, String> wl = new HashMap<String, String>();
            wl.put("ORDER_ID", order.getOrderId());
            // Code 5 carries a map rather than the order, keyed ORDER_ID and SERVICE_TEL; the
            // outTradeNo is stored under SERVICE_TEL.
            wl.put("SERVICE_TEL", order.getOutTradeNo());
            
            message = new Message();
            message.what = 5;
            message.obj = wl;
            parent.getHandler().sendMessage(message);
            break;

        /**
         * 确认收货
         */
        case R.id.order_bottom_recieve:
            order= parent.orders.get(position);
            // Receipt goes through the parent's confirmation step, so no message code is posted
            // for it.
            parent.showReceiveConfirm(order);
            break;
            
        case R.id.order_bottom_appraise:
            order= parent.orders.get(position);
            message = new Message();
            message.what = 8;
            message.obj = order;
            parent.getHandler().sendMessage(message);
            break;
        default:
        	break;
        }
	}
}
