/*
 * Receives every result for the order detail screen and updates MobileOrderByDetailedActivity's
 * views and fields according to msg.what. The callbacks in this package post load results (0),
 * cancel results (23), submit results (5) and the shared failure code (1), and AlipayRunnable
 * posts the raw Alipay result (21). Other codes come from request modules that are handed
 * activity.handler or this handler. Case 0 stores the order and derived fields such as payFlag,
 * phoneNumber and productDetail, which later cases and the click listeners read. Whatever the
 * code, each message ends by completing the pull-to-refresh and dismissing the wait dialog.
 */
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
                activity.handleOrderResult(null);
                activity.statusLayout.setVisibility(View.VISIBLE);
                activity.receiveLayout.setVisibility(View.VISIBLE);
                activity.payOrdersList.setVisibility(View.VISIBLE);
                activity.payLayout.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                // The remark row starts hidden and is shown further down only when the order has
                // non-blank invoice content.
                activity.remarkLayout.setVisibility(View.GONE);

                Order2 order = (Order2) msg.obj;
                activity.order = order;
                // With a null order, all stored fields keep their previous values and only the
                // layout visibility above changes.
                if (activity.order != null){
                    if ("2".equalsIgnoreCase(activity.order.getProductSpec())){
                        activity.updateActionBar(activity.order);
                    }

                    activity.showOrderStatus(activity.order);

                    activity.updateActionBar(activity.order);
                    // phoneNumber is cleared before it is chosen, so a previous order's number
                    // never lingers. It prefers getServiceTel and falls back to
                    // getServiceTelBackup when that is blank, and case 769 reuses it for the
                    // hotline row.
                    activity.phoneNumber = null;

                    activity.storeCode = activity.order.getPayment().getStoreCode();
                    activity.isSelf = activity.order.getPayment().getIsSelf();
                    if (!StringUtils.isBlank(activity.order.getPayment().getServiceTel())) {
                        activity.phoneNumber = activity.order.getPayment().getServiceTel();
                    } else {
                        activity.phoneNumber = activity.order.getPayment().getServiceTelBackup();
                    }
                    activity.ztelText.setText(activity.phoneNumber);

                    // getWeight is appended unformatted after the orders_detailed_also and
                    // cart_rmb strings; a weight of 12.5 shows as those strings followed by 12.5.
                    activity.haixuzhifuText.setText(activity.getString(R.string.orders_detailed_also) + activity.getString(R.string.cart_rmb) + activity.order.getWeight());
                    activity.receiverText.setText(activity.getString(R.string.order_receive_text) + activity.order.getSize());

                    if ("1".equals(activity.order.getGender())) {
                        activity.genderText.setVisibility(View.VISIBLE);
                        activity.genderText.setText(activity.getString(R.string.addr_nvshi));
                    } else if ("2".equals(activity.order.getGender())) {
                        activity.genderText.setVisibility(View.VISIBLE);
                        activity.genderText.setText(activity.getString(R.string.addr_xiansheng));
                    } else {
                        activity.telephoneText.setText("");
                    }

                    // The phone line prefers getWarranty, then getRecipient, and otherwise shows
                    // nothing.
                    if (!StringUtils.isBlank(activity.order.getWarranty())) {
                        activity.telephoneText.setText(activity.order.getWarranty());
                    } else if (!StringUtils.isBlank(activity.order.getRecipient())) {
                        activity.telephoneText.setText(activity.order.getRecipient());
                    } else {
                        activity.telephoneText.setText("");
                    }

                    // The address joins version, model, sku, the optional carrier and origin with
                    // single spaces. For example, with a blank carrier, parts A, B, C and origin D
                    // give "A B C D".
                    StringBuilder sbAddress = new StringBuilder();
                    sbAddress.append(activity.order.getVersion()).append(" ");
                    sbAddress.append(activity.order.getModel()).append(" ");
                    sbAddress.append(activity.order.getSku()).append(" ");
                    if (!StringUtils.isBlank(activity.order.getCarrier())) {
                        sbAddress.append(activity.order.getCarrier()).append(" ");
                    }
                    sbAddress.append(activity.order.getOrigin());

                    // An empty skuId leaves productDetail's store id, storeId and ntalkerKey
                    // unchanged. StoreClickListener later hands productDetail to
                    // StoreHomeActivity.
                    if (activity.order.getSkuId().length() > 0) {
                        activity.productDetail.setStoreId(activity.order.getSkuId());
                        activity.storeId = activity.order.getSkuId();
                        activity.ntalkerKey = activity.order.getSkuId();
                    }
                    activity.productDetail.setStoreName(activity.order.getProductName());

                    // Falls back to getPayType when the serial is empty or the literal text
                    // "null", but only if the pay type itself is neither of those.
                    String imei = activity.order.getSerial();
                    if ((TextUtils.isEmpty(imei) || "null".equals(imei)) && !TextUtils.isEmpty(activity.order.getPayType()) && !"null".equals(activity.order.getPayType())) {
                        imei = activity.order.getPayType();
                    }

                    activity.storeLoginText.setText(activity.getResources().getString(R.string.product_detail_store)+imei);

                    activity.storeNameText.setText(activity.order.getProductName());

                    // The same logo URL, requested at 150 by 150, is also loaded into
                    // storeLogoImage a few lines below.
                    activity.imageLoader.displayImage(ResourceModule.getResourceMinZoom(activity.order.getPayment().getLogoUrl(), 150, 150), activity.storeLogoImage2, activity.imageOptions);

                    activity.addressText.setText(activity.getResources().getString(R.string.address_deo) + sbAddress.toString());
                    activity.orderIdText.setText(activity.order.getOutTradeNo());

                    activity.payTimeText.setText(activity.order.getOrderTime());
                    activity.deliveryTimeText.setText(activity.getString(R.string.orders_detailed_fahuo_date, activity.order.getInvoiceType()));
                    activity.imageLoader.displayImage(ResourceModule.getResourceMinZoom(activity.order.getPayment().getLogoUrl(), 150, 150), activity.storeLogoImage, activity.imageOptions);

                    // Maps the brand code to a label and a payFlag. "20" and "21" give "1", and
                    // "01" and "00" give "0". Any other code, including null, gives 银联支付 with "1".
                    // Case 23 reads payFlag to decide whether the pay layout stays visible.
                    String payTypeText;
                    if ("20".equals(activity.order.getBrand())){
                        payTypeText="支付宝支付";
                        activity.payFlag = "1";
                    }else if("01".equals(activity.order.getBrand())){
                        payTypeText="货到付款POS支付";
                        activity.payFlag = "0";
                    }else if("00".equals(activity.order.getBrand())){
                        payTypeText="货到付款现金支付";
                        activity.payFlag = "0";
                    }else if("21".equals(activity.order.getBrand())){
                        payTypeText="微信支付";
                        activity.payFlag = "1";
                    }else {
                        payTypeText="银联支付";
                        activity.payFlag = "1";
                    }
                    activity.payStyleText.setText(payTypeText);

                    String buyer = activity.getString(R.string.order_detail_buyer, activity.order.getInvoiceContent());
                    // Light grey is applied from index 5 to the end of the formatted buyer string.
                    CharSequence spannedString = StringUtils.highlight(buyer, 5, buyer.length(),activity.getResources().getColor(R.color.font_color_light_grey));
                    if(!StringUtils.isBlank(activity.order.getInvoiceContent())) {
                        activity.remarkLayout.setVisibility(View.VISIBLE);
                    }
                    activity.userRemarkText.setText(spannedString);

                    activity.carriageText.setText(StringUtils.formatPrice(activity.order.getFreight()));
                    activity.fillOrderInfo();
                    // The total is getWeight when that is positive and 0.0 otherwise; a weight of
                    // -1.0 therefore shows as formatPrice(0.0).
                    double totalPrice = 0.0d;
                    if (activity.order.getWeight() > 0.0) {
                        totalPrice = totalPrice + activity.order.getWeight();
                    }
                    activity.totalText.setText(StringUtils.formatPrice(totalPrice));

                    // control starts as false here, and case 29 later sets it to true and
                    // refreshes the rows. A new OrdersListAdapter is built on every load, and its
                    // button taps open ReturnTypeActivity through OrderItemClickListener.
                    activity.extraMap.put("list", activity.order);
                    activity.extraMap.put("control", false);
                    activity.adapter = new OrdersListAdapter(activity, activity.extraMap, activity.imageLoader, activity.handler);
                    activity.payOrdersList.setAdapter(activity.adapter);
                    activity.adapter.setClickListener(new OrderItemClickListener(this));
                    // Called after setAdapter, so the list height is measured from the new rows.
                    ZaltaVanApp.fitListViewHeight(activity.payOrdersList);
                    // Logistics are requested only while logisticsLayout is visible, and this
                    // handler is passed along to receive the reply.
                    if(activity.logisticsLayout.getVisibility()== View.VISIBLE) {
                        OrderModule.getInstance().deliveryinfo(activity.orderId, this);
                    }
                }
                activity.handleOrderResult(null);
                break;
            // request failed
            case 1:
                // Shared failure path: OrderDetailLoadCallback, OrderDetailQueryCallback and
                // OrderSubmitCallback all post what=1 with the CommandException.
                CommandException error= (CommandException) msg.obj;
                activity.handleOrderResult(error);
                break;
            case 2:
                // Requests the order status keyed by getMerchantLogo, with replies going to
                // activity.handler. Nothing is sent until an order has loaded.
                if (activity.order!=null){
                    CartModule2.getInstance().getOrderStatus(activity.handler,activity.order.getMerchantLogo());
                }
                break;

            // Codes 3 and 6 are both treated as a failed payment.
            case 3:
            case 6:
                Log.d("tag","支付失败");
                WaitDialogManager.dismiss(activity);

                activity.showPayFailedDialog();
                break;

            case 4:
                WaitDialogManager.dismiss(activity);
                Log.d("tag","支付成功");

                activity.goToOrderSuccess();
                break;

            // order submitted
            case 5:
                activity.statusLayout.setVisibility(View.VISIBLE);
                activity.receiveLayout.setVisibility(View.VISIBLE);
                ((Boolean) msg.obj).booleanValue();
                activity.showShortToast(activity.getResources().getString(R.string.orders_success));
                // Reloads so the screen reflects the submitted state; RESULT_OK tells the
                // launching screen that the order changed.
                activity.loadOrder(activity.orderId);
                activity.setResult(Activity.RESULT_OK, new Intent());
                break;

            case 7: {
                // The cancel reason picked in OrderCancelOptionDialog; cancels this screen's order.
                String payInfo = (String) msg.obj;
                activity.cancelOrder(activity.orderId, payInfo);
                break;
            }

            // Alipay SDK result
            case 21:{
                // Takes the first out_trade_no field from the &-separated result, dropping the
                // out_trade_no=" prefix (14 chars) and the last character. For example,
                // out_trade_no="A1" (17 chars) gives substring(14, 16), which is A1.
                String[] paras = ((String) msg.obj).split("&");

                String orderId="";
                for (String pre:paras) {
                    if (pre==null)continue;
                    if (pre.startsWith("out_trade_no=")){
                        try {
                            // If the field is too short for this substring, the exception is
                            // swallowed and orderId stays empty. The loop still stops at the first
                            // matching field either way.
                            orderId = pre.substring("out_trade_no=\"".length(), pre.length() - 1);
                        }catch (Exception e){}
                        break;
                    }
                }

                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();

                String resultStatus = payResult.resultStatus;

                // resultStatus "9000" together with a successful result means the payment went through
                if (TextUtils.equals(resultStatus, "9000") && payResult.success) {
                    // appCallback receives the parsed orderId, which is empty when no out_trade_no
                    // field was found or it could not be cut.
                    CartModule2.getInstance().appCallback(activity.handler,orderId);
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                    activity.goToOrderSuccess();
                } else {
                    // "8000": the result is still being confirmed
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // any other status counts as a failed payment
                        activity.showPayFailedDialog();
                    }
                }
                break;
            }

            // order cancelled
            case 23:
                activity.statusLayout.setVisibility(View.VISIBLE);
                activity.receiveLayout.setVisibility(View.VISIBLE);
                ((Boolean) msg.obj).booleanValue();

                // The cancel dialog is created once and then reused for later cancellations on
                // this screen.
                if(activity.cancelDialog == null){
                    activity.cancelDialog = new OrderCancelDialog(activity);
                }

                // When refund info exists, the dialog always gets pay status "0" and the pay
                // layout is hidden, whatever payFlag says.
                if(activity.refundInfo!=null){
                    activity.cancelDialog.setPayStatus("0");
                    activity.payLayout.setVisibility(View.GONE);
                }else{
                    activity.cancelDialog.setPayStatus(activity.payFlag);
                    if("1".equals(activity.payFlag)){
                        activity.payLayout.setVisibility(View.VISIBLE);
                    }else{
                        activity.payLayout.setVisibility(View.GONE);
                    }
                }
                activity.cancelDialog.updateAndShow();
                // Reloads the order so its cancelled state is shown, and RESULT_OK tells the
                // launching screen that the order changed.
                activity.loadOrder(activity.orderId);
                activity.setResult(Activity.RESULT_OK, new Intent());
                break;

            case 29:
                // Does nothing until case 0 has filled extraMap and built the adapter; after that
                // it sets control to true, redraws the rows and refits the list height.
                if (null != activity.extraMap) {
                    activity.extraMap.put("control", true);
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                        ZaltaVanApp.fitListViewHeight(activity.payOrdersList);
                    }
                }
                break;

            case 513:
                // Keeps the returned order in orderInfo and copies getMerchant, getMerchantUrl and
                // getLogistics into payParam, paySign and contactCard before pay() runs.
                // ReloadDialogCallback's yes button also pays using this stored orderInfo.
                activity.orderInfo = (Order2)msg.obj;
                if (activity.orderInfo!=null){
                    activity.payParam = activity.orderInfo.getMerchant();
                    activity.paySign = activity.orderInfo.getMerchantUrl();
                    activity.contactCard = activity.orderInfo.getLogistics();
                    activity.pay();
                }
                break;

            case 514:
                activity.showNetworkError((VolleyError) msg.obj);
                break;

            // logistics loaded
            case 769:
                // Only the first shipment in the list is displayed.
                ArrayList<Shipment> shipments = (ArrayList<Shipment>)msg.obj;

                if(shipments.size()>0){
                    // The hotline row appears only when both phoneNumber from case 0 and the first
                    // shipment's eta are non-blank. The span turns its first 5 characters, the
                    // label 客服热线：, opaque red.
                    if (!StringUtils.isBlank(activity.phoneNumber) && !StringUtils.isBlank(shipments.get(0).getEta())) {
                        activity.orderWuliuCallText.setVisibility(View.VISIBLE);
                        SpannableString spannableString = new SpannableString("客服热线："+activity.phoneNumber);
                        spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        activity.orderWuliuCallText.setText(spannableString);
                    }

                    // LinkMovementMethod lets clickable spans in this text receive taps.
                    activity.logisticsShowText.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableString text = new SpannableString(shipments.get(0).getCarrier());
                    // Matches 3-4 digits, a dash and 7-8 digits (010-12345678), dashed 3-3-4
                    // digits (123-456-7890), or 11 digits in a row (12345678901).
                    Pattern pattern = Pattern.compile("((\\d{3,4}-\\d{7,8})|(\\d{3}-\\d{3}-\\d{4})|(\\d{11}))");
                    Matcher matcher = pattern.matcher(shipments.get(0).getCarrier());
                    String phone = null;
                    // make every phone number in the logistics text clickable
                    while (matcher.find()){
                        phone = matcher.group(1).toString();
                        text.setSpan(new PhoneSpan(activity,phone), matcher.start(), matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // phone stays null when nothing matched, in which case the plain carrier text
                    // is shown instead of the spanned copy.
                    if (phone!=null){
                        activity.logisticsShowText.setText(text);
                    }else{
                        activity.logisticsShowText.setText(shipments.get(0).getCarrier());
                    }

                    activity.logisticsTimeText.setText(shipments.get(0).getTrackingNo());
                }else{
                    // With an empty shipment list, a no-data message is shown and the hotline row
                    // is hidden.
                    activity.logisticsShowText.setText(activity.getResources().getString(R.string.orders_wuliu_nodata));
                    activity.orderWuliuCallText.setVisibility(View.GONE);
                }
                break;

            // logistics request failed
            case 770:
                // On failure, the hotline row is hidden and logisticsTimeText is made visible to
                // show a refresh hint in place of a time.
                activity.logisticsShowText.setText(activity.getResources().getString(R.string.orders_wuliu_fail));
                activity.orderWuliuCallText.setVisibility(View.GONE);
                activity.logisticsTimeText.setVisibility(View.VISIBLE);
                activity.logisticsTimeText.setText(activity.getResources().getString(R.string.orders_wuliu_refresh));
                break;
        }

        // Runs after the switch for every code, including codes it does not list. This closes the
        // pull-to-refresh and any wait dialog shown by RefreshClickListener or
        // DeliveryDialogCallback once a reply arrives.
        if (activity.scrollList!=null){
            activity.scrollList.onRefreshComplete();
        }
        WaitDialogManager.dismiss(activity);
    }
}
