/*
 * Main-thread Handler that applies ProdListFragment's network results and cart responses. Category
 * (1537) and keyword (1539) pages are appended to searchResults and displayItems, and the page
 * counter advances. A list state is then chosen from the totals, and both adapters refresh before
 * requestPending is cleared. The error messages (1538, 1540) clear requestPending and pass the
 * VolleyError to onProductLoadError. Other messages replace the store categories, start the cart
 * task, or react to a cart change result.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

class ProdListMessageHandler extends Handler {

	final ProdListFragment fragment;

	ProdListMessageHandler(ProdListFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive while the fragment is not added are dropped entirely, including the
		// super call.
		if(fragment.isAdded()){
		switch (msg.what) {
		case 1537:// 按分类获取商品列表
			
			fragment.loadingView.setState(LoadingView.HIDE);
			
			HashMap<String, Object> tmpResultMap = (HashMap<String, Object>) msg.obj;
			if (tmpResultMap != null) {
				if (tmpResultMap.containsKey("COUNT")) {
					// COUNT is stored in retryCount, which is later compared with searchResults'
					// size to choose between list states 3 and 2.
					fragment.retryCount = (Integer) tmpResultMap.get("COUNT");
				}
			}
			
			ArrayList<OrderItem> products = new ArrayList<OrderItem>();
			
			if (tmpResultMap != null) {
				if (tmpResultMap.containsKey("PRODUCT_LIST")) {
					products.addAll((ArrayList<OrderItem>) tmpResultMap.get("PRODUCT_LIST"));
					fragment.searchResults.addAll(fragment.fillCartQuantities(products));
					// displayItems ends with a null slot, and after an odd page also an invisible
					// filler; both are removed before the new page is appended. For example, 5
					// items plus filler plus null shrink to 5 items, and then the new page
					// follows.
					if(fragment.displayItems.size() > 0){
						fragment.displayItems.remove(fragment.displayItems.size() - 1);
						if(fragment.displayItems.size() > 0){
							if(!((OrderItem) fragment.displayItems.get(fragment.displayItems.size() - 1)).getVisible()){
								fragment.displayItems.remove(fragment.displayItems.size() - 1);
							}
						}
					}
					fragment.displayItems.addAll(fragment.fillCartQuantities(products));
					// pageIndex advances only when a PRODUCT_LIST key is present, even if that
					// list is empty.
					fragment.pageIndex++;
				}
			}
			if (tmpResultMap != null) {
				if (tmpResultMap.containsKey("TAG_DATA")) {
					// TAG_DATA replaces the selected tag list rather than extending it, and then
					// the selected tag views are rebuilt.
					fragment.selectedTagList.clear();
					fragment.selectedTagList.addAll((ArrayList<HashMap<String, String>>) tmpResultMap.get("TAG_DATA"));
					fragment.refreshSelectedTagViews();
				}
			}
			
			if (tmpResultMap != null) {
				// The mere presence of isNull selects state 8 and leaves the switch early. In that
				// case the adapter refresh, the requestPending reset and the refresh indicator
				// update are all skipped.
				if (tmpResultMap.containsKey("isNull")) {
					ProdListFragment.applyListState(fragment, 8);
					break;
				}
			}
			if (fragment.searchResults.size() == 0) {// 当前页面没有商品
				// With no products at all, state 9 is used when store categories exist, and state
				// 1 otherwise.
				if(fragment.storeCategories.size() > 0){
					ProdListFragment.applyListState(fragment, 9);
				}else{
					ProdListFragment.applyListState(fragment, 1);
				}
			} else {
				// 奇数个时补一个不可见项，保持两列对齐
				if(fragment.displayItems.size() % 2 == 1){
					// For example, 7 items become 7, an invisible filler and a null slot, while 8
					// items get only the null slot; the next page strips these first.
					OrderItem orderItem = new OrderItem();
					orderItem.setVisible(false);
					fragment.displayItems.add(orderItem);
					fragment.displayItems.add(null);
				}else{
					fragment.displayItems.add(null);
				}
				// Having fewer results than COUNT gives state 3 if this page brought products, and
				// 2 if not; reaching COUNT gives 2. For example, 40 of 100 after a non-empty page
				// selects 3.
				if (fragment.searchResults.size() < fragment.retryCount){
					if(products.size() > 0){
						ProdListFragment.applyListState(fragment, 3);
					}else{
						ProdListFragment.applyListState(fragment, 2);
					}
				} else {
					ProdListFragment.applyListState(fragment, 2);
				}
			}
			tmpResultMap.clear();

			fragment.productAdapter.notifyDataSetChanged();// 通知ListView刷新
			
			fragment.gridAdapter.notifyDataSetChanged();// 通知GridView刷新
			
			// Clearing requestPending lets the scroll, reload and tag listeners request again.
			fragment.requestPending = false;
			
			fragment.listRefresh.setRefreshing(false);

			break;
		case 1538:// 按分类获取商品列表错误响应
			fragment.requestPending = false;
			
			VolleyError errorMsg = (VolleyError) msg.obj;

			fragment.onProductLoadError(errorMsg);

			break;
		case 1539:// 关键字搜索获取商品列表
			
			fragment.loadingView.setState(LoadingView.HIDE);

			// Keyword results follow the same append, padding and state rules as category results.
			// An empty result set always gives state 1, and isNull selects state 8 only when it is
			// true, though its presence alone still ends processing early.
			HashMap<String, Object> tmpResultMap1 = (HashMap<String, Object>) msg.obj;

			ArrayList<OrderItem> products1 = new ArrayList<OrderItem>();

			if (tmpResultMap1 != null) {
				if (tmpResultMap1.containsKey("COUNT")) {
					fragment.retryCount = (Integer) tmpResultMap1.get("COUNT");
				}
				if (tmpResultMap1.containsKey("COUNT")) {
					fragment.retryCount = (Integer) tmpResultMap1.get("COUNT");
				}
				if (tmpResultMap1.containsKey("PRODUCT_LIST")) {
					products1.addAll((ArrayList<OrderItem>) tmpResultMap1.get("PRODUCT_LIST"));
					fragment.searchResults.addAll(fragment.fillCartQuantities(products1));
					if(fragment.displayItems.size() > 0){
						fragment.displayItems.remove(fragment.displayItems.size() - 1);
						if(fragment.displayItems.size() > 0){
							if(!((OrderItem) fragment.displayItems.get(fragment.displayItems.size() - 1)).getVisible()){
								fragment.displayItems.remove(fragment.displayItems.size() - 1);
							}
						}
					}
					fragment.displayItems.addAll(fragment.fillCartQuantities(products1));
					fragment.pageIndex++;
				}
				if (tmpResultMap1.containsKey("TAG_DATA")) {
					fragment.selectedTagList.clear();
					fragment.selectedTagList.addAll((ArrayList<HashMap<String, String>>) tmpResultMap1.get("TAG_DATA"));
					fragment.refreshSelectedTagViews();
				}
				if (tmpResultMap1.containsKey("isNull")) {
					boolean isNull = (Boolean) tmpResultMap1.get("isNull");
					if (isNull) {
						ProdListFragment.applyListState(fragment, 8);
					}
					break;
				}
			}

			if (fragment.searchResults.size() == 0) {// 当前页面没有商品
				ProdListFragment.applyListState(fragment, 1);
			} else {
				if(fragment.displayItems.size() % 2 == 1){
					OrderItem orderItem = new OrderItem();
					orderItem.setVisible(false);
					fragment.displayItems.add(orderItem);
					fragment.displayItems.add(null);
				}else{
					fragment.displayItems.add(null);
				}
				if (fragment.searchResults.size() < fragment.retryCount){
					if(products1.size() > 0){
						ProdListFragment.applyListState(fragment, 3);
					}else{
						ProdListFragment.applyListState(fragment, 2);
					}
				} else {
					ProdListFragment.applyListState(fragment, 2);
				}
			}
			tmpResultMap1.clear();
			
			fragment.productAdapter.notifyDataSetChanged();// 通知ListView刷新
			
			fragment.gridAdapter.notifyDataSetChanged();// 通知GridView刷新
			
			fragment.requestPending = false;
			
			fragment.listRefresh.setRefreshing(false);

			break;
		case 1540:// 关键字搜索错误响应
			fragment.requestPending = false;
			
			VolleyError errorMsg1 = (VolleyError) msg.obj;
			
			fragment.onProductLoadError(errorMsg1);

			break;
		// A non-null list replaces the store categories and redraws the category views; a null
		// list leaves them unchanged.
		case 104:
			if(msg.obj != null){
				fragment.storeCategories.clear();
				fragment.storeCategories.addAll((ArrayList) msg.obj);
				fragment.refreshCategoryViews();
			}
			break;
			
		// The cart save task runs only for a non-empty cartList.
		case 0:
			ArrayList<OrderItem> cartList = new ArrayList<OrderItem>();
			HashMap<String, ArrayList<OrderItem>> cartListMap = (HashMap<String, ArrayList<OrderItem>>) msg.obj;
			if (cartListMap != null) {
				if (cartListMap.containsKey("cartList")) {
					cartList.addAll(cartListMap.get("cartList"));
					if (cartList.size() > 0) {
						ProdListFragment.runListTask(fragment, cartList);
					}
				}
			}
			break;
		// Cart change result: code 0 hands the image url, screen location, item and change result
		// to updateCartItem. Any other code marks the matching result checked, refreshes the
		// adapters and shows the chaochumax string as a toast. Both paths need an item with a
		// non-empty id.
		case 582:
			WaitDialogManager.dismissAll();
			Bundle bundles = (Bundle) msg.obj;
			OrderItem detailItem = (OrderItem) bundles.get("cartVo");
			if (bundles.getInt("code") == 0) {
				int changeResult = (Integer) bundles.get("changeResult");
				String img_url = (String) bundles.get("img_url");
				int[] location = (int[]) bundles.get("location");
				if (detailItem != null) {
					if (!StringUtils.isEmpty(detailItem.getId())) {// 即有有效商品ID
						fragment.updateCartItem(img_url, location, detailItem, changeResult);
					}
				}
			} else {
				if (detailItem != null) {
					if (!StringUtils.isEmpty(detailItem.getId())) {// 即有有效商品ID
						// indexOf matches through OrderItem's equals; if nothing matches, only the
						// adapter refresh and the toast run.
						int index = fragment.searchResults.indexOf(detailItem);
						if (index >= 0) {
							((OrderItem) fragment.searchResults.get(index)).setChecked(true);
						}
						if (fragment.gridAdapter != null) {
							fragment.gridAdapter.notifyDataSetChanged();
						}
						if (fragment.productAdapter != null) {
							fragment.productAdapter.notifyDataSetChanged();
						}
						ZaltaVanApp.getInstance().showToast(
								fragment.getString(R.string.chaochumax));
					}
				}
			}
			break;
		// Cart request failure: this closes every wait dialog and shows a fixed server-error
		// toast.
		case 583:
			WaitDialogManager.dismissAll();
			ZaltaVanApp.getInstance().showToast("服务器异常");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
		}
	}

}
