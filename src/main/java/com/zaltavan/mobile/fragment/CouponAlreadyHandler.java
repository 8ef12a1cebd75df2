/*
 * Applies paged results of the used-coupon request to the owning fragment on the main thread.
 * Message 259 carries a coupon list: a short page ends paging, a full page advances the offset,
 * and rows are appended to the adapter. Message 260 switches the loading view to its no-network
 * state. Every 259 message, even one with a null list, hides the loading view, dismisses the wait
 * dialog and sets isLoadingMore to true.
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
 * 我的红包-已用Handler
 * 
 */
class CouponAlreadyHandler extends Handler {
	
	private final CouponAlreadyFragment fragment;

	CouponAlreadyHandler(CouponAlreadyFragment fragment) {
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
					// Pages hold 10 items, so 7 results mean nothing is left. Removing the scroll
					// listener stops further loads, and couponYsyLayout is shown under the list.
					if (couponList.size() < 10) {// 取到的数据小于pagesize
						fragment.listView.setOnScrollListener(null);
						fragment.moreText.setText("没有更多数据了");
						fragment.footerView.setVisibility(View.GONE);
						fragment.couponYsyLayout.setVisibility(View.VISIBLE);
					} else {// 取到的数据等于pageSize
						// The offset grows by the fixed page size, so pageIndex 0 becomes 10 after
						// a full first page.
						fragment.pageIndex = fragment.pageIndex + 10;
						fragment.footerView.setVisibility(View.VISIBLE);
						fragment.couponYsyLayout.setVisibility(View.GONE);
					}
					fragment.totalCount = couponList.size() + fragment.totalCount ;
					
					// The empty-state layout replaces the list only when no items have been
					// counted and no full page was seen.
					if (fragment.totalCount <= 0 && fragment.pageIndex <= 0) {
						fragment.listView.setVisibility(View.GONE);
						fragment.noCouponLayout.setVisibility(View.VISIBLE);
						fragment.couponYsyLayout.setVisibility(View.GONE);
					} else {
						fragment.noCouponLayout.setVisibility(View.GONE);
						fragment.listView.setVisibility(View.VISIBLE);
						fragment.adapter.addCoupons(couponList);
						fragment.adapter.notifyDataSetChanged();
					}
				}
				fragment.loadingView.setState(LoadingView.HIDE);
				fragment.isLoadingMore = true;
				WaitDialogManager.dismiss(fragment);
				break;
			}
			case 260: {
				WaitDialogManager.dismissAll();
				fragment.loadingView.setState(LoadingView.NO_NETWORK);
				break;
			}default: {
				break;
			}
		}
	}

}
