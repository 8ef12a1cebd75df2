/*
 * Shows a coupon popup in the Dialog style that stays open on outside touches. Its close and share
 * buttons each get their own CouponCanClickListener, which tells them apart by view id.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;

public class CouponCanDialog extends Dialog  {
	private ImageView dismissButton;
	private TextView shareButton;
	    
	private Window window = null;
	public CouponCanDialog(Context context) {
		super(context,R.style.Dialog);
		setContentView(R.layout.coupon_can_dlg);
		setCanceledOnTouchOutside(false);
		initViews();
	}

	public void initViews() {
		dismissButton = (ImageView) findViewById(R.id.coupon_dismiss);
		shareButton = (TextView) findViewById(R.id.share_button);
		dismissButton.setOnClickListener(new CouponCanClickListener(this));
		shareButton.setOnClickListener(new CouponCanClickListener(this));
	}
}
