/*
 * Runs the favorites screen's results on its handler thread, keyed by message.what. These include
 * adding to favorites, unfollow completion, loading pages of the favorites list, load failure,
 * select-all refresh and the long-press unfollow. Paging state is shared with
 * ProductFavScrollListener through loadingFlag, refreshFlag and pageNumber. The scroll listener
 * raises loadingFlag before a request, and the page and failure cases clear it. Message 11 depends
 * on sortOrder having been set by the long-click listener before the dialog posts it.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Goods;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

class ProductFavHandler extends Handler {

	final ProductFavActivity activity;

	ProductFavHandler(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

		case 0:
			ArrayList cartList = new ArrayList();
			HashMap resultMap = (HashMap) message.obj;
			// Only a map holding a "cartList" key with at least one entry submits a cart task;
			// anything else is dropped.
			if (resultMap != null && resultMap.containsKey("cartList")) {
				cartList
						.addAll((ArrayList) resultMap.get("cartList"));
				if (cartList.size() > 0)
					activity.submitCartTask(cartList);
			}

			break;

		case 582:
			WaitDialogManager.dismissAll();
			Bundle bundle = (Bundle) message.obj;
			OrderItem addedItem = (OrderItem) bundle.get("cartVo");
			// A code of 0 in the bundle is success; any other code is treated as exceeding the
			// limit.
			if (bundle.getInt("code") == 0) {
				int changeResult = ((Integer) bundle.get("changeResult")).intValue();
				String imageUrl = (String) bundle.get("img_url");
				int location[] = (int[]) bundle.get("location");
				((Integer) bundle.get("from")).intValue();
				if (addedItem != null
						&& !StringUtils.isEmpty(addedItem.getId())) {
					Goods goods = new Goods();
					goods.setName(addedItem.getId());
					// A Goods named with the added item's id is passed along with the image url,
					// the on-screen location and changeResult.
					activity.addToFavorites(imageUrl, location, goods, changeResult);
				}
			} else {
				Goods failedItem = new Goods();
				failedItem.setName(addedItem.getId());
				// A probe Goods with the same name is looked up with indexOf, so matching depends
				// on Goods.equals.
				int index = activity.cartItems.indexOf(failedItem);
				if (index != -1)
					((Goods) activity.cartItems.get(index))
							.setSelected(Boolean.valueOf(true));
				if (activity.cartAdapter != null)
					activity.cartAdapter.notifyDataSetChanged();
				activity.showShortToast(activity.getString(R.string.chaochumax));
			}
			break;

		case 583: 
			WaitDialogManager.dismissAll();
			activity.showShortToast("服务器异常");
			break;

		case 1285:
			WaitDialogManager.dismissAll();
			// The action bar is swapped back only if edit mode was on, so a back action is never
			// added twice.
			if (activity.editMode) {
				activity.actionBar.removeLeftActions(activity.cancelAction);
				activity.actionBar.addActionForLeft(activity.backAction);
			}
			activity.editMode = false;
			activity.editAction.setActionText(activity.getString(R.string.history_edit));
			activity.allSelected = false;
			activity.selectLayout.setVisibility(View.GONE);
			activity.selectAllIcon.setBackgroundResource(R.drawable.check_normal);
			// Paging restarts at page 1 with refreshFlag cleared and the list emptied, so the
			// reload fetches the whole favorites list again.
			activity.pageNumber = 1;
			activity.refreshFlag = false;
			WaitDialogManager.show(activity, false);
			activity.cartItems.clear();
			activity.cartAdapter.notifyDataSetChanged();
			activity.requestFavList();
			break;

		case 1286:
			WaitDialogManager.dismissAll();
			break;

		case 1291:
			ArrayList pageItems = (ArrayList) message.obj;
			if (pageItems != null) {
				// Each page is appended through fillItemCounts and the edit button's visibility is
				// updated for the new total.
				activity.cartItems.addAll(activity.fillItemCounts(pageItems));
				if (activity.cartAdapter != null)
					activity.cartAdapter.notifyDataSetChanged();
				activity.updateEditVisibility(activity.cartItems);
			}
			activity.pageNumber++;
			// a page of fewer than 10 items is the last one
			if (pageItems.size() < 10) {
				activity.refreshFlag = true;
				activity.moreButton.setText("没有更多了");
			} else {
				activity.moreButton.setText("加载更多");
			}
			// The empty layout and the list are shown alternately, based on the total after the
			// append.
			if (activity.cartItems.isEmpty()) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.pullToRefreshList.setVisibility(View.GONE);
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
				activity.pullToRefreshList.setVisibility(View.VISIBLE);
			}
			activity.moreSwitcher.setDisplayedChild(0);
			pageItems.clear();
			activity.loadingView.setState(LoadingView.HIDE);
			activity.pullToRefreshList.onRefreshComplete();
			ZaltaVanApp.getInstance().saveUpdateTime("ProductHistoryActivity",
					ZaltaVanApp.getInstance().formatTime(
							System.currentTimeMillis()));
			// Clearing loadingFlag here lets the next scroll to the end request another page.
			activity.loadingFlag = false;
			WaitDialogManager.dismissAll();
			break;

		case 1292:
			WaitDialogManager.dismissAll();
			activity.loadingFlag = false;
			// Clearing refreshFlag after a failure lets scrolling retry the same page, since
			// pageNumber was not advanced.
			activity.refreshFlag = false;
			activity.emptyLayout.setVisibility(View.GONE);
			// Items already shown stay visible and the footer switches to its retry text; with no
			// items, the no-network state replaces the list.
			if (activity.cartItems.size() > 0) {
				activity.loadingView.setState(LoadingView.HIDE);
				activity.moreSwitcher.setDisplayedChild(0);
				activity.moreButton
						.setText(activity.getString(R.string.product_list_check));
			} else {
				activity.loadingView.setState(LoadingView.NO_NETWORK);
			}
			activity.pullToRefreshList.onRefreshComplete();
			ZaltaVanApp.getInstance().saveUpdateTime("ProductHistoryActivity",
					ZaltaVanApp.getInstance().formatTime(
							System.currentTimeMillis()));
			break;

		case 10: 
			activity.updateSelectAllState();
			if (activity.cartAdapter != null) {
				activity.cartAdapter.notifyDataSetChanged();
			}
			break;

		case 11: 
			// sortOrder holds the name of the long-pressed item.
			activity.unfollowProduct2(activity.sortOrder);
			break;
		}
		// super.handleMessage runs after every case.
		super.handleMessage(message);
	}       

}
