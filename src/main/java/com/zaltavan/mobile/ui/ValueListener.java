/*
 * Callback that is told a new string value when it changes.
 */
package com.zaltavan.mobile.ui;

public interface ValueListener {

	public void onValueChanged(String value);

}
