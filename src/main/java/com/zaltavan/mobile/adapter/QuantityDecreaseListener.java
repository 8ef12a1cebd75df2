/*
 * Handles a tap on the minus button of a ReturnGoodsListAdapter row. It lowers the item's count by
 * one unless the shown count is already 1, reports the result through the adapter's child click
 * listener, then restyles both buttons. The item is adapter.items at p - 1, and its description,
 * parsed as an integer, is the upper bound.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Commodity;

class QuantityDecreaseListener implements View.OnClickListener {

    QuantityDecreaseListener(ReturnGoodsListAdapter adapter, ReturnGoodsViewHolder vh, int p) {
        this.adapter = adapter;
        this.vh = vh;
        this.p = p;
    }

    final ReturnGoodsListAdapter adapter;
    final ReturnGoodsViewHolder vh;
    final int p;

    @Override
    public void onClick(View view) {
        if (Integer.valueOf(vh.quantityEdit.getText().toString()).intValue() <= 1) {
            ZaltaVanApp.showToast("数量不能少于1");
        } else {
            // The new value comes from the model's minOrder, not from the shown text; the text is
            // set before the model, so both end up at minOrder - 1.
            vh.quantityEdit.setText(String.valueOf(((Commodity) adapter.items.get(p - 1)).getMinOrder() - 1));
            ((Commodity) adapter.items.get(p - 1)).setMinOrder(((Commodity) adapter.items.get(p - 1)).getMinOrder() - 1);
        }

        // This call is reached even when the toast was shown, and then it passes the unchanged
        // count. Example: count 3, max 5: the text and minOrder become 2, the listener gets 2, and
        // both buttons keep their normal backgrounds.
        adapter.childClickListener.onChildClick(vh.minusButton, p - 1,
                ((Commodity) adapter.items.get(p - 1)).getMinOrder());

        // Integer.valueOf throws NumberFormatException if the text or the description is not a
        // plain integer.
        if (Integer.valueOf(vh.quantityEdit.getText().toString()).intValue() >= Integer
                .valueOf(((Commodity) adapter.items.get(p - 1)).getDescription()).intValue())
            vh.plusButton.setBackgroundResource(R.drawable.add_backgrond);
        else {
            vh.plusButton.setBackgroundResource(R.drawable.cart_add_img);
        }

        if (Integer.valueOf(vh.quantityEdit.getText().toString()).intValue() <= 1)
            vh.minusButton.setBackgroundResource(R.drawable.deduce_backgrond);
        else
            vh.minusButton.setBackgroundResource(R.drawable.cart_deduce_img);
    }
}
