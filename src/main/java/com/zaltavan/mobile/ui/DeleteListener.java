/*
 * Receives the delete dialog's button clicks: onResult gets the confirmed flag, and onCancel
 * handles the cancel button.
 */
package com.zaltavan.mobile.ui;

/**
 * 删除按钮监听
 *
 */
public interface DeleteListener {
	void onResult(Boolean confirm);
	void onCancel();
}
