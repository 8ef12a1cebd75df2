/*
 * Dialog that shows a price breakdown for the cart from amounts passed in a Bundle. The
 * constructor copies seven doubles out of the Bundle into fields, then bindViews fills the text
 * views from them. Each of the five discount rows appears only when its amount is above zero. The
 * window is then sized to two thirds of the screen width and centred, with no dimming behind it.
 * The Handler argument is accepted but not stored.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

public class CartDiscountDialog extends Dialog {
	
	/**
	 * Text views hold the formatted amounts; each discount text sits inside one of the row layouts
	 * below.
	 */
	private TextView prodTotalText;
	private TextView fullCutText;  
	private TextView cutPriceText;
	private TextView fullDiscountText;
	private TextView secKillText;
	private TextView groupText;
	private TextView prodFeeText;
	/**
	 * Row containers that bindViews toggles between VISIBLE and GONE so that empty discounts take
	 * no space.
	 */
	private RelativeLayout fullCutLayout;  
	private RelativeLayout cutPriceLayout;
	private RelativeLayout fullDiscountLayout;
	private RelativeLayout secKillLayout;
	private RelativeLayout groupLayout;
	
	private ImageView cancelButton;
	
	double cutPricePreferential = 0.0;//限时特惠优惠
	double fullDiscountPreferential = 0.0;//打折优惠
	double secKillPreferential = 0.0;//限时秒杀优惠
	double groupPreferential = 0.0; //团购优惠
	double fullCutPreferential = 0.0;//满减优惠
	
	/**
	 * feeTotal is printed as the final payable line, and prodTotal as the goods subtotal on the
	 * first line; neither is computed here.
	 */
	double feeTotal = 0.0; //总计金额
	double prodTotal = 0.0; //商品总额
	private Window window = null;
	
	/**
	 * The amounts must be read before bindViews, because bindViews formats these fields; a key
	 * missing from the Bundle leaves its amount at 0.0, and that hides its row.
	 */
	public CartDiscountDialog(Context context,Handler handler ,Bundle bundle) {
		super(context);
		setContentView(R.layout.cart_discount_dlg);
		this.cutPricePreferential = bundle.getDouble("cutPricePreferential");
		this.fullDiscountPreferential = bundle.getDouble("fullDiscountPreferential");
		this.secKillPreferential = bundle.getDouble("secKillPreferential");
		this.groupPreferential = bundle.getDouble("groupPreferential");
		this.fullCutPreferential = bundle.getDouble("fullcutPreferential");
		this.feeTotal = bundle.getDouble("feeTotal");
		this.prodTotal = bundle.getDouble("prodTotal");
		// Must follow setContentView, since every findViewById inside looks up the
		// cart_discount_dlg layout.
		bindViews();
		setCanceledOnTouchOutside(true);
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		
		// A dim of 0 leaves the screen behind the dialog undarkened.
		window.setDimAmount(0.0f);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080*2/3
        // = 720, whereas 2/3 alone would truncate to 0.
        lp.width = ZaltaVanApp.getInstance().getScreenWidth()*2/3;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
	}
	
	/**
	 * Looks up all views, wires the cancel icon, and writes every amount prefixed with the
	 * cart_rmb currency string; calling it again rebinds from the current field values.
	 */
	public void bindViews(){
		cancelButton = (ImageView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CartDiscountCancelListener(this));
		prodTotalText = (TextView)findViewById(R.id.prod_total);
		fullCutText = (TextView) findViewById(R.id.fullcut_preferential);
		cutPriceText = (TextView)findViewById(R.id.cutprice_preferential);
		fullDiscountText = (TextView)findViewById(R.id.fulldiscount_preferential);
		secKillText = (TextView)findViewById(R.id.seckill_preferential);
		groupText = (TextView)findViewById(R.id.group_preferential);
		prodFeeText = (TextView)findViewById(R.id.prod_fee);
		fullCutLayout = (RelativeLayout)findViewById(R.id.fullcut_preferential_re);
		cutPriceLayout = (RelativeLayout)findViewById(R.id.cutprice_preferential_re);
		fullDiscountLayout = (RelativeLayout)findViewById(R.id.fulldiscount_preferential_re);
		secKillLayout = (RelativeLayout)findViewById(R.id.seckill_preferential_re);
		groupLayout = (RelativeLayout)findViewById(R.id.group_preferential_re);
		prodTotalText.setText(getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(prodTotal));
		// Only a strictly positive discount is shown, prefixed with "-"; zero or negative amounts
		// hide the row and leave its text unset.
		if(cutPricePreferential>0){
			cutPriceLayout.setVisibility(View.VISIBLE);
			cutPriceText.setText("-"+getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(cutPricePreferential));
		}else{
			cutPriceLayout.setVisibility(View.GONE);
		}
		
		if(fullCutPreferential>0){
			fullCutLayout.setVisibility(View.VISIBLE);
			fullCutText.setText("-"+getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(fullCutPreferential));
		}else{
			fullCutLayout.setVisibility(View.GONE);
		}
		
		if(fullDiscountPreferential>0){
			fullDiscountLayout.setVisibility(View.VISIBLE);
			fullDiscountText.setText("-"+getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(fullDiscountPreferential));
		}else{
			fullDiscountLayout.setVisibility(View.GONE);
		}
		
		if(secKillPreferential>0){
			secKillLayout.setVisibility(View.VISIBLE);
			secKillText.setText("-"+getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(secKillPreferential));
		}else{
			secKillLayout.setVisibility(View.GONE);
		}
		
		if(groupPreferential>0){
			groupLayout.setVisibility(View.VISIBLE);
			groupText.setText("-"+getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(groupPreferential));
		}else{
			groupLayout.setVisibility(View.GONE);
		}
		// The total is written as passed in; it is not checked against the subtotal minus the
		// shown discounts.
		prodFeeText.setText(getContext().getResources().getString(R.string.cart_rmb)+StringUtils.formatPrice(feeTotal));
	}
	
}
