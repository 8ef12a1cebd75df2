/*
 * Handles the confirm-order button of MobileConfirmOrdersActivity. It records an analytics event,
 * then checks the selected address, the payment choice and the order contents in turn, and stops
 * with a toast at the first check that fails. When every check passes and no product has status 2,
 * it disables the button and calls saveOrder with the address coordinates and ids. Otherwise it
 * re-enables the button and shows a CartDeleteDialog2 whose yes answer, through
 * ConfirmOrdersDialogListener, closes the activity. All the state it reads and writes lives on the
 * activity.
 */
package com.zaltavan.mobile.activity;

import android.util.Log;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.ui.CartDeleteDialog2;

import java.util.Iterator;

class ConfirmOrdersClickListener implements View.OnClickListener {
    final MobileConfirmOrdersActivity activity;

    ConfirmOrdersClickListener(MobileConfirmOrdersActivity mobileConfirmOrdersActivity) {
        super();
        activity = mobileConfirmOrdersActivity;
    }

    public void onClick(View view) {
        Log.d("tag", "confirm_orders_button");
        StatService.onEvent(activity, "1001", activity.getString(R.string.orders_confirm_button), 1);

        // With no address selected there are two toasts: one when the order offers addresses but
        // none is chosen, and another when it has none at all.
        if (activity.selectedAddress == null) {
            if (activity.orderInfo != null && activity.orderInfo.getAddresses() != null && !activity.orderInfo.getAddresses().isEmpty()) {
                activity.showLongToastRes(R.string.net_error_input_address4);
            } else {
                activity.showLongToastRes(R.string.net_error_input_address);
            }
        } else if ("0".equals(activity.selectedAddress.getRegionCode()) || "0".equals(activity.selectedAddress.getDeliveryCode())) {
            activity.showLongToastRes(R.string.net_error_input_address3);
        } else if (activity.currentPaymentId == -1) {
            activity.showLongToastRes(R.string.net_error_input_payment);
        } else if (activity.initReceiver() || !"0".equals(activity.orderInfo.getDeliveryMode())) {
            // every product must be deliverable to the chosen address
            boolean deliverable = true;
            // The inner break leaves only the product loop, and the outer do-while keeps going
            // through the remaining groups. deliverable stays false once any product in any group
            // has getOnSale() false.
            Iterator groupIterator = activity.orderInfo.getShopGroups().iterator();
            do {
                if (!groupIterator.hasNext()) {
                    break;
                }

                Product2 product;
                for (Iterator productIterator = ((CartGroup) groupIterator.next()).getProducts().iterator(); productIterator.hasNext(); ) {
                    product = (Product2) productIterator.next();
                    if (!product.getOnSale()) {
                        deliverable = false;
                        break;
                    }
                }

            } while (true);
            if (!deliverable) {
                activity.showShortToast("此订单包含不支持配送地区商品，请修改");
                return;
            }
            // The button is disabled before the status scan so that a second tap cannot start
            // another save while this one runs. It is turned back on only in the branch that shows
            // the dialog.
            activity.confirmButton.setEnabled(false);
            activity.confirmButton.setBackgroundResource(R.color.font_color_light_grey);
            boolean allAvailable = true;
            // Same two-level scan as above: any product with status 2 in any group makes
            // allAvailable false.
            Iterator checkGroupIterator = activity.orderInfo.getShopGroups().iterator();
            do {
                if (!checkGroupIterator.hasNext()) {
                    break;
                }

                Product2 checkedProduct;
                for (Iterator checkProductIterator = ((CartGroup) checkGroupIterator.next()).getProducts().iterator(); checkProductIterator.hasNext(); ) {
                    checkedProduct = (Product2) checkProductIterator.next();
                    if (checkedProduct.getStatus() == 2) {
                        allAvailable = false;
                        break;
                    }
                }

            } while (true);
            if (allAvailable) {
                activity.saveOrder(activity.shopGroups, String.valueOf(activity.selectedAddress.getLongitude()), String.valueOf(activity.selectedAddress.getLatitude()), activity.selectedAddress.getAddressId(), activity.orderInfo.getStatusCode(), activity.orderRequest);
            } else {
                activity.confirmButton.setEnabled(true);
                activity.confirmButton.setBackgroundResource(R.color.detial_main_color);
                // The dialog and its callback are created once and kept on the activity; later
                // taps only reset the texts and show it again.
                if (activity.progressDialog == null) {
                    activity.progressDialog = new CartDeleteDialog2(activity);
                    activity.progressDialog
                            .setCallback(new ConfirmOrdersDialogListener(this));
                }
                activity.progressDialog
                        .setTipsAndInfo(activity
                                        .getString(R.string.prompt),
                                activity
                                        .getString(R.string.orders_distribution_not2));
                // The cancel string is given first and the distribution button string second, in
                // the order setYesAndNoText takes them.
                activity.progressDialog.setYesAndNoText(activity
                                .getString(R.string.cancel),
                        activity
                                .getString(R.string.orders_distribution_not_button));
                activity.progressDialog.show();
            }
        } else {
            activity.showLongToastRes(R.string.net_error_address);
        }
    }
}
