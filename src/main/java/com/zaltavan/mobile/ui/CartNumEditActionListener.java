/*
 * On the keyboard's Done action, normalises the typed quantity and stores it in the dialog's item
 * as its categoryId.
 */
package com.zaltavan.mobile.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zaltavan.mobile.util.StringUtils;

class CartNumEditActionListener implements TextView.OnEditorActionListener {
    final CartNumEditDialog dialog;

    CartNumEditActionListener(CartNumEditDialog dialog) {
	this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
	if (actionId == EditorInfo.IME_ACTION_DONE) {
	    String text = dialog.numberEdit.getText().toString().trim();
	    // Empty input becomes "0" and is then raised to 1, so the stored count is at least 1; for
	    // example, "" gives 1 and "7" gives 7. Non-numeric text or a value beyond int range makes
	    // Integer.valueOf throw NumberFormatException.
	    if ("".equals(text) || text == null) {
		text = "0";
	    }
	    int newCount = Integer.valueOf(text);
	    newCount = newCount > 0 ? newCount : 1;
	    StringUtils.setEditText(dialog.numberEdit, "" + newCount);
	    dialog.item.setCategoryId(newCount);

	}
	// Returning false lets the default Done handling still run after the count is written.
	return false;
    }
}
