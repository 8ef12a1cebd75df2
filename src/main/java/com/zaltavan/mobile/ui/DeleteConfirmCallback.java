/*
 * Receives the confirm or cancel choice from CartDeleteDialog2 just before it dismisses itself.
 */
package com.zaltavan.mobile.ui;

public interface DeleteConfirmCallback {

	void onYes();
	
	void onNo();
}
