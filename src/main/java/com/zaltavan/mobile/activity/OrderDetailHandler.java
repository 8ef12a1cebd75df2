package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.OrdersListAdapter;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.Shipment;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.OrderModule;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.pay.PayResult;
import com.zaltavan.mobile.ui.OrderCancelDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Main-thread handler for the order detail screen. Message codes: 0 loaded, 1 failed, 5 submitted,
 * 21 Alipay result, 23 from the order query callback, 769/770 logistics. Whatever the code, the
 * refresh layout is completed and the wait dialog dismissed at the end.
 */
class OrderDetailHandler extends Handler {

    final MobileOrderByDetailedActivity activity;

    OrderDetailHandler(final MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // order detail loaded
            case 0:
                // Clears the load state. It is cleared again after the block, so a null order also
                // leaves the error state.
                activity.setLoadState(null);
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.addressLayout.setVisibility(View.VISIBLE);
                activity.productLayout.setVisibility(View.VISIBLE);
                activity.payLayout.setVisibility(View.VISIBLE);
                activity.footerLayout.setVisibility(View.VISIBLE);
                // Hidden here; shown further down only when the order has non-blank invoice
                // content.
                activity.buyerLayout.setVisibility(View.GONE);

                Order2 order = (Order2) msg.obj;
                // The order is stored even when null. The other message cases check activity.order
                // before use.
                activity.order = order;
                if (activity.order != null){
                    if ("2".equalsIgnoreCase(activity.order.getProductSpec())){
                        activity.updateOrderActions();
                    }

                    activity.showOrder(activity.order);

                    activity.bindOrderInfo(activity.order);
                    activity.serviceTel = null;

                    activity.storeCode = activity.order.getPayment().getStoreCode();
                    // Falls back to the backup number when the main service number is blank. The
                    // result is reused by the logistics tip in case 769.
                    if (!StringUtils.isBlank(activity.order.getPayment().getServiceTel())) {
                        activity.serviceTel = activity.order.getPayment().getServiceTel();
                    } else {
                        activity.serviceTel = activity.order.getPayment().getServiceTelBackup();
                    }
                    activity.serviceTelView.setText(activity.serviceTel);

                    activity.totalPriceView.setText(activity.getString(R.string.orders_detailed_also) + activity.getString(R.string.cart_rmb) + activity.order.getWeight());
                    activity.receiveTimeView.setText(activity.getString(R.string.order_receive_text) + activity.order.getSize());

                    if ("1".equals(activity.order.getGender())) {
                        activity.receiverTypeView.setVisibility(View.VISIBLE);
                        activity.receiverTypeView.setText(activity.getString(R.string.addr_nvshi));
                    } else if ("2".equals(activity.order.getGender())) {
                        activity.receiverTypeView.setVisibility(View.VISIBLE);
                        activity.receiverTypeView.setText(activity.getString(R.string.addr_xiansheng));
                    } else {
                        activity.addressView.setText("");
                    }

                    if (!StringUtils.isBlank(activity.order.getWarranty())) {
                        activity.addressView.setText(activity.order.getWarranty());
                    } else if (!StringUtils.isBlank(activity.order.getRecipient())) {
                        activity.addressView.setText(activity.order.getRecipient());
                    } else {
                        activity.addressView.setText("");
                    }

                    // Joins the address parts with single spaces. The carrier part is skipped when
                    // blank, so no double space appears.
                    StringBuilder sbAddress = new StringBuilder();
                    sbAddress.append(activity.order.getVersion()).append(" ");
                    sbAddress.append(activity.order.getSku()).append(" ");
                    sbAddress.append(activity.order.getModel()).append(" ");
                    if (!StringUtils.isBlank(activity.order.getCarrier())) {
                        sbAddress.append(activity.order.getCarrier()).append(" ");
                    }
                    sbAddress.append(activity.order.getOrigin());

                    // Keeps the previous store id when the sku id is empty.
                    if (activity.order.getSkuId().length() > 0) {
                        activity.storeInfo.setStoreId(activity.order.getSkuId());
                        activity.storeId = activity.order.getSkuId();
                    }
                    activity.storeInfo.setStoreName(activity.order.getProductName());

                    // A missing serial, or the literal text "null", is replaced by the pay type,
                    // unless that is also empty or "null".
                    String imei = activity.order.getSerial();
                    if ((TextUtils.isEmpty(imei) || "null".equals(imei)) && !TextUtils.isEmpty(activity.order.getPayType()) && !"null".equals(activity.order.getPayType())) {
                        imei = activity.order.getPayType();
                    }

                    activity.storeNameView.setText(activity.getResources().getString(R.string.product_detail_store)+imei);

                    activity.productNameView.setText(activity.order.getProductName());

                    // The same logo, scaled to 150x150, fills both the product image and the
                    // merchant logo below.
                    activity.imageLoader.displayImage(ResourceModule.getResourceMinZoom(activity.order.getPayment().getLogoUrl(), 150, 150), activity.productImageView, activity.displayOptions);

                    activity.detailAddressView.setText(activity.getResources().getString(R.string.address_deo) + sbAddress.toString());
                    activity.orderNumberView.setText(activity.order.getOutTradeNo());

                    activity.orderTimeView.setText(activity.order.getOrderTime());
                    activity.shipTimeView.setText(activity.getString(R.string.orders_detailed_fahuo_date, activity.order.getInvoiceType()));
                    activity.imageLoader.displayImage(ResourceModule.getResourceMinZoom(activity.order.getPayment().getLogoUrl(), 150, 150), activity.merchantLogoView, activity.displayOptions);

                    // payFlag is "0" only for brand codes "01" and "00". Every other code,
                    // including unknown ones, falls through to "1". Case 23 reads payFlag to
                    // decide whether the online pay layout is shown.
                    if ("20".equals(activity.order.getBrand())){
                        activity.payTypeText="支付宝支付";
                        activity.payFlag = "1";
                    }else if("01".equals(activity.order.getBrand())){
                        activity.payTypeText="货到付款POS支付";
                        activity.payFlag = "0";
                    }else if("00".equals(activity.order.getBrand())){
                        activity.payTypeText="货到付款现金支付";
                        activity.payFlag = "0";
                    }else if("21".equals(activity.order.getBrand())){
                        activity.payTypeText="微信支付";
                        activity.payFlag = "1";
                    }else {
                        activity.payTypeText="银联支付";
                        activity.payFlag = "1";
                    }
                    activity.payTypeView.setText(activity.payTypeText);

                    String buyer = activity.getString(R.string.order_detail_buyer, activity.order.getInvoiceContent());
                    // Highlights the formatted buyer text from index 5 to its end.
                    CharSequence spannedString = StringUtils.highlight(buyer, 5, buyer.length(),activity.getResources().getColor(R.color.font_color_light_grey));
                    if(!StringUtils.isBlank(activity.order.getInvoiceContent())) {
                        activity.buyerLayout.setVisibility(View.VISIBLE);
                    }
                    activity.buyerView.setText(spannedString);

                    activity.freightView.setText(StringUtils.formatPrice(activity.order.getFreight()));
                    activity.refreshPriceViews();
                    double totalPrice = 0.0d;
                    // Only a positive weight is added. For a weight of 0 or -3.5 the price view
                    // shows a total of 0.
                    if (activity.order.getWeight() > 0.0) {
                        totalPrice = totalPrice + activity.order.getWeight();
                    }
                    activity.priceView.setText(StringUtils.formatPrice(totalPrice));

                    activity.orderMap.put("list", activity.order);
                    // "control" false renders the list in its normal state. Case 29 flips it to
                    // true and redraws.
                    activity.orderMap.put("control", false);
                    activity.adapter = new OrdersListAdapter(activity, activity.orderMap, activity.imageLoader, activity.handler);
                    activity.productListView.setAdapter(activity.adapter);
                    // Each new adapter gets its own click listener, because the adapter is rebuilt
                    // on every load.
                    activity.adapter.setClickListener(new OrderItemClickListener(this));
                    // Re-measures the list height after the adapter change so it fits inside the
                    // scrolling page.
                    ZaltaVanApp.fitListViewHeight(activity.productListView);
                    // Delivery info is only requested while the delivery section is visible. Its
                    // reply comes back to this handler.
                    if(activity.deliveryLayout.getVisibility()== View.VISIBLE) {
                        OrderModule.getInstance().deliveryinfo(activity.orderId, this);
                    }
                }
                activity.setLoadState(null);
                break;
            // request failed
            case 1:
                CommandException e1= (CommandException) msg.obj;
                activity.setLoadState(e1);
                break;
            case 2:
                // Skipped until an order has loaded. The order's merchant logo field is what gets
                // passed as the status key.
                if (activity.order!=null){
                    CartModule2.getInstance().getOrderStatus(activity.handler,activity.order.getMerchantLogo());
                }
                break;

            case 3:
            // Codes 3 and 6 are both treated as a failed payment.
            case 6:
                Log.d("tag","支付失败");
                WaitDialogManager.dismiss(activity);

                activity.onPayFailed();
                break;

            case 4:
                WaitDialogManager.dismiss(activity);
                Log.d("tag","支付成功");

                activity.onPaySuccess();
                break;

            // order submitted
            case 5:
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.addressLayout.setVisibility(View.VISIBLE);
                ((Boolean) msg.obj).booleanValue();
                activity.showShortToast(activity.getResources().getString(R.string.orders_success));
                activity.loadOrder(activity.orderId);
                activity.setResult(Activity.RESULT_OK, new Intent());
                break;

            case 7: {
                // Expects activity.order to be loaded already, because its trade number is read
                // here.
                String payInfo = (String) msg.obj;
                activity.payOrder(activity.order.getOutTradeNo(), payInfo);
                WaitDialogManager.show(activity);
                break;
            }

            // Alipay SDK result
            case 21:{
                // Takes only the first out_trade_no pair and strips its quotes. For example,
                // out_trade_no="A123" gives A123. A value too short to strip throws, which is
                // swallowed and leaves orderId empty.
                String[] paras = ((String) msg.obj).split("&");

                String orderId="";
                for (String pre:paras) {
                    if (pre==null)continue;
                    if (pre.startsWith("out_trade_no=")){
                        try {
                            orderId = pre.substring("out_trade_no=\"".length(), pre.length() - 1);
                        }catch (Exception e){}
                        break;
                    }
                }

                // The raw result string is parsed a second time, separately from the loop above,
                // to get the status.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();

                String resultStatus = payResult.resultStatus;

                // resultStatus "9000" together with a successful result means the payment went through
                if (TextUtils.equals(resultStatus, "9000") && payResult.success) {
                    CartModule2.getInstance().appCallback(activity.handler,orderId);
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                    activity.onPaySuccess();
                } else {
                    // "8000": the result is still being confirmed
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // any other status counts as a failed payment
                        activity.onPayFailed();
                    }
                }
                break;
            }

            // order cancelled
            case 23:
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.addressLayout.setVisibility(View.VISIBLE);
                ((Boolean) msg.obj).booleanValue();

                // Created once and reused by later cancel messages.
                if(activity.cancelDialog == null){
                    activity.cancelDialog = new OrderCancelDialog(activity);
                }

                // When refund info exists, the dialog always gets pay status "0" and the online
                // pay layout is hidden, whatever payFlag says.
                if(activity.refundInfo!=null){
                    activity.cancelDialog.setPayStatus("0");
                    activity.onlinePayLayout.setVisibility(View.GONE);
                }else{
                    activity.cancelDialog.setPayStatus(activity.payFlag);
                    if("1".equals(activity.payFlag)){
                        activity.onlinePayLayout.setVisibility(View.VISIBLE);
                    }else{
                        activity.onlinePayLayout.setVisibility(View.GONE);
                    }
                }
                activity.cancelDialog.updateAndShow();
                // Reloads the order so the screen reflects the cancellation, and reports RESULT_OK
                // to the caller.
                activity.loadOrder(activity.orderId);
                activity.setResult(Activity.RESULT_OK, new Intent());
                break;

            case 29:
                // Switches the list to "control" mode. Nothing is done if no order list or adapter
                // exists yet.
                if (null != activity.orderMap) {
                    activity.orderMap.put("control", true);
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                        ZaltaVanApp.fitListViewHeight(activity.productListView);
                    }
                }
                break;

            case 513:
                // Kept even when null. ReloadDialogCallback applies it later only if it is
                // non-null.
                activity.refreshedOrder = (Order2)msg.obj;
                if (activity.refreshedOrder!=null){
                    activity.merchantName = activity.refreshedOrder.getMerchant();
                    activity.merchantUrl = activity.refreshedOrder.getMerchantUrl();
                    activity.logistics = activity.refreshedOrder.getLogistics();
                    activity.applyRefreshedOrder();
                }
                break;

            case 514:
                activity.showNetworkError((VolleyError) msg.obj);
                break;

            // logistics loaded
            case 769:
                // Only the first shipment is shown. The list must not be null, because size() is
                // called on it.
                activity.shipments = (ArrayList<Shipment>)msg.obj;

                if(activity.shipments.size()>0){
                    // The tip is shown only when both a service number and an ETA exist. Otherwise
                    // its visibility is left as it was.
                    if (!StringUtils.isBlank(activity.serviceTel) && !StringUtils.isBlank(activity.shipments.get(0).getEta())) {
                        activity.logisticsTipView.setVisibility(View.VISIBLE);
                        SpannableString spannableString = new SpannableString("客服热线："+activity.serviceTel);
                        // Colors the five-character label that precedes the number, not the number
                        // itself.
                        spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        activity.logisticsTipView.setText(spannableString);
                    }

                    activity.logisticsView.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableString text = new SpannableString(activity.shipments.get(0).getCarrier());
                    // Matches numbers such as 010-12345678, 400-123-4567 or a plain 11-digit run.
                    Pattern pattern = Pattern.compile("((\\d{3,4}-\\d{7,8})|(\\d{3}-\\d{3}-\\d{4})|(\\d{11}))");
                    Matcher matcher = pattern.matcher(activity.shipments.get(0).getCarrier());
                    String phone = null;
                    // make every phone number in the logistics text clickable
                    while (matcher.find()){
                        phone = matcher.group(1).toString();
                        text.setSpan(new PhoneSpan(activity,phone), matcher.start(), matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // phone only records whether any match was found. Without a match, the plain
                    // carrier text is used and the spans are dropped.
                    if (phone!=null){
                        activity.logisticsView.setText(text);
                    }else{
                        activity.logisticsView.setText(activity.shipments.get(0).getCarrier());
                    }

                    activity.logisticsRefreshView.setText(activity.shipments.get(0).getTrackingNo());
                }else{
                    activity.logisticsView.setText(activity.getResources().getString(R.string.orders_wuliu_nodata));
                    activity.logisticsTipView.setVisibility(View.GONE);
                }
                break;

            // logistics request failed
            case 770:
                activity.logisticsView.setText(activity.getResources().getString(R.string.orders_wuliu_fail));
                activity.logisticsTipView.setVisibility(View.GONE);
                // Shows the refresh view with retry text so the user can request logistics again.
                activity.logisticsRefreshView.setVisibility(View.VISIBLE);
                activity.logisticsRefreshView.setText(activity.getResources().getString(R.string.orders_wuliu_refresh));
                break;
        }

        // Runs after every message, including codes with no case above.
        if (activity.refreshLayout!=null){
            activity.refreshLayout.onRefreshComplete();
        }
        WaitDialogManager.dismiss(activity);
    }
}
