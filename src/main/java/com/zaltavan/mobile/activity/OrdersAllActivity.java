/*
 * Shows the user's orders as five swipeable pages (all, to pay, to send, to receive, to comment)
 * behind a row of tabs and a sliding indicator image. The starting page can come from the
 * "CurrentItem" intent extra. Tab clicks map to page indexes 0 to 4, and page changes go to
 * OrdersAllPageChangeListener. A search bar slides in and out, tracked by the searchOpen and
 * searchHidden flags. onCreate must bind the views before the fragments and adapter are built, and
 * build the adapter before selecting the start page.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CouponPageAdapter;
import com.zaltavan.mobile.fragment.OrdersAllFragment;
import com.zaltavan.mobile.fragment.OrdersCommentFragment;
import com.zaltavan.mobile.fragment.OrdersPayFragment;
import com.zaltavan.mobile.fragment.OrdersRecieveFragment;
import com.zaltavan.mobile.fragment.OrdersSendFragment;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

public class OrdersAllActivity  extends BaseFragmentActivity implements View.OnClickListener {
	private OrdersAllFragment allFragment;
	private OrdersPayFragment payFragment;
	private OrdersSendFragment sendFragment;
	private OrdersRecieveFragment receiveFragment;
	private OrdersCommentFragment commentFragment;

	private ActionBarView actionBar;
	private TextViewAction searchAction;
	private ViewPager viewPager;
	private CouponPageAdapter pagerAdapter;

	
	RelativeLayout searchLayout;
	Animation searchInAnim;
	private Animation searchOutAnim;
	EditText searchEdit;
	TextView searchButton;
	TextView allTabView;
	TextView payTabView;
	TextView sendTabView;
	TextView receiveTabView;
	TextView commentTabView;
	private LinearLayout allLayout;
	private LinearLayout payLayout;
	private LinearLayout sendLayout;
	private LinearLayout receiveLayout;
	private LinearLayout commentLayout;
	ImageView titleImage;
	int pageIndex;
	private ArrayList fragments = new ArrayList();
	int screenWidth;	
	private int index = 0;
	private int currentItem = 0;// 当前页卡编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.orders_all_layout);
		initReceiver();
		initViews();
		initFragments();
		initTitleImage();
		// Done last, because setCurrentItem has no effect until initFragments has set the adapter.
		viewPager.setCurrentItem(currentItem);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the last page needs the indicator moved on resume. The margin is four fifths of the
		// width: on a 1080-pixel screen, 1080/5*4 = 864.
		if(4==currentItem){
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleImage
					.getLayoutParams();
			lp.leftMargin = (int) (1.0 * screenWidth / 5 * 4);
			titleImage.setLayoutParams(lp);
		}
	}
	
	/**
	 * searchOpen tells onClick whether the search bar should slide out. Both flags return to their
	 * defaults when it closes.
	 */
	boolean searchHidden = true;
	boolean searchOpen = false;

	
	private void initReceiver() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.coupon_list_bg));
		TextViewAction centerAction = new TextViewAction(this);
		centerAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		centerAction.setActionText(getString(R.string.zaltavan_all_orders));
		actionBar.addActionForMiddle(centerAction);

		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setActionTextColor(Color.TRANSPARENT);
		leftAction.setPerformAction(new OrdersAllBackAction(OrdersAllActivity.this));
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextSize(16);
		leftAction.setActionText(getResources().getString(R.string.back));
		leftAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(leftAction);
        
		searchAction = new TextViewAction(this);
		searchAction.setDrawableRight(R.drawable.home_search_image);
		searchAction.setPerformAction(new OrdersAllSearchBarAction(this));
		
	    actionBar.addActionForRight(searchAction); 
	}
	private void initViews() {
		searchLayout = (RelativeLayout) findViewById(R.id.orders_all_search_layout);
        searchButton = (TextView) findViewById(R.id.orders_all_search);
        searchEdit  =(EditText) findViewById(R.id.orders_act_search_edit);
        searchButton.setOnClickListener(this);
        
		allTabView = (TextView) findViewById(R.id.orders_all_tv);
		payTabView = (TextView) findViewById(R.id.orders_pay_tv);
		sendTabView = (TextView) findViewById(R.id.orders_send_tv);
		receiveTabView = (TextView) findViewById(R.id.orders_receive_tv);
		commentTabView = (TextView) findViewById(R.id.orders_comment_tv);
		allLayout = (LinearLayout) findViewById(R.id.orders_all_layout);
		allLayout.setOnClickListener(this);
		payLayout = (LinearLayout) findViewById(R.id.orders_pay_layout);
		payLayout.setOnClickListener(this);
		sendLayout = (LinearLayout) findViewById(R.id.orders_send_layout);
		sendLayout.setOnClickListener(this);
		receiveLayout = (LinearLayout) findViewById(R.id.orders_receive_layout);
		receiveLayout.setOnClickListener(this);
		commentLayout = (LinearLayout) findViewById(R.id.orders_comment_layout);
		commentLayout.setOnClickListener(this);
		titleImage = (ImageView) findViewById(R.id.coupon_all_title_img);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The extra is a string. Integer.valueOf throws NumberFormatException for non-numeric
		// text, and an empty or missing value keeps page 0.
		String indexStr = getIntent().getStringExtra("CurrentItem");
		if(!TextUtils.isEmpty(indexStr)){
			currentItem =Integer.valueOf(indexStr);
		}
		
		searchInAnim  = AnimationUtils.loadAnimation(this, R.anim.anim_seasch_in_right);
		searchOutAnim = AnimationUtils.loadAnimation(this, R.anim.anim_seasch_out_right);
		
		searchEdit.setOnKeyListener(new OrdersAllKeyListener(this));
	}
	
	private void initFragments() {
		allFragment = new OrdersAllFragment();
		payFragment = new OrdersPayFragment();
		sendFragment = new OrdersSendFragment();
		receiveFragment = new OrdersRecieveFragment();
		commentFragment = new OrdersCommentFragment();
		fragments.add(allFragment);
		fragments.add(payFragment);
		fragments.add(sendFragment);
		fragments.add(receiveFragment);
		fragments.add(commentFragment);
		pagerAdapter = new CouponPageAdapter(getSupportFragmentManager(), fragments);
		// A limit of 5 covers the other four pages, so every fragment stays alive while the user
		// swipes.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new OrdersAllPageChangeListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only a result for request 28 that has a non-empty "finish" extra can close this screen.
		if (requestCode == 28) {
			if ((data != null)
					&& !TextUtils.isEmpty(data.getStringExtra("finish"))) {
				if ("finish".equals(data.getStringExtra(data.getStringExtra("finish")))) {
					finish();
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		
		case R.id.orders_all_search:
			
			// The search button only closes an open bar. It slides out, the flags reset and the
			// query is cleared, and when the bar is closed the click does nothing.
			if(searchOpen){
				searchLayout.startAnimation(searchOutAnim);
				searchLayout.setVisibility(View.GONE);
				searchOpen = false;
				searchHidden = true;
				searchEdit.setText("");
				
			}
			break;
			
        case R.id.orders_all_layout:
        	// Tab order matches the fragment list order in initFragments, from 0 (all) to 4
        	// (comment).
        	viewPager.setCurrentItem(0);
			break;
        case R.id.orders_pay_layout:
        	viewPager.setCurrentItem(1);
			break;
        case R.id.orders_send_layout:
        	viewPager.setCurrentItem(2);
			break;
        case R.id.orders_receive_layout:
        	viewPager.setCurrentItem(3);
			break;
        case R.id.orders_comment_layout:
        	viewPager.setCurrentItem(4);
			break;
			
        default:
        	break;
       	
			
		}
	}
	
	/**
	 * The indicator is one fifth of the screen wide, 216 pixels on a 1080-pixel screen, so it
	 * spans exactly one of the five tabs. It needs titleImage, which initViews sets.
	 */
	private void initTitleImage() {
		DisplayMetrics display = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);
		screenWidth = display.widthPixels;// 屏幕的宽度
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) titleImage
				.getLayoutParams();
		lp.width = screenWidth / 5;
		titleImage.setLayoutParams(lp);
	}
	
	/**
	 * Sets all five tab labels to black. No tab is left highlighted by this method.
	 */
	final void resetTabColors() {
		allTabView.setTextColor(Color.BLACK);
		payTabView.setTextColor(Color.BLACK);
		sendTabView.setTextColor(Color.BLACK);
		receiveTabView.setTextColor(Color.BLACK);
		commentTabView.setTextColor(Color.BLACK);
	}
}
