/*
 * Dismisses the owning PromotionDialog when its close image is clicked.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class PromotionCancelClickListener implements View.OnClickListener {

	
	final PromotionDialog dialog;
	
	PromotionCancelClickListener(PromotionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		
	}

}
