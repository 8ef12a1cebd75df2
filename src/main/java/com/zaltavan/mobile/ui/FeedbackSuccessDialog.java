/*
 * Shows the feedback_sucess_dlg layout with a single OK button. A tap on that button closes the
 * dialog and then notifies an optional Handler. The window background is replaced with the
 * vifrification color resource.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaltavan.mobile.R;

/**
 * 反馈成功对话框
 * 
 */
public class FeedbackSuccessDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView okButton;
	private Window window = null;

	Handler handler;

	public FeedbackSuccessDialog(Context context, Handler handler) {
		super(context);
		this.setContentView(R.layout.feedback_sucess_dlg);
		// Must follow setContentView, since initViews looks up feedback_ok in the inflated layout.
		initViews();
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);

		this.handler = handler;

	}

	public void initViews() {
		okButton = (TextView) findViewById(R.id.feedback_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_ok:
			// The dialog is dismissed first. what=2 is sent only when a handler was given, so
			// passing null is allowed.
			dismiss();
			if(handler!=null){
				handler.sendEmptyMessage(2);
			}
			break;
		default:
			break;
		}

	}

}
