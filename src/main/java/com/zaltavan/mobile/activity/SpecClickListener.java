/*
 * Handles the spec screen's plus, minus and confirm buttons. Plus and minus move the count in
 * countEditText between 1 and the stock balance, which they read from initReceiver. They also swap
 * button backgrounds when a limit is reached. Confirm needs a count above 0 and then chooses the
 * SKU for newProdId before calling reload. When specs exist but no SKU is resolved, it asks the
 * user to select.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Commodity2;

import java.util.HashMap;

class SpecClickListener implements View.OnClickListener {
    final ProductSpecActivity activity;

    SpecClickListener(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_spcification_add:
                if (!"".equals(this.activity.countEditText.getText().toString())) {
                    // The stock is read before the count is parsed. initReceiver must return a map
                    // with a numeric STOCK_BALANCE.
                    int stockBalance = Integer.parseInt((String) this.activity.initReceiver().get("STOCK_BALANCE"));
                    this.activity.quantity = Integer.parseInt(this.activity.countEditText.getText().toString());
                    // With stock 3 and a count of 2, the count becomes 3 and plus gets the jia
                    // background. A count already at or above the stock is left unchanged.
                    if (this.activity.quantity < stockBalance) {
                        this.activity.quantity += 1;
                        if (this.activity.quantity == stockBalance) {
                            this.activity.addButton.setBackgroundResource(R.drawable.jia);
                        }
                        this.activity.deduceButton.setBackgroundResource(R.drawable.deduce_backgrond);
                    }
                    EditText countEdit = this.activity.countEditText;
                    // The field is rewritten even when the count did not change.
                    countEdit.setText("" + this.activity.quantity);
                }
                break;
            case R.id.product_spcification_deduce:
                if (!"".equals(this.activity.countEditText.getText().toString())) {
                    this.activity.quantity = Integer.parseInt(this.activity.countEditText.getText().toString());
                    // The lower limit is 1: a count of 1 or 0 stays as it is, and a count of 2
                    // goes to 1 and switches minus to the jian background.
                    if (this.activity.quantity > 1) {
                        this.activity.quantity -= 1;
                        this.activity.addButton.setBackgroundResource(R.drawable.add_backgrond);
                        if (this.activity.quantity == 1) {
                            this.activity.deduceButton.setBackgroundResource(R.drawable.jian);
                        }
                    }
                    EditText countEdit = this.activity.countEditText;
                    countEdit.setText("" + this.activity.quantity);
                }
                break;
            case R.id.product_spcification_confirm:
                // An empty count or a count of 0 shows product_spec_toast and does nothing else.
                if (!"".equals(this.activity.countEditText.getText().toString()) && Integer.parseInt(this.activity.countEditText.getText().toString()) > 0) {
                    if (!this.activity.fromEdit) {
                        // The "1001" event is logged only when the screen was not opened with
                        // fromEdit.
                        StatService.onEvent(this.activity, "1001", this.activity.getString(R.string.product_spec_positive), 1);
                    }
                    HashMap selectedSku = this.activity.initReceiver();
                    // A resolved SKU_ID wins. With no spec types at all, the SKU is
                    // skuList[0].getStatus(), or productVo.getLabel() when skuList is empty. Specs
                    // that exist but have no SKU lead to a selection toast instead of reload.
                    if ((selectedSku != null) && (selectedSku.containsKey("SKU_ID"))) {
                        this.activity.newProdId.setSku((String) selectedSku.get("SKU_ID"));
                        this.activity.reload();
                    } else if (this.activity.specTypes.size() == 0) {
                        if (this.activity.skuList.size() > 0) {
                            this.activity.newProdId.setSku(((Commodity2) this.activity.skuList.get(0)).getStatus());
                        } else {
                            this.activity.newProdId.setSku(this.activity.productVo.getLabel());
                        }
                        this.activity.reload();
                        break;
                    } else {
                        Toast toast = Toast.makeText(this.activity, this.activity.getResources().getString(R.string.product_spec_select), 500);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(this.activity, this.activity.getString(R.string.product_spec_toast), 500);
                    toast.show();
                }
                break;
        }
    }
}
