/*
 * Shows a Dialog-styled coupon popup that stays open on outside touches. Its two buttons share
 * CouponNewClickListener, which branches by view id, and the content text is filled once at
 * creation.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

/**
 * 新用户领取优惠券弹框
 */
public class CouponNewDialog extends Dialog  {
	private ImageView dismissButton;
	private InkTextView shareButton;
	private TextView contentView;
	    
	private Window window = null;
	public CouponNewDialog(Context context) {
		super(context,R.style.Dialog);
		setContentView(R.layout.coupon_new_dlg);
		setCanceledOnTouchOutside(false);
		initViews();
	}

	public void initViews() {
		dismissButton = (ImageView) findViewById(R.id.coupon_dismiss);
		shareButton = (InkTextView) findViewById(R.id.share_button);
		dismissButton.setOnClickListener(new CouponNewClickListener(this));
		shareButton.setOnClickListener(new CouponNewClickListener(this));
		contentView = (TextView) findViewById(R.id.coupon_new_content);
		// The amount is the app's cart count read when the dialog is built. Later changes show
		// only in a newly created dialog.
		contentView.setText("已获得" + ZaltaVanApp.getInstance().getCartCount() + "元新人大礼包!");
	}
}
