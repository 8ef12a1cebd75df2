/*
 * Shows a bottom sheet with two pager tabs, built by CartDiscountAdapter from a coupon list and a
 * discount list, and marks the coupon that matches the applied one. The constructor stores its
 * inputs before setupViews runs. setupViews calls syncSelection to flag items and find the index
 * before the adapter is created and given that index. The supplied Handler goes to the adapter.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CartDiscountAdapter;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class CouponConfirmDialog extends Dialog implements View.OnClickListener {
	
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private ImageView cancelButton;
	private CartDiscountAdapter adapter;
	private ArrayList couponList = new ArrayList();
	private ArrayList discountList = new ArrayList();
	private Window window;
	Context context;
	Handler handler;
	Coupon3 couponItem;
	/**
	 * -1 means no coupon matched, and it is passed to the adapter unchanged.
	 */
	int selectedIndex = -1;

	public CouponConfirmDialog(Context context, Handler handler,
			ArrayList couponList, ArrayList discountList, Coupon3 couponItem) {
		super(context);
		this.context = context;
		this.handler = handler;
		// Null or empty arguments keep the field's own empty list, so the later loops and size
		// checks never see null.
		if (couponList != null && !couponList.isEmpty()) {
			this.couponList = couponList;
		}
		if (discountList != null && !discountList.isEmpty()) {
			this.discountList = discountList;
		}
		this.couponItem = couponItem;
		setContentView(R.layout.confirm_coupon_dlg);
		setupViews();
		this.window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.vifrification);
		LayoutParams wlp = window.getAttributes();
		wlp.width = LayoutParams.MATCH_PARENT;
		// Eighty percent of the screen height, truncated by the cast; a 1920-pixel screen gives
		// 1536.
		wlp.height = (int) (0.8 * ZaltaVanApp.getInstance().getScreenHeight());
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
	}

	private void setupViews() {
		syncSelection();
		adapter = new CartDiscountAdapter(context, handler, couponList,discountList);
		adapter.selectCoupon(selectedIndex);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pageSliding);
		viewPager = (ViewPager) findViewById(R.id.pager);
		cancelButton = (ImageView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setBackgroundColor(Color.WHITE);
		// One density-independent pixel converted to pixels; a density of 3 gives a 3-pixel
		// underline.
		tabStrip.setUnderlineHeight((int) (1 * ZaltaVanApp.density));
		// With no coupons, opens on the second page (index 1) instead of an empty first page.
		if (couponList!=null && couponList.size() == 0 || couponList == null) {
			viewPager.setCurrentItem(1);
		}
		int color = context.getResources().getColor(
				R.color.non_city_red);
		styleTabs(color);
	}

	private void styleTabs(int color) {
		tabStrip.setTextSize((int) context.getResources().getDimension(
				R.dimen.login_tab_size));
		tabStrip.setIndicatorColor(color);
		tabStrip.setIndicatorHeight((int) (1 * ZaltaVanApp.density));
		tabStrip.setVisibleTabCount(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Flags every coupon whose id equals the applied coupon's id and clears the rest; with
	 * duplicate ids, selectedIndex ends at the last match. With no applied id, all flags are
	 * cleared and selectedIndex keeps its value, which is -1 unless set earlier.
	 */
	public void syncSelection() {
		if (couponItem != null && !StringUtils.isEmpty(couponItem.getCouponId())) {
			for (int i = 0; i < couponList.size(); i++) {
				Coupon3 item = (Coupon3) couponList.get(i);
				if (couponItem.getCouponId().equals(item.getCouponId())) {
					item.setSelected(true);
					selectedIndex = i;
				} else {
					item.setSelected(false);
				}
			}
		} else {
			for (int i=0; i<couponList.size(); i++) {
				Coupon3 item = (Coupon3) couponList.get(i);
				item.setSelected(false);
			}
		}
	}
}
