/*
 * ScoreListAdapter attaches this to the promo layout, so a tap there sends an empty what 1 message
 * to the adapter's handler.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

class ScoreHeaderClickListener implements View.OnClickListener {
	final ScoreListAdapter adapter;

    ScoreHeaderClickListener(ScoreListAdapter  adapter) {
    	this.adapter = adapter;
    }
	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 1;
		adapter.handler.sendMessage(msg);
	}

}
