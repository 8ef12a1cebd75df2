/*
 * Click handler that closes the discount dialog it was built with; that dialog uses it for its
 * cancel icon.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class CartDiscountCancelListener implements View.OnClickListener {
	final CartDiscountDialog dialog;

	CartDiscountCancelListener(CartDiscountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
