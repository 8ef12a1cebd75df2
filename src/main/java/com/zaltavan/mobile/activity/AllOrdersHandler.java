/*
 * Handles the orders list screen's messages and works on that activity's fields directly. Codes 0
 * and 32 merge a page of orders into groupList, which OrdersExpandableAdapter draws. For 0 the
 * page is all orders; for 32 it is search results. Both then expand every group and use the page
 * size of 10 to set up the footer. Codes 513, 21, 2, 3, 4 and 6 carry the payment steps: 513
 * stores the pay fields and starts paying, 21 reads a payment result string, and 3, 4 and 6 show
 * failure or success. hasPendingRefresh links an action to the next load: when it is set, the next
 * 0 or 32 clears groupList before appending instead of extending it.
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
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Built without an explicit Looper, so it runs on the thread that constructs it. That thread must
 * own the activity's views, since almost every case touches them.
 */
class AllOrdersHandler extends Handler {
    final AllOrdersActivity activity;

    AllOrdersHandler(AllOrdersActivity activity) {
        this.activity = activity;
    }

    /**
     * message.what picks the case, and the type of message.obj depends on it. It is an ArrayList
     * of orders for 0 and 32, and a CommandException for 1 and 31. It is a String for 5, 33, 36
     * and 21, an Order2 for 7, 8 and 513, a HashMap for 30, and a VolleyError for 514. Codes
     * without a case are ignored.
     */
    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                new ArrayList();
                this.activity.pullRefreshList.onRefreshComplete();
                // pendingList holds search-result pages, and a plain load drops them.
                this.activity.pendingList.clear();
                // Code 10 sets this flag, and so does 32 when it leaves a filtered search. When it
                // is set, the shown groups are dropped so this page replaces them. Otherwise the
                // page is appended, which is how later pages extend the list.
                if (this.activity.hasPendingRefresh) {
                    this.activity.groupList.clear();
                    if (this.activity.orderAdapter != null) {
                        this.activity.orderAdapter.notifyDataSetChanged();
                    }
                    this.activity.hasPendingRefresh = false;
                }

                // orderList keeps only the latest page, while groupList accumulates every page.
                this.activity.orderList.clear();
                this.activity.orderList.addAll((ArrayList)message.obj);
                this.activity.groupList.addAll(this.activity.orderList);
                // The adapter is built on the first page from groupList, the activity's handler
                // and paymentManager. Later pages only notify it.
                if (this.activity.orderAdapter == null) {
                    this.activity.orderAdapter = new OrdersExpandableAdapter(this.activity.groupList, this.activity, this.activity.handler, this.activity.paymentManager);
                    this.activity.expandableList.setAdapter(this.activity.orderAdapter);
                    this.activity.orderAdapter.notifyDataSetChanged();
                } else if (this.activity.groupList != null && !this.activity.groupList.isEmpty()) {
                    this.activity.orderAdapter.notifyDataSetChanged();
                }

                // Every group is expanded so each order's items show without a tap.
                for (int i = 0; i < this.activity.groupList.size(); ++i) {
                    this.activity.expandableList.expandGroup(i);
                }

                // 10 is the page size asked for by requestOrders(0, 10) and searchOrders. A page
                // of 7 sets isLoading and hides the footer with a -300 top padding. A full page of
                // 10 clears isLoading and shows the footer switcher on its first child.
                if (this.activity.orderList.size() < 10) {
                    this.activity.isLoading = true;
                    this.activity.footerView.setPadding(0, -300, 0, 0);
                } else {
                    this.activity.isLoading = false;
                    this.activity.footerView.setPadding(0, 0, 0, 0);
                    this.activity.footerSwitcher.setVisibility(View.VISIBLE);
                    this.activity.footerSwitcher.setDisplayedChild(0);
                }

                this.activity.updateEmptyView();
                // Records the time of this successful load under the key "AllOrdersActivity",
                // formatted by the app.
                ZaltaVanApp.getInstance().saveUpdateTime("AllOrdersActivity", ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
                WaitDialogManager.dismiss(this.activity);
                this.activity.isResumed = false;
                break;
            case 1:
                // A load failure stops the spinner and the wait dialog and shows the error.
                // groupList is left as it was.
                WaitDialogManager.dismiss(this.activity);
                this.activity.pullRefreshList.onRefreshComplete();
                CommandException exception = (CommandException)message.obj;
                this.activity.showNetworkError(exception);
                this.activity.updateEmptyView();
                break;
            case 2:
                // currentOrder is set only by 513, so nothing is queried until a pay order has
                // arrived.
                if (this.activity.currentOrder != null) {
                    CartModule2.getInstance().getOrderStatus(this.activity.handler, this.activity.currentOrder.getMerchantLogo());
                }
                break;
            // Codes 3 and 6 are handled the same way, as a payment failure.
            case 3:
            case 6:
                Log.d("tag", "支付失败");
                WaitDialogManager.dismiss(this.activity);
                this.activity.showPayFailedDialog();
                break;
            case 4:
                WaitDialogManager.dismiss(this.activity);
                Log.d("tag", "支付成功");
                this.activity.openOrderSuccess();
                break;
            case 5:
                // message.obj is the order id handed to LogisticsActivity.
                // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from firing on this screen.
                this.activity.pullRefreshList.onRefreshComplete();
                Intent logisticsIntent = new Intent(this.activity, LogisticsActivity.class);
                logisticsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                logisticsIntent.putExtra("orderId", (String)message.obj);
                this.activity.startActivity(logisticsIntent);
                break;
            case 7:
                Order2 payingOrder = (Order2)message.obj;
                // Payment starts only for an order id that is neither null nor empty.
                if (payingOrder.getOrderId() != null && payingOrder.getOrderId().length() > 0) {
                    this.activity.payOrder(payingOrder.getOrderId());
                }
                break;
            case 8:
                this.activity.pullRefreshList.onRefreshComplete();
                Order2 evaluateOrder = (Order2)message.obj;
                Intent evaluateIntent = new Intent(this.activity, MobileProductEvaluateActivity.class);
                evaluateIntent.putExtra("OrdersStore", evaluateOrder);
                // Request code 28 marks the evaluate screen; with RESULT_OK the caller learns
                // that the list changed.
                this.activity.startActivityForResult(evaluateIntent, 28);
                this.activity.setResult(Activity.RESULT_OK, new Intent());
                break;
            case 9:
                this.activity.showShortToast(this.activity.getString(R.string.all_order_toatte_success));
                break;
            case 10:
                // An order action succeeded. The flag makes the reload's code 0 replace the list
                // rather than append to it, and the reload asks again for the first 10.
                this.activity.hasPendingRefresh = true;
                ((Boolean)message.obj).booleanValue();
                this.activity.showShortToast(this.activity.getString(R.string.orders_success));
                this.activity.requestOrders(0, 10);
                this.activity.setResult(Activity.RESULT_OK, new Intent());
                break;
            case 21:
                // message.obj is an '&'-separated list of key=value pairs, with out_trade_no's
                // value in quotes. For example, out_trade_no="A1" gives A1: the opening quote and
                // the last character are cut. A bare out_trade_no= makes substring throw, which
                // leaves tradeNo empty. Only the first such pair is used.
                String[] pairs = ((String)message.obj).split("&");

                // Pull the quoted trade number out of the payment result string
                String tradeNo = "";
                for(int i = 0; i < pairs.length; ++i) {
                    String pair = pairs[i];
                    if (pair != null && pair.startsWith("out_trade_no=")) {
                        try {
                            tradeNo = pair.substring("out_trade_no=\"".length(), pair.length() - 1);
                        } catch (Exception e) {
                            tradeNo = "";
                        }
                        break;
                    }
                }

                // PayResult parses the same string on its own to get the status.
                PayResult payResult = new PayResult((String)message.obj);
                payResult.parse();
                String resultStatus = payResult.resultStatus;
                // Only status 9000 with success set calls appCallback with the trade number and
                // opens the success screen. Status 8000 only shows a toast. Any other status,
                // including 9000 without success, shows the failure dialog.
                if (TextUtils.equals(resultStatus, "9000") && payResult.success) {
                    CartModule2.getInstance().appCallback(this.activity.handler, tradeNo);
                    Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
                    this.activity.openOrderSuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.showPayFailedDialog();
                }
                break;
            case 30:
                // The per-status counts map replaces the old one and is shown by the filter
                // adapter.
                this.activity.statusMap = (HashMap)message.obj;
                this.activity.filterAdapter.setCounts(this.activity.statusMap);
                this.activity.filterAdapter.notifyDataSetChanged();
                break;
            case 31:
                // Shows the error message as a toast and leaves the list untouched.
                CommandException error = (CommandException)message.obj;
                ZaltaVanApp.showToast(error.getMessage());
                break;
            case 32:
                // isFiltered is set by 34. Leaving that filtered search marks the list for
                // replacement, so the results below clear groupList before they are appended.
                if (this.activity.isFiltered) {
                    this.activity.isFiltered = false;
                    this.activity.hasPendingRefresh = true;
                }

                this.activity.pullRefreshList.onRefreshComplete();
                this.activity.footerView.setVisibility(View.VISIBLE);
                this.activity.searchKeyword = this.activity.orderDialog.getKeyword();
                if (!this.activity.isSearchMode) {
                    this.activity.isSearchMode = true;
                }

                WaitDialogManager.dismiss(this.activity);
                int groupIndex;
                // With a keyword, the results are appended to groupList, or replace it if a
                // refresh is pending, and the same 10-per-page rule as code 0 sets the footer.
                // With an empty keyword, message.obj is not used, and the existing groups are only
                // redrawn and re-expanded.
                if (this.activity.searchKeyword != null && !"".equals(this.activity.searchKeyword)) {
                    if (this.activity.hasPendingRefresh) {
                        this.activity.groupList.clear();
                        this.activity.hasPendingRefresh = false;
                    }

                    this.activity.pendingList.clear();
                    this.activity.pendingList.addAll((ArrayList)message.obj);
                    this.activity.groupList.addAll(this.activity.pendingList);
                    // Expects code 0 to have created orderAdapter already.
                    this.activity.orderAdapter.notifyDataSetChanged();

                    for(groupIndex = 0; groupIndex < this.activity.groupList.size(); ++groupIndex) {
                        this.activity.expandableList.expandGroup(groupIndex);
                    }

                    if (this.activity.pendingList.size() < 10) {
                        this.activity.isLoading = true;
                        this.activity.footerView.setPadding(0, -300, 0, 0);
                    } else {
                        this.activity.isLoading = false;
                        this.activity.footerView.setPadding(0, 0, 0, 0);
                        this.activity.footerSwitcher.setVisibility(View.VISIBLE);
                        this.activity.footerSwitcher.setDisplayedChild(0);
                    }
                } else if (this.activity.groupList != null && this.activity.groupList.size() > 0) {
                    this.activity.orderAdapter.notifyDataSetChanged();

                    for(groupIndex = 0; groupIndex < this.activity.groupList.size(); ++groupIndex) {
                        this.activity.expandableList.expandGroup(groupIndex);
                    }

                    this.activity.isLoading = false;
                    this.activity.footerView.setPadding(0, 0, 0, 0);
                }

                this.activity.updateEmptyView();
                this.activity.isResumed = false;
                // isSearchMode was set true above, so after every search result the filter is
                // reset to filterNames[0].
                if (this.activity.isSearchMode) {
                    this.activity.filterAdapter.setSelected(this.activity.filterNames[0]);
                    this.activity.filterAdapter.notifyDataSetChanged();
                    this.activity.selectText.setText(this.activity.filterNames[0]);
                }
                break;
            case 33:
                // Shows the search bar filled with the given text and cancels any pending refresh.
                this.activity.searchEdit.setVisibility(View.VISIBLE);
                this.activity.titleLayout.setVisibility(View.VISIBLE);
                this.activity.hasPendingRefresh = false;
                this.activity.searchEdit.setText((String)message.obj);
                break;
            case 34:
                // Starts a search from offset 0 with size 10, using the dialog's keyword.
                // isFiltered makes the next search result replace the list.
                this.activity.isFiltered = true;
                this.activity.searchOrders(this.activity.orderDialog.getKeyword(), 0, 10);
                this.activity.isSearchMode = true;
                WaitDialogManager.show(this.activity);
                break;
            case 36:
                this.activity.pullRefreshList.onRefreshComplete();
                String orderId = (String)message.obj;
                // Confirmation runs only for a non-empty order id.
                if (!TextUtils.isEmpty(orderId)) {
                    this.activity.confirmOrder(orderId);
                }
                break;
            case 40:
                // Expects orderAdapter to exist before this message arrives.
                this.activity.orderAdapter.notifyDataSetChanged();
                break;
            case 513:
                WaitDialogManager.dismiss(this.activity);
                // The Order2 carries the pay fields in its merchant, merchant-url and logistics
                // getters. They are stored on the activity for startPay. The order stays in
                // currentOrder for the status query in code 2. A null order only dismisses the
                // dialog.
                this.activity.currentOrder = (Order2)message.obj;
                if (this.activity.currentOrder != null) {
                    this.activity.alipayOrderInfo = this.activity.currentOrder.getMerchant();
                    this.activity.alipaySign = this.activity.currentOrder.getMerchantUrl();
                    this.activity.wxPayInfo = this.activity.currentOrder.getLogistics();
                    this.activity.startPay();
                }
                break;
            case 514:
                // A failure that arrives as a VolleyError rather than a CommandException.
                WaitDialogManager.dismiss(this.activity);
                this.activity.showNetworkError((VolleyError)message.obj);
        }

    }
}
