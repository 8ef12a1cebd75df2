/*
 * Forwards a tap on the filter header's amount-sort area to the header's handler as message 102,
 * with the tapped view as obj.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

	class AmountClickListener implements View.OnClickListener {
		final ConditionHeaderHolder owner;
		
		AmountClickListener(ConditionHeaderHolder owner){
			this.owner = owner;
		}
		 @Override
     public void onClick(View v) {
			 Message msg = new Message();
			 msg.obj=v;
			 msg.what=102;
			 owner.handler.sendMessage(msg);
     }
	}
