/*
 * Dispatches the order search screen's messages by msg.what. Paged order results update the list
 * and paging flags, and payment outcomes show success or failure. Other codes open the logistics,
 * evaluation or confirmation screens. Paging shares pageIndex, loading and hasMore with the scroll
 * and load-more listeners: hasMore is set before a request and cleared here, and loading becomes
 * true once a page of under ten orders arrives. Case 513 receives the order to pay and calls
 * startPay, and the Alipay result returns as case 21.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.pay.PayResult;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

class SearchOrdersHandler extends Handler {

    final SearchOrdersActivity activity;

    SearchOrdersHandler(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 283:
                // obj is a Boolean. When it is true, the screen closes with RESULT_OK and a finish
                // extra and then opens the all-orders screen; when it is false, nothing happens.
                boolean success = (Boolean) msg.obj;
                if (success) {
                    ZaltaVanApp.showToast(activity.getString(R.string.orders_success));
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("finish", "finish");
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    activity.startActivity(new Intent(activity, OrdersAllActivity.class));
                }
                break;

            case 285:
                // obj holds the next page of orders. They are appended, so earlier pages stay in
                // orderList.
                ArrayList<Order2> orders = (ArrayList<Order2>) msg.obj;

                activity.orderList.addAll(orders);
                // The empty-state layout shows only when no order has been loaded across all
                // pages.
                if (activity.orderList.size() > 0) {
                    activity.noOrderLayout.setVisibility(View.GONE);
                    activity.listLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noOrderLayout.setVisibility(View.VISIBLE);
                    activity.listLayout.setVisibility(View.GONE);
                }

                // Ten is the page size. A short page means the end: loading stays true so the
                // scroll listener stops asking, and a negative top padding pushes the footer out
                // of view. A full page advances pageIndex by ten, for example from 0 to 10, for
                // the next request.
                if (orders.size() < 10) {
                    activity.isRefreshing = false;
                    activity.hasMore = true;
                    activity.loading = true;
                    activity.moreDataView.setPadding(0, -300, 0, 0);
                    activity.moreSwitch.setVisibility(View.GONE);
                } else {
                    activity.pageIndex = activity.pageIndex + 10;
                    activity.loading = false;
                    activity.moreDataView.setPadding(0, 0, 0, 0);
                    activity.moreSwitch.setVisibility(View.VISIBLE);
                    activity.moreSwitch.setDisplayedChild(0);
                }
                activity.orderListView.onRefreshComplete();

                // The adapter is built on the first page and reused afterwards; it is given
                // orderList, the list that was just appended to.
                if (activity.adapter == null) {
                    activity.adapter = new OrdersExpandableAdapter(activity.orderList, activity, activity.handler37, activity.imageLoader);
                    activity.expandableList.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                } else if (activity.orderList != null && !activity.orderList.isEmpty()) {
                    activity.adapter.notifyDataSetChanged();
                }
                // Every group is expanded here, and GroupClickBlocker keeps taps from collapsing
                // them.
                for (int i = 0; i < activity.orderList.size(); i++) {
                    activity.expandableList.expandGroup(i);
                }
                ZaltaVanApp.getInstance().saveUpdateTime("SearchOrdersActivity", ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
                // Clearing hasMore releases the guard that was set before this page was requested.
                activity.hasMore = false;
                WaitDialogManager.dismissAll();
                break;
            case 284:
                String err_msg = (String) msg.obj;
                // An empty or null error text shows no toast.
                if (!TextUtils.isEmpty(err_msg)) {
                    ZaltaVanApp.showToast(err_msg);
                }
                break;
            case 286:
                WaitDialogManager.dismissAll();
                break;

            case 2:
                // Polls the order status through handler37 with the held order's merchant logo
                // value; nothing happens if no order is held.
                if (activity.store != null) {
                    CartModule2.getInstance().getOrderStatus(activity.handler37, activity.store.getMerchantLogo());
                }
                break;
            // Both codes are payment failures and show the same dialog, whose retry button calls
            // startPay again.
            case 3:
            case 6:
                Log.d("tag", "支付失败");
                WaitDialogManager.dismiss(activity);
                activity.showPayFailDialog();
                break;
            case 4:
                WaitDialogManager.dismiss(activity);
                Log.d("tag", "支付成功");
                activity.openSuccessPage();
                break;
            case 5:
                activity.orderListView.onRefreshComplete();
                Intent logisticsIntent = new Intent(activity, LogisticsActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as the user leaving
                // the current screen.
                logisticsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                logisticsIntent.putExtra("orderId", (String) msg.obj);
                activity.startActivity(logisticsIntent);
                break;
            case 7:
                Order2 store = (Order2) msg.obj;

                // Payment is requested only for an order with a non-empty id, but handler37
                // becomes the app-wide mainHandler in either case.
                if (store.getOrderId() != null && store.getOrderId().length() > 0) {
                    activity.requestPayment(store.getOrderId());
                }
                ZaltaVanApp.getInstance().mainHandler = activity.handler37;
                break;
            case 8:
                activity.orderListView.onRefreshComplete();
                Order2 order = (Order2) msg.obj;
                Intent evaluateIntent = new Intent(activity, MobileProductEvaluateActivity.class);
                evaluateIntent.putExtra("OrdersStore", order);
                // Request code 28 lets the activity's result callback recognise the return from
                // the evaluation screen.
                activity.startActivityForResult(evaluateIntent, 28);
                break;
            case 40:
                activity.adapter.notifyDataSetChanged();
                break;
            case 21:// 支付宝支付结果
                // obj is the raw payment result string: key=value pairs joined by &.
                String resultInfo = (String) msg.obj;
                int length = "out_trade_no=".length();
                String[] strInfoArry = resultInfo.split("&");
                int strInfoArryLen = strInfoArry.length;
                String tn = "";
                for (int i = 0; i < strInfoArryLen; i++) {
                    String tmpStr = strInfoArry[i];
                    if (tmpStr != null && tmpStr.startsWith("out_trade_no=")) {
                        try {
                            // Skips the key plus one more character and drops the last character,
                            // removing the surrounding quotes: out_trade_no="A1" gives A1. A value
                            // too short for this throws, and tn stays empty.
                            tn = tmpStr.substring(length + 1, tmpStr.length() - 1);
                        } catch (Exception e) {
                            tn = "";
                        }
                        break;
                    }
                }
                // The same string is parsed again to get the status; tn is used only on success.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000") && payResult.success) {
                    // Success needs both the status and the parsed success flag; the trade number
                    // goes to appCallback before the success page opens.
                    CartModule2.getInstance().appCallback(activity.handler37, tn);
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    activity.openSuccessPage();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 支付结果确认中
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 其他值判断为支付失败
                    activity.showPayFailDialog();
                }
                break;
            case 36:
                activity.orderListView.onRefreshComplete();
                String url = (String) msg.obj;
                // The order is confirmed only when a non-empty URL arrives.
                if (!TextUtils.isEmpty(url)) {
                    activity.confirmOrder2(url);
                }
                break;
            case 513:
                WaitDialogManager.dismiss(activity);
                // obj is the order to pay. Its merchant, merchantUrl and logistics values become
                // payParams, sign and payInfo before startPay runs.
                activity.store = (Order2) msg.obj;
                if (activity.store != null) {
                    activity.payParams = activity.store.getMerchant();
                    activity.sign = activity.store.getMerchantUrl();
                    activity.payInfo = activity.store.getLogistics();
                    activity.startPay();
                }
                break;
            case 514:
                WaitDialogManager.dismiss(activity);
                // obj is the VolleyError of the failed payment request.
                activity.showNetworkError((VolleyError) msg.obj);
                break;
        }
    }
}
