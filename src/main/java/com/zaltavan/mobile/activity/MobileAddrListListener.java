/*
 * Reacts to a finished address-list command: on success it asks the activity to fetch the address
 * list again; failures and other result types are ignored.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class MobileAddrListListener implements ResultCallback {
	final MobileAddrListActivity activity;

	MobileAddrListListener(MobileAddrListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 回调函数
	 * 
	 * @param result
	 *            查询结果
	 */
	@Override
	public void onResult(CommandResult result) {
		switch (result.getResultType()) {
		case Success:
			activity.requestAddressList();
			break;
		default:
			break;
		}
	}
}
