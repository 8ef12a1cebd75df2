/*
 * Fills the return-detail screen from handler messages. A loaded order is stored on the activity
 * and put into dataMap under "list"; its id, status, return count and reason are then shown before
 * the adapter refreshes. A failed load closes the wait dialog and shows a toast, and code 29 sets
 * dataMap's "control" to true for the adapter.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.WaitDialogManager;

/**
 * Handler for the return detail screen: 0 the loaded order, 1 a failed load, 29 shows every item.
 */
class ReturnDetailedHandler extends Handler {
    final ReturnDetailedActivity activity;

    ReturnDetailedHandler(ReturnDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                WaitDialogManager.dismiss(activity);
                activity.order = (Order2) msg.obj;
                // A null order still closes the dialog but leaves the views and the adapter as
                // they were.
                if (activity.order != null) {
                    activity.dataMap.put("list", activity.order);
                    activity.orderIdText.setText(activity.order.getOrderId());
                    activity.statusText.setText(activity.order.getOrderStatusText());
                    activity.returnNumText.setText("退货数量：" + activity.order.getReturnNum() + "件");
                    activity.reasonText.setText("退货原因：" + activity.order.getReturnReason());
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                WaitDialogManager.dismiss(activity);
                ZaltaVanApp.showToast("获取退货详情失败");
                break;
            case 29:
                activity.dataMap.put("control", true);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
