/*
 * Sends the category area's position in the window, shifted up by the view's height, to the filter
 * header's handler as message 100.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

	class ScPopupClickListener implements View.OnClickListener {
		final ConditionHeaderHolder owner;
		
		ScPopupClickListener(ConditionHeaderHolder owner){
			this.owner = owner;
		}
		
		 @Override
     public void onClick(View v) {
			 Message msg = new Message();
			 int[] location = new int[2]; 
			 v.getLocationInWindow(location);  //获取在当前窗口内的绝对坐标 
			 // getLocationInWindow fills x and then y, and only y is shifted; e.g. y 300 with
			 // height 40 becomes 260.
			 location[1] -= v.getHeight();
			 msg.obj=location;
			 msg.what=100;
			 owner.handler.sendMessage(msg);
     }
	}
