/*
 * Shows the user's coupons in four swipeable pages, with tappable titles above them. The start
 * page comes from the CurrentItem extra. A tap on a title only moves the ViewPager. The
 * page-change listener then calls selectTab, so the title colours follow both swipes and taps.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CouponPageAdapter;
import com.zaltavan.mobile.fragment.CouponAlreadyFragment;
import com.zaltavan.mobile.fragment.CouponCanReceiveFragment;
import com.zaltavan.mobile.fragment.CouponFailureFragment;
import com.zaltavan.mobile.fragment.CouponUnusedFragment;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

/**
 * 我的优惠券：可领取、未使用、已使用、已过期四个页卡（兑换码页在确认订单选券时用，需要购物车）。
 * 打开的页卡由字符串 extra "CurrentItem" 指定，默认第 0 页。
 */
public class CouponAllActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ActionBarView actionBar;
	/**
	 * Package-private so the page-change listener and onClick can drive it.
	 */
	ViewPager viewPager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	TextView[] tabViews = new TextView[4];
	private int[] tabIds = new int[] { R.id.coupon_can_tv, R.id.coupon_unused_tv, R.id.coupon_already_tv,
			R.id.coupon_failure_tv };
	private String[] tabTitles = new String[] { "领券", "未使用", "已使用", "已过期" };
	/**
	 * Reset from the intent in initViews and used once in onCreate. Swipes do not update it.
	 */
	private int currentItem = 0;// 当前页卡编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_all_layout);
		initActionBar();
		initViews();
		// selectTab is called directly because setCurrentItem may not report a page change when
		// the page stays the same, for example the default page 0.
		viewPager.setCurrentItem(currentItem);
		selectTab(currentItem);
	}

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.coupon_list_bg));
		TextViewAction centerAction = new TextViewAction(this);
		centerAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		centerAction.setActionText("我的优惠券");
		actionBar.addActionForMiddle(centerAction);

		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setActionTextColor(Color.TRANSPARENT);
		leftAction.setPerformAction(new CouponAllBackAction(this));
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextSize(16);
		leftAction.setActionText(getResources().getString(R.string.back));
		leftAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(leftAction);
	}

	private void initViews() {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			tabViews[i].setText(tabTitles[i]);
			tabViews[i].setOnClickListener(this);
		}
		// The page arrives as a string, e.g. "1" for the unused coupons.
		String indexStr = getIntent().getStringExtra("CurrentItem");
		if (!TextUtils.isEmpty(indexStr)) {
			// A value that is not a number makes Integer.valueOf throw NumberFormatException
			// during onCreate. An index outside 0–3 leaves every title black in selectTab.
			currentItem = Integer.valueOf(indexStr);
		}
		fragments.add(new CouponCanReceiveFragment());
		fragments.add(new CouponUnusedFragment());
		fragments.add(new CouponAlreadyFragment());
		fragments.add(new CouponFailureFragment());
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The limit equals the page count, so all four coupon fragments stay alive while
		// switching.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(new CouponPageAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new CouponAllPageChangeListener(this));
	}

	/**
	 * 选中的页卡标题标红，其余为黑色
	 */
	final void selectTab(int index) {
		for (int i = 0; i < tabViews.length; i++) {
			// Only the selected title is red, so exactly one is highlighted for indexes 0–3.
			tabViews[i].setTextColor(i == index ? Color.RED : Color.BLACK);
		}
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < tabIds.length; i++) {
			if (view.getId() == tabIds[i]) {
				// Only the pager is moved here; the title colours change through
				// CouponAllPageChangeListener.
				viewPager.setCurrentItem(i);
			}
		}
	}
}
