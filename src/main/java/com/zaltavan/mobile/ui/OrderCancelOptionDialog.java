/*
 * Bottom sheet with eight text rows for picking one option, which is reported to the caller's
 * Handler. The constructor sets the layout, makes this dialog the click listener of every row, and
 * then fixes the window full-width at the bottom with the dialog animation. Seven rows send their
 * own displayed text and dismiss the dialog. The sixth row only dismisses it.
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
import android.widget.TextView;

import com.zaltavan.mobile.R;

public class OrderCancelOptionDialog extends Dialog implements View.OnClickListener {
	private TextView optionItem1, optionItem2, optionItem3, optionItem4, optionItem5,
					 optionItem6, optionItem7, optionItem8;
	private Window window;
	/**
	 * Receives every option message, so it must be non-null when a sending row is clicked.
	 */
	private Handler handler;
	
	public OrderCancelOptionDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setContentView(R.layout.order_cancel_option_dlg);
		initViews();
		initWindow();
	}
	
	public void initViews(){
		optionItem1 = (TextView)findViewById(R.id.option_item1); optionItem1.setOnClickListener(this);
		optionItem2 = (TextView)findViewById(R.id.option_item2); optionItem2.setOnClickListener(this);
		optionItem3 = (TextView)findViewById(R.id.option_item3); optionItem3.setOnClickListener(this);
		optionItem4 = (TextView)findViewById(R.id.option_item4); optionItem4.setOnClickListener(this);
		optionItem5 = (TextView)findViewById(R.id.option_item5); optionItem5.setOnClickListener(this);
		optionItem6 = (TextView)findViewById(R.id.option_item6); optionItem6.setOnClickListener(this);
		optionItem7 = (TextView)findViewById(R.id.option_item7); optionItem7.setOnClickListener(this);
		optionItem8 = (TextView)findViewById(R.id.option_item8); optionItem8.setOnClickListener(this);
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
		switch(v.getId()) {
			case R.id.option_item1:
			case R.id.option_item2:
			case R.id.option_item3:
			case R.id.option_item4:
			case R.id.option_item5:
			case R.id.option_item7:
			case R.id.option_item8:
				// The payload is the label text itself, so the receiver gets whatever string the
				// layout shows, which may be a translated label.
				sendOption(((TextView)v).getText().toString());
				dismiss();
				break;
				
			// Sends nothing, so the handler is never told about this row.
			case R.id.option_item6:
				dismiss();
				break;
		}
		
	}
	
	/**
	 * Every option uses what = 7, so the receiver can tell options apart only by the string in
	 * obj.
	 */
	public void sendOption(String option) {
		Message message = new Message();
		message.what = 7;
		message.obj = option;
		handler.sendMessage(message);
	}
	
}
