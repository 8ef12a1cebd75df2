/*
 * ScoreListAdapter attaches this to the exchange text, so a tap there sends an empty what 2
 * message to the adapter's handler.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.view.View;

class ScoreFooterClickListener implements View.OnClickListener {
	final ScoreListAdapter adapter;

    ScoreFooterClickListener(ScoreListAdapter  adapter) {
    	this.adapter = adapter;
    }
	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 2;
		adapter.handler.sendMessage(msg);
	}

}
