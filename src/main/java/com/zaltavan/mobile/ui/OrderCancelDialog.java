/*
 * Centered notice dialog, three quarters of the screen wide, whose text depends on a pay status.
 * Callers set the status with setPayStatus and then call updateAndShow, which adjusts the views
 * and shows the dialog. The confirm button only dismisses it.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class OrderCancelDialog extends Dialog {
	private TextView titleView, messageView, confirmView;
	private String payStatus;
	private Window window = null;
	
	public OrderCancelDialog(Context context) {
		super(context);
		// Inflated without a parent, so the layout_ attributes on the XML root are not applied.
		LinearLayout vGroup= (LinearLayout)LayoutInflater.from(context).inflate(R.layout.order_cacel_dlg, null);
		setContentView(vGroup);
		initViews();
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ZaltaVanApp.getInstance().getScreenWidth()*3/4;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}
	
	public void initViews(){
		titleView = (TextView) findViewById(R.id.order_cancel_dlg_txt1);
		messageView = (TextView) findViewById(R.id.order_cancel_dlg_txt2);
		confirmView = (TextView) findViewById(R.id.order_cancel_dlg_confirm);
		confirmView.setOnClickListener(new DismissClickListener2(this));
	}
	
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	
	public void updateAndShow() {
		// Only status "0" changes the views: the title is hidden and the message text is replaced.
		// For "1", null or any other value the layout text is shown as it stands.
		if (payStatus != null && "1".equals(payStatus)) {
			
		} else if ("0".equals(payStatus)) {
			titleView.setVisibility(View.GONE);
			messageView.setText(getContext().getString(R.string.order_pay_thank2));
		}
		
		show();
	}
	
}
