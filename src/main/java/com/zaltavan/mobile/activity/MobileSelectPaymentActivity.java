/*
 * Presents a picker of payment methods and returns the user's choice to the calling activity as a
 * result. onCreate reads the optional "isCashAndDelivery" flag, builds the action bar, binds the
 * five payment rows with this activity as their click listener, and then hides the yinlian row and
 * the online layout. A tap on a row builds a fresh Intent carrying "payType" and "payMode"
 * strings, sets it with RESULT_OK and finishes, so each visit to the screen yields at most one
 * choice. The two Alipay rows share the same codes and are told apart only by the extra
 * "payment_alipay".
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.util.actionbar.Action;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class MobileSelectPaymentActivity extends BaseActivity implements View.OnClickListener{
	private ActionBarView actionBar;
	private LinearLayout cashAndDeliveryItem;
	private LinearLayout creditCardDeliveryItem;
	private LinearLayout alipayAppItem;
	private LinearLayout alipayWebItem;
	private LinearLayout yinlianItem;
	private boolean isCashAndDelivery;
	private LinearLayout onlineLayout;
	private LinearLayout cashAndDeliveryLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_payment_layout);
		Intent intent = getIntent();
		if(intent != null){
			// If the extra is missing, getBooleanExtra returns false. The intent null check leaves
			// the field at its default false as well.
			isCashAndDelivery = intent.getBooleanExtra("isCashAndDelivery", false);
		}
		initReceiver();
		cashAndDeliveryItem = (LinearLayout) findViewById(R.id.payment_cash_and_delivery);
		cashAndDeliveryLayout = (LinearLayout) findViewById(R.id.payment_cash_and_delivery_layout);
		onlineLayout = (LinearLayout) findViewById(R.id.payment_online_layout);
		creditCardDeliveryItem = (LinearLayout) findViewById(R.id.payment_credit_card_delivery);
		alipayAppItem = (LinearLayout) findViewById(R.id.payment_alipay_app);
		alipayWebItem = (LinearLayout) findViewById(R.id.payment_alipay_web);
		yinlianItem = (LinearLayout) findViewById(R.id.payment_yinlian);
		cashAndDeliveryItem.setOnClickListener(this);
		creditCardDeliveryItem.setOnClickListener(this);
		alipayAppItem.setOnClickListener(this);
		alipayWebItem.setOnClickListener(this);
		yinlianItem.setOnClickListener(this);
		// Both views are hidden after their listeners are attached, so the listeners stay in place
		// but a hidden view cannot be tapped.
		yinlianItem.setVisibility(View.GONE);
		onlineLayout.setVisibility(View.GONE);
	}

	private void initReceiver() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

		TextViewAction middleAction = new TextViewAction(this);
		middleAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		middleAction.setActionText(getString(R.string.payment_seletct));
		actionBar.addActionForMiddle(middleAction);

		// Uses the base Action type here, while the middle slot uses a TextViewAction, and sets
		// the same colour, text, icon, size and margin on it.
		Action leftAction = new Action(this);
		leftAction.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		leftAction.setPerformAction(new SelectPaymentBackAction(this));
		leftAction.setActionText(getString(R.string.back));
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextSize(18f);
		leftAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(leftAction);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.payment_cash_and_delivery:
			// Only the two pay-on-delivery rows record a StatService event: id "1001", the row's
			// label string as the event label, and a count of 1.
			StatService.onEvent(this, "1001", getString(R.string.payment_cash_and_delivery), 1);
			Intent intent = new Intent();
			// Pay-on-delivery choices send payType "0", with payMode "00" for this cash row and
			// "01" for the card row that follows.
			intent.putExtra("payType", "0");
			intent.putExtra("payMode", "00");
			// The result is set before finish() so the calling activity receives it in
			// onActivityResult.
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.payment_credit_card_delivery:
			StatService.onEvent(this, "1001", getString(R.string.payment_credit_card_delivery), 1);
			Intent intent1 = new Intent();
			intent1.putExtra("payType", "0");
			intent1.putExtra("payMode", "01");
			this.setResult(RESULT_OK, intent1);
			finish();
			break;
		case R.id.payment_alipay_app:
			Intent intent2 = new Intent();
			// Both Alipay rows send payType "1" and payMode "10", so a caller can tell them apart
			// only by reading "payment_alipay", which is "APP" here and "WEB" below.
			intent2.putExtra("payType", "1");
			intent2.putExtra("payMode", "10");
			intent2.putExtra("payment_alipay", "APP");
			this.setResult(RESULT_OK, intent2);
			finish();
			break;
		case R.id.payment_alipay_web:
			Intent intent3 = new Intent();
			intent3.putExtra("payType", "1");
			intent3.putExtra("payMode", "10");
			intent3.putExtra("payment_alipay", "WEB");
			this.setResult(RESULT_OK, intent3);
			finish();
			break;
		case R.id.payment_yinlian:
			Intent intent4 = new Intent();
			intent4.putExtra("payMode", "0");
			intent4.putExtra("payType", "00");
			this.setResult(RESULT_OK, intent4);
			finish();
			break;

		}

	}

}
