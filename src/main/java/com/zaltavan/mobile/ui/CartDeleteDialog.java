/*
 * Shows a confirm-or-cancel prompt built from the cart_delete_dlg layout, centered at three
 * quarters of the screen width. The two buttons send clicks through CancelClickListener and
 * ConfirmClickListener to the deleteListener field. The confirm path passes the confirmed flag, so
 * call setDeleteListener and setConfirmed before the user taps. Neither click listener dismisses
 * the dialog; the DeleteListener receives the clicks and decides what happens.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

/**
 * 删除商品提示框
 *
 */
public class CartDeleteDialog extends Dialog {
	private TextView tipsView;
	private TextView infoView;
	private TextView noView;
	private TextView yesView;
	/**
	 * Package-visible so the click listeners can read it. It stays null until setDeleteListener is
	 * called.
	 */
	DeleteListener deleteListener;
	Boolean confirmed = false;
	private Window window = null;

	public CartDeleteDialog(Context context) {
		super(context);
		setContentView(R.layout.cart_delete_dlg);

		initViews();

		window = this.getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();

		// For a 1080 px screen this gives 1080 * 3 / 4 = 810 px. Multiplying before dividing
		// limits what integer division drops.
		lp.width = ZaltaVanApp.getInstance().getScreenWidth() * 3 / 4;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	public void initViews() {
		tipsView = (TextView) findViewById(R.id.zaltavan_tips);
		infoView = (TextView) findViewById(R.id.zaltavan_info);
		noView = (TextView) findViewById(R.id.zaltavan_no);
		yesView = (TextView) findViewById(R.id.zaltavan_yes);

		noView.setOnClickListener(new CancelClickListener(this));
		yesView.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Any argument that StringUtils.isEmpty rejects leaves the layout's own text in place, so pass
	 * null to keep a default.
	 */
	public void setTexts(String tips, String info, String no, String yes) {
		if (!StringUtils.isEmpty(tips)) {
			tipsView.setText(tips);
		}
		if (!StringUtils.isEmpty(info)) {
			infoView.setText(info);
		}
		if (!StringUtils.isEmpty(no)) {
			noView.setText(no);
		}
		if (!StringUtils.isEmpty(yes)) {
			yesView.setText(yes);
		}
	}
	
	public void setDeleteListener(DeleteListener listener) {
		this.deleteListener = listener;
	}
	
	public void setConfirmed(Boolean confirmed)
	{
		this.confirmed=confirmed;
	}
}
