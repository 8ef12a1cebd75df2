/*
 * Lets the user choose how to return an order. The order and the selected position arrive in the
 * launching Intent, and onClick routes each tap by view id. The return-goods-and-refund choice
 * passes the order, the position and return_type "1" to ReturnGoodsListActivity. The refund-only
 * choice opens the same screen with return_type "0" alone.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;

public class ReturnTypeActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout backLayout;
	private TextView policyText;
	private RelativeLayout goodsLayout;
	private RelativeLayout moneyLayout;
	private RelativeLayout customerLayout;
	private RelativeLayout phoneLayout;
	private Intent intent = null;
	private Order2 order;
	private String selectPos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_type_layout);
		// getSerializableExtra and getStringExtra return null when an extra is absent, which
		// leaves order or selectPos null.
		if (getIntent() != null) {
			order = (Order2) (getIntent().getSerializableExtra("OrdersStore"));
			selectPos = getIntent().getStringExtra("select_pos");
		}
		// Views and listeners are bound only after the extras have been read.
		initReceiver();
	}
	//初始化视图并设置点击监听
	private void initReceiver(){
		backLayout = (RelativeLayout) findViewById(R.id.return_type_back);
		backLayout.setOnClickListener(this);
		policyText = (TextView) findViewById(R.id.return_type_policy);
		policyText.setOnClickListener(this);
		goodsLayout = (RelativeLayout) findViewById(R.id.return_goods_layout);
		goodsLayout.setOnClickListener(this);
		moneyLayout = (RelativeLayout) findViewById(R.id.return_money_layout);
		moneyLayout.setOnClickListener(this);
		customerLayout = (RelativeLayout) findViewById(R.id.return_customer_layout);
		customerLayout.setOnClickListener(this);
		phoneLayout = (RelativeLayout) findViewById(R.id.return_phone_layout);
		phoneLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_type_back:
			finish();
			break;
		case R.id.return_goods_layout://退货退款
			intent = new Intent(ReturnTypeActivity.this,ReturnGoodsListActivity.class);
			intent.putExtra("return_type", "1");
			intent.putExtra("OrdersStore", order);
			// String.valueOf on a null selectPos sends the text "null" rather than a null extra.
			intent.putExtra("select_pos", String.valueOf(selectPos));
			startActivity(intent);
			break;
		case R.id.return_money_layout://仅仅退款
			intent = new Intent(ReturnTypeActivity.this,ReturnGoodsListActivity.class);
			// Only return_type is sent here, so the next screen gets neither the order nor the
			// position.
			intent.putExtra("return_type", "0");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
