/*
 * Updates the fragment's coupon list from main-thread messages. Message 259 appends a page and
 * sets the paging and empty-state views. Message 260 shows the no-network state in the loading
 * view.
 */
package com.zaltavan.mobile.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * 我的红包-未用Handler
 * 
 */
class CouponUnusedHandler extends Handler {
	
	private final CouponUnusedFragment fragment;

	CouponUnusedHandler(CouponUnusedFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 259: {
				ArrayList<Coupon3> couponList  = (ArrayList<Coupon3>) msg.obj ;
				if (couponList != null) {
					// With a page size of 10, a reply of 4 ends paging and unhooks scrolling,
					// while a reply of 10 moves pageIndex from 0 to 10.
					if (couponList.size() < 10) {// 取到的数据小于pagesize
						fragment.listView.setOnScrollListener(null);
						fragment.moreButton.setText("没有更多数据了");
					} else {// 取到的数据等于pageSize
						fragment.pageIndex = fragment.pageIndex + 10;
					}
					
					fragment.totalCount = couponList.size() + fragment.totalCount ;
					
					// The empty state needs both no items counted and no full page seen, because
					// pageIndex stays 0 until a full page arrives.
					if (fragment.totalCount <= 0 && fragment.pageIndex <= 0) {
						fragment.noCouponLayout.setVisibility(View.VISIBLE);
						fragment.listView.setVisibility(View.GONE);
						fragment.footerView.setVisibility(View.GONE);
					} else {
						fragment.noCouponLayout.setVisibility(View.GONE);
						fragment.listView.setVisibility(View.VISIBLE);
						fragment.footerView.setVisibility(View.VISIBLE);
					}
					// Appending sits outside the visibility check, so the adapter receives every
					// non-null page, including an empty one.
					fragment.adapter.addCoupons(couponList);
					fragment.adapter.notifyDataSetChanged();
				}

				fragment.loadingView.setState(LoadingView.HIDE);
				fragment.isLoading = true;
				WaitDialogManager.dismiss(fragment);
				break;
			}
			case 260: {
				WaitDialogManager.dismissAll();
				fragment.loadingView.setState(LoadingView.NO_NETWORK);
				break;
			}
			default: {
				break;
			}
		}
	}

}
