/*
 * On back click, finishes the hosting activity and posts what 0 with obj 1 to MainActivity's
 * mainHandler. The post is sent even though the activity is already finishing.
 */
package com.zaltavan.mobile.fragment;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.activity.MainActivity;

class OrdersRecieveBackClickListener implements View.OnClickListener {
	final OrdersRecieveFragment fragment;

	OrdersRecieveBackClickListener(OrdersRecieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 关闭当前Activity
		fragment.getActivity().finish();
		Message msg = new Message();
		msg.obj = 1;
		msg.what = 0;
		MainActivity.getInstance().mainHandler.sendMessage(msg);
	}
}
