/*
 * Reacts to a spec being picked. It tells the other spec views what is chosen elsewhere, refreshes
 * the selected product and its pricing, and fixes the count against the new stock. It then either
 * calls CategoryModule2.canbuy for type "3" products or sets the bottom bar for the dialog's
 * sourceType. Shared state is read and written directly on SpecDialog.
 */
package com.zaltavan.mobile.ui;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CategoryNode2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class SpecSelectListener implements SpecSelectCallback {
    final SpecDialog dialog;

    SpecSelectListener(SpecDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onSpecSelected(SpecSelectView specView, CategoryNode2 node, int position) {
        // The loops work on a copy of specViews.
        ArrayList views = new ArrayList(this.dialog.specViews);
        ArrayList selections = new ArrayList();
        Iterator iterator = views.iterator();
        while(iterator.hasNext()) {
            SpecSelectView view = ((SpecSelectView) iterator.next());
            if(view.getSelectedSpec() != null) {
                selections.add(view.getSelectedSpec());
            }
        }

        // Give every other view the selections made outside of it
        iterator = views.iterator();
        // When the views hold A, B and C and the first one is tapped, the second gets [A, C] and
        // the third gets [A, B]. remove drops one equal entry, and the tapped view gets no update.
        while(iterator.hasNext()) {
            SpecSelectView view = ((SpecSelectView) iterator.next());
            if(view == specView) {
                continue;
            }

            ArrayList others = new ArrayList(selections);
            others.remove(view.getSelectedSpec());
            view.updateOtherSelected(others);
        }

        // collectSelection is called after the views are updated; its STOCK_BALANCE string is
        // parsed below as the stock.
        HashMap selection = this.dialog.collectSelection();
        if(this.dialog.selectedProduct != null) {
            // The new product goes to the outer handler as what 42 and point use is reset; when
            // productVo is set, applyPricing reprices it.
            Message productMessage = new Message();
            productMessage.what = 42;
            productMessage.obj = this.dialog.selectedProduct;
            this.dialog.handler.sendMessage(productMessage);
            this.dialog.usePoints = false;
            if(this.dialog.productVo != null) {
                this.dialog.applyPricing(this.dialog.usePoints, null);
            }
        }

        int stock = Integer.parseInt((String) selection.get("STOCK_BALANCE"));
        // A blank count becomes "1" whatever the stock, and the confirm button is left as it was.
        // Otherwise positive stock turns 0 into 1 and enables confirm, while zero or negative
        // stock forces 0 and greys confirm out.
        if("".equals(this.dialog.countEdit.getText().toString())) {
            this.dialog.countEdit.setText("1");
        }
        else {
            this.dialog.selectMode = Integer.parseInt(this.dialog.countEdit.getText().toString());
            if(stock > 0) {
                if(this.dialog.selectMode == 0) {
                    this.dialog.countEdit.setText(String.valueOf(1));
                }
                else {
                    this.dialog.countEdit.setText(String.valueOf(this.dialog.selectMode));
                }

                this.dialog.confirmText.setBackgroundResource(R.drawable.orange_button_selector);

                this.dialog.confirmText.setFocusable(true);
            }
            else {
                this.dialog.countEdit.setText(String.valueOf(0));

                this.dialog.confirmText.setBackgroundResource(R.drawable.spec_confirm_gray);

                this.dialog.confirmText.setFocusable(false);
            }
        }

        // With no selected product, the count is fixed but no canbuy call or bottom bar change
        // follows.
        if(this.dialog.selectedProduct != null) {
            // Type "3" shows waitLayout, enables shareConfirm and calls canbuy with the fixed
            // channel "4"; the answer comes back on callbackHandler.
            if("3".equals(this.dialog.selectedProduct.getType())) {
                this.dialog.waitLayout.setVisibility(View.VISIBLE);
                try {
                    if(false) {
                        throw (CommandException) null;
                    }

                    String userId = "0";
                    if(!ZaltaVanApp.getInstance().isLoggedOut()) {
                        userId = ZaltaVanApp.getInstance().getUid();
                    }

                    if(this.dialog.shareConfirm != null) {
                        this.dialog.shareConfirm.setClickable(true);
                        this.dialog.shareConfirm.setBackgroundResource(R.drawable.orange_button_selector);
                    }

                    CategoryModule2.getInstance().canbuy(this.dialog.selectedProduct.getSku(), this.dialog.countEdit.getText().toString(), this.dialog.selectedProduct.getOriginalPrice(), "4", userId, null, this.dialog.callbackHandler);
                    return;
                }
                catch(CommandException e) {
                    e.printStackTrace();
                    return;
                }
            }
            else {
                // Other types hide the share layout and pick the bottom bar by sourceType. 0 and 1
                // use bar 1, each with its own confirm label; 2 uses bar 0 and keeps the label;
                // any other value uses bar 2.
                this.dialog.shareLayout.setVisibility(View.GONE);
                if(this.dialog.sourceType == 0) {
                    this.dialog.switchBottomBar(1);
                    this.dialog.confirmText.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
                    return;
                }

                if(this.dialog.sourceType == 1) {
                    this.dialog.switchBottomBar(1);
                    this.dialog.confirmText.setText("立即购买");
                    return;
                }

                if(this.dialog.sourceType == 2) {
                    this.dialog.switchBottomBar(0);
                    return;
                }

                this.dialog.switchBottomBar(2);
                this.dialog.confirmText.setText("确认");
            }
        }
    }
}
