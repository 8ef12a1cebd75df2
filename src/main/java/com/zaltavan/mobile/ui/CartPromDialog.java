/*
 * Simple notice dialog. It shows a message indented with leading spaces and has an OK button wired
 * to a DismissClickListener for this dialog. The window is centred at three quarters of the screen
 * width.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class CartPromDialog extends Dialog {

	private TextView promText;
	private TextView okButton;
	private TextView titleText;

	private Window window = null;

	public CartPromDialog(Context context, String content) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.cart_prom_dlg, null);
		setContentView(layout);

		// bindViews runs in the constructor, so titleText is always set before showWithTitle uses
		// it.
		bindViews(content);
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Integer math multiplies before dividing; for example, 1080*3/4 gives 810.
		lp.width = ZaltaVanApp.getInstance().getScreenWidth() * 3 / 4;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	public void bindViews(String Content) {

		promText = (TextView) findViewById(R.id.cart_store_prom);
		promText.setText("      "+Content); 

		okButton = (TextView) findViewById(R.id.cart_store_ok);
		titleText = (TextView)findViewById(R.id.dlg_title);
		okButton.setOnClickListener(new DismissClickListener(this));
	}
	
	/**
	 * Replaces the message and sets the title, then shows the dialog, so one instance can be
	 * reused for different notices.
	 */
	public void showWithTitle(String Content,String title){
		promText = (TextView) findViewById(R.id.cart_store_prom);
		promText.setText("      "+Content); 
		titleText.setText(title);
		show();
	}

}
