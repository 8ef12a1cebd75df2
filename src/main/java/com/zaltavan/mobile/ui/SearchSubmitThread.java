/*
 * Sends code 33 with the dialog's keyword, which may be null, to resultHandler from a new thread.
 */
package com.zaltavan.mobile.ui;

import android.os.Message;

public class SearchSubmitThread extends Thread {

	final SearchDialog dialog;
	
	public SearchSubmitThread(SearchDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void run() { 
		Message msg = new Message();
		msg.what = 33;
		msg.obj = dialog.getKeyword();
		dialog.resultHandler.sendMessage(msg);
	}
	
}
