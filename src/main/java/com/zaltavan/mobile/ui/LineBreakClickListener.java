/*
 * Click listener that tells the layout to select the clicked child, using its view id.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class LineBreakClickListener implements View.OnClickListener {
	final LineBreakLayout owner;
	
	LineBreakClickListener(LineBreakLayout owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		owner.setSelectedId(v.getId());
	}
}
