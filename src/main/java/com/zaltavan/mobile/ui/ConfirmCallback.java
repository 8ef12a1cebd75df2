/*
 * Callback for the confirm dialog: onResult for the yes button, onCancel for no.
 */
package com.zaltavan.mobile.ui;

public interface ConfirmCallback {

	public void onResult(boolean confirmed);
	
	public void onCancel();
}
