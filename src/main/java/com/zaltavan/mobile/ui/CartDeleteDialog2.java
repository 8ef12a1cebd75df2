/*
 * Shows a centered confirmation dialog with two text buttons. Each button reports the user's
 * choice to an optional DeleteConfirmCallback and then closes the dialog. The constructor inflates
 * the layout, gives both buttons listeners that hold this dialog, and sizes the window. Callers
 * then set the texts and the callback before showing it.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

/**
 * 删除二次确认对话框
 */
public class CartDeleteDialog2 extends Dialog  {
	
	private TextView tipsView;
	private TextView infoView;
	private TextView yesView;
	private TextView noView;
    
	/**
	 * Package-private so both click listeners can read it at click time; when it is null, a click
	 * only dismisses.
	 */
	DeleteConfirmCallback callback;
	private Window window = null;
	public CartDeleteDialog2(Context context) {
		super(context);
		// Must come before initViews, because findViewById finds nothing until the layout is set.
		setContentView(R.layout.cart_delete_dlg);
		initViews();
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
        LayoutParams wlp = window.getAttributes();  
		// Four fifths of the screen width, multiplied first so integer division loses less; a
		// 1080-pixel screen gives 864.
		wlp.width = ZaltaVanApp.getInstance().getScreenWidth() * 4 /5;
		wlp.height = LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);
	}

	public void initViews() {
		tipsView = (TextView) findViewById(R.id.zaltavan_tips);
		infoView = (TextView) findViewById(R.id.zaltavan_info);
		yesView= (TextView) findViewById(R.id.zaltavan_yes);
		noView = (TextView) findViewById(R.id.zaltavan_no);
		noView.setOnClickListener(new CartDeleteNoClickListener(this));
		yesView.setOnClickListener(new CartDeleteYesClickListener(this));
	}
	
	public void setTipsAndInfo(String tips, String info) {
		tipsView.setText(tips);
		infoView.setText(info);
	}
	
	public void setYesAndNoText(String yes, String no) {
		noView.setText(yes);
		yesView.setText(no);
	}
	
	public void setCallback(DeleteConfirmCallback callback) {
		this.callback = callback;
	}
}
