/*
 * Takes a typed coupon code and submits it for a check against the cart passed in. initViews reads
 * the city, province and cart list from the arguments and wires the confirm button to a listener
 * bound to this fragment. submitCouponCode blocks further input, shows a wait dialog and sends the
 * check request; the reply goes to a callback bound to this fragment.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;

public class CouponCodeFragment extends BaseFragment {

	// 接收数据
	ArrayList cartList = new ArrayList();
	/**
	 * model and resultIntent are created with the fragment, so they are never null.
	 */
	Coupon3 model = new Coupon3();
	EditText codeInput;
	TextView confirmButton;
	Handler handler = new CouponCodeHandler(this);
	Intent resultIntent = new Intent();
	String cityId;
	String provId;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.coupon_use_code_fragment, null);
		return layout;
	}

	public void initViews() {
		Bundle bundle = getArguments();
		// getArguments must not be null; missing keys yield null values.
		cityId = bundle.getString("CityId");
		provId = bundle.getString("Provid");
		// Replaces the empty list above; this is null if "CartVo" is missing.
		cartList = (ArrayList) bundle.getSerializable("CartVo");
		codeInput = (EditText) getView().findViewById(R.id.coupon_code);
		confirmButton = (TextView) getView().findViewById(R.id.coupon_confirm);
		confirmButton.setOnClickListener(new CouponCodeClickListener(this));

	}

	final void submitCouponCode(ArrayList cartList, String provId,
			String cityId, String csCodeTyped) {
		WaitDialogManager.show(this.getActivity());
		// Disabling both controls stops a second submission while the request is pending.
		confirmButton.setEnabled(false);
		codeInput.setEnabled(false);
		// Arguments are passed in the order cart list, province, city, code.
		ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/couponCheck",
				cartList, provId, cityId, csCodeTyped);
		request.setCallback(new CouponCodeResultCallback(CouponCodeFragment.this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}

	}
}
