/*
 * Keeps the typed count at or below the current stock. After each edit it reads STOCK_BALANCE from
 * initReceiver. A parsed count above it is rewritten to the stock, the cursor goes to the end and
 * a toast is shown. Empty text is left alone, and there is no lower limit here.
 */
package com.zaltavan.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltavan.mobile.R;

class SpecQuantityWatcher implements TextWatcher {
    final ProductSpecActivity activity;

    SpecQuantityWatcher(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        // The stock is read even when the field is empty, so initReceiver must return a map with a
        // numeric STOCK_BALANCE.
        int stockBalance = Integer.parseInt((String)this.activity.initReceiver().get("STOCK_BALANCE"));
        if (!"".equals(this.activity.countEditText.getText().toString())) {
            this.activity.quantity = Integer.parseInt(this.activity.countEditText.getText().toString());
            if (this.activity.quantity > stockBalance) {
                this.activity.quantity = stockBalance;
                EditText countEdit = this.activity.countEditText;
                // If this watcher is attached to countEditText, setText runs afterTextChanged once
                // more. That pass stops because the value now equals the stock.
                countEdit.setText("" + this.activity.quantity);
                // setText puts the cursor at the start, so it is moved back to the end of the new
                // text.
                this.activity.countEditText.setSelection(this.activity.countEditText.getText().toString().length());
                Toast toast = Toast.makeText(this.activity, this.activity.getString(R.string.beyond_count), 10);
                toast.show();
            }
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
