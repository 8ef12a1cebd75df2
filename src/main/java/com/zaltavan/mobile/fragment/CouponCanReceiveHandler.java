/*
 * Drives the claimable-coupon screen from main-thread messages. Message 259 appends a fetched page
 * and updates the paging and empty-state views. Message 260 shows the no-network state, and 0
 * shows a wait dialog and sends a claim for the selected coupon. Messages 267 and 268 report claim
 * success or failure, and 309 and 310 open ShareActivity for a result. The fragment's model,
 * pageIndex, totalCount and share fields are shared with the item click listener, which writes
 * model before claims and share requests.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CouponAllActivity;
import com.zaltavan.mobile.activity.ShareActivity;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * 优惠券-待领取
 * 
 */
class CouponCanReceiveHandler extends Handler {
	
	private final CouponCanReceiveFragment fragment;

	CouponCanReceiveHandler(CouponCanReceiveFragment fragment) {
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
					// The page size here is 100. A page of 40 ends paging, while a full page of
					// 100 moves pageIndex forward by its size, for example from 0 to 100.
					if (couponList.size() < 100) {// 取到的数据小于pagesize
						fragment.listView.setOnScrollListener(null);
						fragment.moreText.setText("没有更多数据了");
					} else {// 取到的数据等于pageSize
						fragment.pageIndex = fragment.pageIndex + couponList.size();
					}
					fragment.totalCount = couponList.size() + fragment.totalCount ;
					
					if (fragment.totalCount <=0 && fragment.pageIndex <= 0) {
						fragment.noCouponLayout.setVisibility(View.VISIBLE);
						fragment.listView.setVisibility(View.GONE);
						fragment.footerView.setVisibility(View.GONE);
					} else {
						fragment.noCouponLayout.setVisibility(View.GONE);
						fragment.listView.setVisibility(View.VISIBLE);
						fragment.footerView.setVisibility(View.VISIBLE);
						fragment.adapter.addCoupons(couponList);
						fragment.adapter.notifyDataSetChanged();
					}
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
			case 0:
				WaitDialogManager.show(fragment.getActivity());
				// Claims the coupon the item click listener stored in fragment.model, so model
				// must be set before this message arrives.
				UserModule2.getInstance().couponActive(fragment.model.getCouponId(), fragment.handler);
				break;
			case 267:
				WaitDialogManager.dismiss(fragment.getActivity());
				fragment.adapter.notifyDataSetChanged();
				ZaltaVanApp.showToast("领取成功");
				// The current activity is finished before the all-coupons screen starts, so it is
				// not left on the back stack.
				fragment.getActivity().finish();
				fragment.startActivity(new Intent(fragment.getActivity(),CouponAllActivity.class));
				break;
			case 268:
				WaitDialogManager.dismiss(fragment.getActivity());
				ZaltaVanApp.showToast("领取失败");
				break;
			case 309:
				// 返回分享信息
				ReceiverInfo share = (ReceiverInfo) msg.obj;
				// Share data arrives packed in a ReceiverInfo whose name, phone and zip code
				// fields carry the title, link and thumbnail URL. A null payload keeps the values
				// from an earlier reply, and the share screen still opens.
				if(share != null) {
					fragment.shareText = share.getName();
					fragment.shareUrl = share.getPhone();
					fragment.shareImageUrl = share.getZipCode();
				}
				Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);
				intent.putExtra("url", fragment.shareUrl);
				intent.putExtra("thumbnailImage", fragment.shareImageUrl);
				intent.putExtra("title", fragment.shareText);
				intent.putExtra("from","can_coupon");
				// 启动一个新的Activity
				fragment.startActivityForResult(intent, 0);
				break;
			case 310:
				// Opens the share screen with the share fields the fragment already holds, without
				// fetching them again.
				Intent sss = new Intent(fragment.getActivity(), ShareActivity.class);
				sss.putExtra("url", fragment.shareUrl);
				sss.putExtra("thumbnailImage", fragment.shareImageUrl);
				sss.putExtra("title", fragment.shareText);
				sss.putExtra("from","can_coupon");
				// 启动一个新的Activity
				fragment.startActivityForResult(sss, 0);
				break;
			default: {
				break;
			}
		}
	}

}
