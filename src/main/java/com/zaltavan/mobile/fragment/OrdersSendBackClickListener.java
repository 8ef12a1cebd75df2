/*
 * On click, this finishes the activity hosting the OrdersSendFragment. It then sends a message
 * with what 0 and obj 1 to the mainHandler of the MainActivity singleton.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class OrdersSendBackClickListener implements View.OnClickListener {

	final OrdersSendFragment fragment;

	OrdersSendBackClickListener(OrdersSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
		
		Message selectTab = new Message();
		selectTab.obj = 1;
		selectTab.what = 0;
		MainActivity.getInstance().mainHandler.sendMessage(selectTab);
	}

}
