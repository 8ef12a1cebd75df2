/*
 * Dispatches the buttons of one order row by view id, looking up the Order2 at the stored position
 * in style.orders. Most buttons post a Message with a numeric code to the style's handler; receipt
 * confirmation instead calls style.showReceiveTip directly. The position is fixed at construction,
 * so it must still index the same order in style.orders when the click arrives.
 */
package com.zaltavan.mobile.style;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;

import java.util.HashMap;

public class OrdersChildStyle3Click implements View.OnClickListener {
    final OrdersChildStyle3 style;
    private int position;
    Order2 order;
    private Message message;

    public OrdersChildStyle3Click(OrdersChildStyle3 style, int position) {
        this.style = style;
        // This placeholder is replaced by the looked-up order in every branch that uses it.
        order = new Order2();
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_bottom_pay:// 去付款
                order = (Order2) style.orders.get(position);
                message = new Message();
                message.what = 7;
                message.obj = order;
                style.getHandler().sendMessage(message);
                break;
            case R.id.img_shousuo://关闭
                ((Order2) style.orders.get(position)).setSelected(false);
                message = new Message();
                message.what = 40;
                style.getHandler().sendMessage(message);
                break;
            case R.id.order_bottom_wuliu://查询物流
                order = (Order2) style.orders.get(position);
                // The map keys are read by the handler of code 5: "ORDER_ID" holds the order id
                // and "SERVICE_TEL" holds the out trade number.
                HashMap<String, String> v_OrderMap = new HashMap<String, String>();
                v_OrderMap.put("ORDER_ID", order.getOrderId());
                v_OrderMap.put("SERVICE_TEL", order.getOutTradeNo());
                message = new Message();
                message.what = 5;
                message.obj = v_OrderMap;
                style.getHandler().sendMessage(message);
                break;
            case R.id.order_bottom_recieve:// 确定收货
                order = (Order2) style.orders.get(position);
                style.showReceiveTip(order);
                break;

            case R.id.order_bottom_appraise:// 评价
                order = (Order2) style.orders.get(position);
                message = new Message();
                message.what = 8;
                message.obj = order;
                style.getHandler().sendMessage(message);
                break;

            // Code 9 carries no order, and ids not listed in this switch are ignored.
            case R.id.order_bottom_notice:// 通知设置
                message = new Message();
                message.what = 9;
                style.getHandler().sendMessage(message);
                break;
        }

    }
}
