/*
 * Shows a one-button notice with a title and body from common_tip_layout, centered at four fifths
 * of the screen width. The confirm button's DismissListener closes the dialog, and
 * setTitleAndContent fills both texts after construction.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

/**
 * 通用提示框
 *
 */
public class CommonTipDialog extends Dialog {
	private TextView titleView;
	private TextView contentView;
	private TextView confirmView;
	private Window window = null;

	public CommonTipDialog(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated without a parent, so the root's own layout size is not applied.
		// The window width set below sizes the dialog instead.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.common_tip_layout, null);
		setContentView(layout);
		initViews();
		window = this.getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		// 控制window 的宽度和高度
		WindowManager.LayoutParams lp = window.getAttributes();
		// For a 1080 px screen this gives 1080 * 4 / 5 = 864 px.
		lp.width = ZaltaVanApp.getInstance().getScreenWidth() * 4 / 5;
		// 控制window的高度

		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.common_tip_title);
		contentView = (TextView) findViewById(R.id.common_tip_content);
		confirmView = (TextView) findViewById(R.id.common_tip_confirm);

		confirmView.setOnClickListener(new DismissListener(this));
	}

	public void setTitleAndContent(String title, String content) {
		// Both texts are set exactly as given, with no empty check, unlike
		// CartDeleteDialog.setTexts.
		titleView.setText(title);
		contentView.setText(content);
	}
}
