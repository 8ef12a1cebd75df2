/*
 * Runs when a spec option is picked. It collects every spec view's current selection and gives
 * each other view, through updateOtherSelected, the selections of the rest. It then asks
 * initReceiver for the stock of the chosen combination. That stock shows in stockText, caps the
 * count field and turns the confirm button on or off.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CategoryNode2;
import com.zaltavan.mobile.ui.SpecSelectCallback;
import com.zaltavan.mobile.ui.SpecSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ProductSpecSelectListener implements SpecSelectCallback {
    final ProductSpecActivity activity;

    ProductSpecSelectListener(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void onSpecSelected(SpecSelectView selectedView, CategoryNode2 node, int position) {
        // Works on a copy of specViews.
        ArrayList views = new ArrayList(this.activity.specViews);
        ArrayList selectedValues = new ArrayList();
        Iterator valueIterator = views.iterator();

        Iterator viewIterator;
        SpecSelectView view;
        while(valueIterator.hasNext()) {
            view = (SpecSelectView)valueIterator.next();
            // Views with no selection add nothing.
            if (view.getSelectedSpec() != null) {
                selectedValues.add(view.getSelectedSpec());
            }
        }

        viewIterator = views.iterator();

        // Every other spec view gets the values chosen elsewhere, minus its own choice
        while(viewIterator.hasNext()) {
            view = (SpecSelectView)viewIterator.next();
            if (view != selectedView) {
                ArrayList otherValues = new ArrayList(selectedValues);
                // List.remove(Object) removes only the first equal value. If two views chose the
                // same value, one copy stays in that list.
                otherValues.remove(view.getSelectedSpec());
                view.updateOtherSelected(otherValues);
            }
        }

        HashMap stockInfo = this.activity.initReceiver();
        if (stockInfo != null && stockInfo.containsKey("STOCK_BALANCE")) {
            this.activity.stockText.setText(this.activity.getResources().getString(R.string.product_spec_stock) + (String)stockInfo.get("STOCK_BALANCE") + this.activity.getResources().getString(R.string.product_spec_stock_right));
        }

        // Unlike the label above, this parse needs stockInfo to be non-null and to hold a numeric
        // STOCK_BALANCE.
        int stockBalance = Integer.parseInt((String)stockInfo.get("STOCK_BALANCE"));
        this.activity.quantity = Integer.parseInt(this.activity.countEditText.getText().toString());
        // With stock 5 and a count of 8, quantity and the field become 5. A count of 0 sets the
        // field to "1", but quantity stays 0 here. With stock 0 the field becomes "0", and confirm
        // turns gray and can't take focus.
        if (stockBalance > 0) {
            if (this.activity.quantity == 0) {
                this.activity.countEditText.setText(String.valueOf(1));
            }

            if (this.activity.quantity > stockBalance) {
                this.activity.quantity = stockBalance;
                this.activity.countEditText.setText("" + this.activity.quantity);
            }

            this.activity.confirmText.setBackgroundResource(R.drawable.red_button_selector);
            this.activity.confirmText.setFocusable(true);
        } else {
            this.activity.countEditText.setText(String.valueOf(0));
            this.activity.confirmText.setBackgroundResource(R.drawable.spec_confirm_gray);
            this.activity.confirmText.setFocusable(false);
        }

    }
}
