/*
 * Receives the dialog's cancel tap and its confirm tap with the confirmed flag.
 */
package com.zaltavan.mobile.ui;

public interface PublicDialogListener {
	public void onCancel();
	public void onConfirm(boolean confirmed);
}
