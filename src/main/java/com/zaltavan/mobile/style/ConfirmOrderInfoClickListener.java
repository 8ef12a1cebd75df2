/*
 * Shows the delivery dialog for one confirm-order store group. The dialog is built from a fresh
 * one-entry list holding the store's name and distance, and a new dialog is created on every tap.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.ExpressItem;
import com.zaltavan.mobile.ui.ExpressDeliveryDialog;

import java.util.ArrayList;

class ConfirmOrderInfoClickListener implements View.OnClickListener{
    final ConfirmOrdersProductStyle curr;

    ConfirmOrderInfoClickListener(ConfirmOrdersProductStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onClick(View v) {
    String storeName = curr.cartGroup.getStoreName();
    ArrayList<ExpressItem> expressItemList = new ArrayList<ExpressItem>();
    ExpressItem expressItem = new ExpressItem();
    expressItem.setName(storeName);
    // Requires the group to have a store location set, since its distance is read directly.
    expressItem.setDistance(curr.cartGroup.getStoreLocation().getDistance());
    expressItemList.add(expressItem);
    ExpressDeliveryDialog expressDialog = new ExpressDeliveryDialog(curr.getContext(), expressItemList);
    expressDialog.show();
}}
