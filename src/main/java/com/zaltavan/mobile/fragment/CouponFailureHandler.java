/*
 * Updates the fragment's coupon list from main-thread messages. Message 259 appends a page of
 * coupons and updates the paging and empty-state views. Message 260 switches the loading view to
 * its no-network state.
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
 * 过期优惠券
 * 
 */
class CouponFailureHandler extends Handler {
	
	private final CouponFailureFragment fragment;

	CouponFailureHandler(CouponFailureFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 259: {
				ArrayList<Coupon3> couponList  = (ArrayList<Coupon3>) msg.obj ;
				if (couponList != null) {
					// Fewer than 10 results ends paging by removing the scroll listener. A page of
					// 10 or more advances pageIndex by exactly 10, for example from 20 to 30.
					if (couponList.size() < 10) {
						fragment.listView.setOnScrollListener(null);
						fragment.moreButton.setText("没有更多数据了");
					} else {
						fragment.pageIndex = fragment.pageIndex + 10;
					}
					
					fragment.totalCount = couponList.size() + fragment.totalCount ;
					
					// The empty state here depends only on the running totalCount, so a first page
					// of 0 items shows noCouponLayout.
					if (fragment.totalCount > 0) {
						fragment.noCouponLayout.setVisibility(View.GONE);
						fragment.listView.setVisibility(View.VISIBLE);
						fragment.footerView.setVisibility(View.VISIBLE);
						fragment.adapter.addCoupons(couponList);
						fragment.adapter.notifyDataSetChanged();
					} else {
						fragment.noCouponLayout.setVisibility(View.VISIBLE);
						fragment.listView.setVisibility(View.GONE);
						fragment.footerView.setVisibility(View.GONE);
					}
				}

				// Runs even when the list is null, so the loading view and wait dialog are cleared
				// after every 259 reply.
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
