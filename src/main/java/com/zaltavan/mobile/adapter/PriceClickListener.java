/*
 * Posts message 103 to the filter header's handler when the price-sort area is tapped, with the
 * tapped view as obj.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

	class PriceClickListener implements View.OnClickListener {
		final ConditionHeaderHolder owner;
		
		PriceClickListener(ConditionHeaderHolder owner){
			this.owner = owner;
		}
		
		 @Override
     public void onClick(View v) {
			 Message msg = new Message();
			 msg.obj=v;
			 msg.what=103;
			 owner.handler.sendMessage(msg);
     }
	}
