/*
 * When the confirm button is clicked, checks the typed coupon code and submits it with the
 * fragment's cart list, city id and province id.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

/**
 * 优惠码 处理类
 * 
 */
public class CouponCodeClickListener implements View.OnClickListener {

	private final CouponCodeFragment fragment;

	public CouponCodeClickListener(CouponCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.coupon_confirm:
			String code = fragment.codeInput.getText().toString();
			// Trimming first means input made only of spaces is rejected with a toast before any
			// request is sent.
			if (StringUtils.isEmpty(code.trim())) {
				ZaltaVanApp.showToast("请输入红包号码");
				return;
			}
			fragment.submitCouponCode(fragment.cartList,fragment.cityId,fragment.provId,code);

			break;

		}

	}

}
