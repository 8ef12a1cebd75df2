/*
 * A centred tip dialog that shows a promo message with an OK view; the constructor sizes its
 * window to three quarters of the screen width.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class CameraTipDialog extends Dialog {

	Context context;
	private TextView promoView;
	private TextView okView;
	private Window window = null;

	public CameraTipDialog(Context context, String promo) {
		super(context);
		this.context = context;
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.camera_tishi_dlg, null);
		this.setContentView(layout);
		setPromoText(promo);
		window = this.getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Integer math: a 1080-pixel screen gives 1080*3/4 = 810 pixels.
		layoutParams.width = ZaltaVanApp.getInstance().getScreenWidth() * 3 /4;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
	}

	/**
	 * Looks the views up again on each call and attaches a fresh CameraTipOkListener, so it can be
	 * called after construction to change the text.
	 */
	public void setPromoText(String promo) {
		promoView = (TextView) this.findViewById(R.id.cart_store_prom);
		// Six leading spaces indent the first line of the message.
		promoView.setText("      " + promo);
		okView = (TextView) this.findViewById(R.id.cart_store_ok);
		okView.setOnClickListener(new CameraTipOkListener(this));
	}
}
