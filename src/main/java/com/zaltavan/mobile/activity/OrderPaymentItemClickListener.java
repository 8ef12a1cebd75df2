/*
 * Turns a tap on the placeholder row of the payment list into message what 1 for handler23,
 * carrying that row's arrow ImageView.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zaltavan.mobile.R;

class OrderPaymentItemClickListener implements AdapterView.OnItemClickListener {
    final OrderPaymentActivity activity;

    OrderPaymentItemClickListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tap position counts header views, so they are subtracted. With one header, tapping
        // the first data row gives index 0, and tapping the header gives -1, which is skipped.
        int index = position - this.activity.listView.getHeaderViewsCount();
        // Only String entries, such as the "" placeholder, act as the expand and collapse toggle.
        // Other rows are ignored.
        if (index != -1 && this.activity.itemList.size() > index && (this.activity.itemList.get(index) instanceof String)) {
            ImageView imageView = (ImageView) view.findViewById(R.id.order_payment_down);
            Message message = new Message();
            message.what = 1;
            message.obj = imageView;
            this.activity.handler23.sendMessage(message);
        }
    }
}
