/*
 * Quantity editor for a cart item. bindItem takes the item's productId as the starting count,
 * shows it, and sets the limit buttons. The minus and plus buttons then change categoryId, which
 * holds the pending count. Cancel copies productId back into categoryId and closes, while confirm
 * normalises the text, stores it, and posts what 5 with the item to the Handler. The Done key runs
 * the same normalisation through CartNumEditActionListener, which reads numberEdit and item
 * directly.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.util.StringUtils;

public class CartNumEditDialog extends Dialog implements View.OnClickListener {
    private static int dialogStyle = R.style.Dialog;
    private Button minusButton;
    /**
     * Package-private so that CartNumEditActionListener can read the field text and update the
     * item.
     */
    EditText numberEdit;
    private Button plusButton;
    private Button certainButton;
    private Button cancelButton;

    Product2 item;
    private Handler handler;

    public CartNumEditDialog(Context context, Handler handler) {
	super(context, dialogStyle);
	setContentView(R.layout.cart_num_edit_dialog);
	WindowManager.LayoutParams lp = getWindow().getAttributes();
	lp.height = (int) context.getResources().getDimension(R.dimen.cart_num_edit_dialog_height);
	lp.width = (int) context.getResources().getDimension(R.dimen.cart_num_edit_dialog_weigh);
	getWindow().setAttributes(lp);

	this.handler = handler;

	minusButton = (Button) findViewById(R.id.cart_num_minus);
	numberEdit = (EditText) findViewById(R.id.cart_num_edit);
	plusButton = (Button) findViewById(R.id.cart_num_plus);
	certainButton = (Button) findViewById(R.id.cart_num_certain);
	cancelButton = (Button) findViewById(R.id.cart_num_cancel);

	// getMeasuredWidth is read just below, before the dialog has had a layout pass, so both
	// buttons are measured first.
	ZaltaVanApp.measureView(certainButton);
	ZaltaVanApp.measureView(cancelButton);

	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) certainButton.getLayoutParams();
	// Splits the space left beside the two buttons into thirds and uses one third as the confirm
	// button's left margin; for example, a width of 600 with two 150-wide buttons gives 100.
	params.leftMargin = (lp.width - certainButton.getMeasuredWidth() - cancelButton.getMeasuredWidth()) / 3;

	minusButton.setOnClickListener(this);
	cancelButton.setOnClickListener(this);
	certainButton.setOnClickListener(this);
	plusButton.setOnClickListener(this);
	numberEdit.setOnEditorActionListener(new CartNumEditActionListener(this));
    }

    @Override
    public void show() {
	// Puts the cursor after the last digit before showing, so typing appends.
	if (numberEdit != null) {
	    numberEdit.setSelection(numberEdit.getText().length());
	}
	super.show();
    }

    public void bindItem(Product2 item2) {
	item = item2;
	// The plus button is disabled at a count of 5 and the minus button at 1, but only when the
	// dialog is bound; the click handlers below do not cap the count at 5. A null item leaves both
	// the buttons and the text unchanged.
	if (item != null) {
	    if (item.getProductId() == 5) {
		plusButton.setEnabled(false);
	    } else {
		plusButton.setEnabled(true);
	    }
	    if (item.getProductId() == 1) {
		minusButton.setEnabled(false);
	    } else {
		minusButton.setEnabled(true);
	    }
	    numberEdit.setText("" + item.getProductId());
	}
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.cart_num_minus:
	    // From a count of 2 the value becomes 1, is stored, and minus is disabled; from 1 the
	    // value 0 is rejected, leaving the count at 1 with minus disabled. Minus stays enabled
	    // only while the new count is above 1.
	    int number = item.getCategoryId() - 1;
	    if (number > 1) {
		minusButton.setEnabled(true);
	    } else {
		minusButton.setEnabled(false);
	    }
	    if (number > 0) {
		item.setCategoryId(number);
		numberEdit.setText("" + number);
	    }
	    plusButton.setEnabled(true);
	    if (numberEdit != null) {
		numberEdit.setSelection(numberEdit.getText().length());
	    }
	    break;
	case R.id.cart_num_plus:
	    // Adds 1 with no upper bound and always re-enables minus.
	    int number2 = item.getCategoryId() + 1;
	    minusButton.setEnabled(true);
	    item.setCategoryId(number2);
	    numberEdit.setText("" + number2);
	    if (numberEdit != null) {
		numberEdit.setSelection(numberEdit.getText().length());
	    }

	    break;
	case R.id.cart_num_cancel:
	    // Discards any edits by resetting categoryId to the productId captured at bind time.
	    item.setCategoryId(item.getProductId());
	    dismiss();
	    break;
	case R.id.cart_num_certain:
	    // Uses the same rules as the Done action: empty input becomes 1, as does any value at or
	    // below 0, and non-numeric text throws NumberFormatException. The dialog is not dismissed
	    // here, so closing it is left to the Handler's receiver.
	    String text = numberEdit.getText().toString().trim();
	    if ("".equals(text) || text == null) {
		text = "0";
	    }
	    int newCount = Integer.valueOf(text);
	    newCount = newCount > 0 ? newCount : 1;
	    StringUtils.setEditText(numberEdit, "" + newCount);
	    item.setCategoryId(newCount);

	    Message message = new Message();
	    message.obj = item;
	    message.what = 5;
	    handler.sendMessage(message);
	    break;
	}
    }
}
