/*
 * Shows a full-width bottom sheet with photo, pictures and cancel rows, and reports the chosen row
 * to the caller's Handler as a Message code. The constructor sets the content view before
 * initViews looks up the rows, and then sizes the window. The photo row sends code 7 and the
 * pictures row code 8; cancel sends nothing, and every row dismisses the dialog.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;

public class AvatarPickDialog extends Dialog implements View.OnClickListener {
	private LinearLayout photoItem, picturesItem, cancelItem;
	private Window window;
	/**
	 * Receives the choice codes, so it must be non-null when photo or pictures is clicked.
	 */
	private Handler handler;
	
	public AvatarPickDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setContentView(R.layout.personal_gender_dlg_layout);
		initViews();
		initWindow();
	}
	
	public void initViews(){
		photoItem = (LinearLayout)findViewById(R.id.person_dlg_photo); photoItem.setOnClickListener(this);
		picturesItem = (LinearLayout)findViewById(R.id.person_dlg_pictures); picturesItem.setOnClickListener(this);
		cancelItem = (LinearLayout)findViewById(R.id.person_dlg_cancle); cancelItem.setOnClickListener(this);
	}

	public void initWindow(){
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		// sendChoice only queues the message, so the handler runs after dismiss has already been
		// called here.
		switch(v.getId()) {
			case R.id.person_dlg_photo:
				sendChoice(7);
				dismiss();
				break;
			case R.id.person_dlg_pictures:
				sendChoice(8);
				dismiss();
				break;
			case R.id.person_dlg_cancle:
				dismiss();
				break;
		}
		
	}
	
	/**
	 * Sets only the what field and leaves the message without a payload, so the receiver tells the
	 * choices apart by what alone.
	 */
	public void sendChoice(int choice) {
		Message message = new Message();
		message.what = choice;
		handler.sendMessage(message);
	}
	
}
