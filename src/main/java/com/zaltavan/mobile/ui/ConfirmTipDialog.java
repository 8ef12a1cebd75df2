/*
 * Shows a centered confirmation dialog whose confirm button posts a message to the supplied
 * Handler, chosen by the current tip type. showTip sets the message text and the type, then
 * displays the dialog. The type in effect is therefore the one from the latest showTip call.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class ConfirmTipDialog extends Dialog {
	
	private TextView tipsView;
	private TextView infoView;
	private TextView noView;
	private TextView yesView;
	private Window window = null;
	
	Handler handler;
	/**
	 * Package-private, like handler, so the confirm listener can read it; it stays 1 until showTip
	 * sets another value.
	 */
	int tipType = 1;

	public ConfirmTipDialog(Context context,Handler handler) {
		super(context);
		this.handler = handler;
		setContentView(R.layout.confrim_tip_dlg);
		initViews();
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
        LayoutParams wlp = window.getAttributes();  
		// Four fifths of the screen width, so a 1080-pixel screen gives 864.
		wlp.width = ZaltaVanApp.getInstance().getScreenWidth() * 4 /5;
		wlp.height = LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
	}

	public void initViews() {
		tipsView = (TextView) findViewById(R.id.zaltavan_tips);
		infoView = (TextView) findViewById(R.id.zaltavan_info);
		noView = (TextView) findViewById(R.id.zaltavan_no);
		yesView = (TextView) findViewById(R.id.zaltavan_yes);
		noView.setOnClickListener(new ConfirmTipCancelListener(this));
		yesView.setOnClickListener(new ConfirmTipConfirmListener(this));
	}
	
	public void showTip(String tips,int type){
		infoView.setText(tips);
		tipType = type;
		show();
	}
}
