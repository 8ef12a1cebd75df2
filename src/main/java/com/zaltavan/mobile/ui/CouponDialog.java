/*
 * A bottom sheet listing coupons for one product and SKU in two sections. It is backed by one
 * mixed list of header strings, Coupon3 rows and CouponSection placeholders. The constructor
 * builds those rows from the list passed in, then initViews hands the same list and the handler to
 * DetailCouponAdapter. CouponHandler drives the rest: refreshed lists, activation, share info and
 * passing a chosen coupon to the CouponSelectListener.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.DetailCouponAdapter;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.CouponSection;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.net.impl.CategoryModule2;

import java.util.ArrayList;

public class CouponDialog extends Dialog implements View.OnClickListener {
	private ImageView cancelView;
	private RecyclerView couponRecycler;
	private LinearLayoutManager layoutManager;
	/**
	 * Row data shared with the adapter. filterCoupons refills it in place so the adapter keeps the
	 * same list.
	 */
	private ArrayList coupons = new ArrayList();
	Context context;
	DetailCouponAdapter couponAdapter;
	/**
	 * Raw coupons from the caller. CouponHandler clears and refills this same list on a refresh,
	 * so it must then be non-null and mutable.
	 */
	ArrayList couponList;
	String skuId, productId;
	CouponSelectListener selectListener;
	ReceiverInfo selectedResult;
	private Window window;
	private Handler handler = new CouponHandler(this);
	Coupon3 selectedCoupon;

	public CouponDialog(Context context, ArrayList couponList,
			String productId, String skuId) {
		super(context);
		this.setContentView(R.layout.detail_coupon_dlg);
		this.context = context;
		this.couponList = couponList;
		this.productId = productId;
		this.skuId = skuId;
		filterCoupons();
		initViews();

		window = this.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 80% of the screen height, truncated; 1920 px gives 1536.
		lp.height = (int) (ZaltaVanApp.getInstance().getScreenHeight() * 0.8);
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	public void initViews() {
		cancelView = (ImageView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);
		couponRecycler = (RecyclerView) findViewById(R.id.coupon_list);
		couponRecycler.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context);
		couponRecycler.setLayoutManager(layoutManager);
		couponAdapter = new DetailCouponAdapter(context, handler, coupons);
		couponRecycler.setAdapter(couponAdapter);
	}

	/**
	 * Rebuilds coupons from couponList. Status 6 goes under the first header and status 2 under the
	 * second; other statuses are left out. An empty section gets a CouponSection message row instead.
	 * A null couponList leaves coupons as they were.
	 */
	public void filterCoupons() {
		if (couponList != null) {
			ArrayList data1 = new ArrayList();
			ArrayList data2 = new ArrayList();
			// Unchecked cast: an element that is not a Coupon3 throws ClassCastException here.
			for (Coupon3 coupon : (ArrayList<Coupon3>) couponList) {
				if (coupon.getStatus() == 6)
					data1.add(coupon);
				if (coupon.getStatus() == 2)
					data2.add(coupon);
			}
			coupons.clear();
			coupons.add("可领取红包");
			if(!data1.isEmpty()){
				coupons.addAll(data1);
			}else{
				CouponSection couponSection=new CouponSection();
				couponSection.setMessage("暂无可领取的红包");
				coupons.add(couponSection);
			}
			coupons.add("已领未使用红包");
			if(!data2.isEmpty()){
				coupons.addAll(data2);
			}else{
				CouponSection couponSection=new CouponSection();
				couponSection.setMessage("暂无可使用的红包");
				coupons.add(couponSection);
			}
			data1.clear();
			data2.clear();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		}
	}

	/**
	 * Asynchronous. The reply reaches CouponHandler, which rebuilds the rows when it carries a
	 * list.
	 */
	public void requestCoupons(String productId, String skuId) {
		CategoryModule2.getInstance().productDetailCoupon(productId, skuId,
				handler);
	}

	public void setListener(CouponSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * Posts message 2 to the dialog's own handler instead of calling the network here, so
	 * activation runs on the handler's thread with the wait dialog shown. A null coupon is ignored
	 * there.
	 */
	public void requestActivate(Coupon3 coupon) {
		if (handler != null) {
			Message message = new Message();
			message.obj = coupon;
			message.what = 2;
			handler.sendMessage(message);
		}
	}
}
