/*
 * Sends the brand area's position in the window to the filter header's handler as message 101.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

	class BrandPopupClickListener implements View.OnClickListener {
		final ConditionHeaderHolder owner;
		
		BrandPopupClickListener(ConditionHeaderHolder owner){
			this.owner = owner;
		}
		 @Override
     public void onClick(View v) {
			 Message msg = new Message();
			 int[] location = new int[2]; 
			 v.getLocationInWindow(location);  //获取在当前窗口内的绝对坐标 
			 // Only y is shifted up by the view's height; e.g. a view at y 300 with height 40
			 // reports 260.
			 location[1] -= v.getHeight();
			 msg.obj=location;
			 msg.what=101;
			 owner.handler.sendMessage(msg);
     }
	}
