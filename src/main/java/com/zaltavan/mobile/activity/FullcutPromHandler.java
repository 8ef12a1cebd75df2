/*
 * Updates a FullcutPromActivity from incoming messages, choosing the work by msg.what. Sort
 * toggles, filter picks and popup open/close messages change the activity's shared filterParams
 * and arrow images, and most of them then call resetProductList and loadProducts. The page-result
 * message appends products, brands and categories, increments pageIndex and clears requesting. The
 * 1538 message clears requesting and sets the loading view from the list size. The sort and popup
 * messages check the requesting flag and are ignored while a load is running. Cart messages rebind
 * product quantities and report whether adding to the cart worked.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.model.Favorite;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.StoreCategory;
import com.zaltavan.mobile.ui.BrandFilterDialog;
import com.zaltavan.mobile.ui.FullCutPopup;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class FullcutPromHandler extends Handler {

	final FullcutPromActivity activity;

	FullcutPromHandler(FullcutPromActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

			case 0:
				// msg.obj may be null. Only a map holding "cartList" replaces cartGroups and
				// updates the badge, but product quantities are rebound either way.
				HashMap<String,Object> map = (HashMap<String,Object>) msg.obj;
				if (map != null && map.containsKey("cartList")) {
					activity.cartGroups.clear();
					activity.cartGroups.addAll((ArrayList) map.get("cartList"));

					activity.updateCartBadge(activity.cartGroups);
				}

				// 刷新列表中商品数量
				List<Object> products = new ArrayList<Object>();
				// The result is copied into a separate list before productList is cleared, so the
				// rebound entries survive even when bindCartQuantities returns productList itself.
				products.addAll(
						activity.bindCartQuantities(activity.productList));
				activity.productList.clear();
				activity.productList.addAll(products);

				if (activity.mAdapter != null) {
					activity.mAdapter.notifyDataSetChanged();
				}
				// Only the temporary list is cleared; productList already holds its own copies of
				// the references.
				products.clear();

				break;

			case 102:
				// Ignored while requesting is true, so the sort fields cannot change while a load
				// is still pending.
				if (!activity.requesting) {
					// Amount sort cycles empty → "6" → "5" → "6". Any other stored value is left
					// unchanged, but the price sort is still cleared and the list is still
					// reloaded.
					if (StringUtils.isEmpty(activity.filterParams.getAmountOrder())) {
						activity.filterParams.setAmountOrder("6");
						activity.amountArrowImage
								.setBackgroundResource(R.drawable.up_down_arrow2);
					} else if ("6".equals(activity.filterParams.getAmountOrder())) {
						activity.filterParams.setAmountOrder("5");
						activity.amountArrowImage
								.setBackgroundResource(R.drawable.up_down_arrow1);
					} else if ("5".equals(activity.filterParams.getAmountOrder())) {
						activity.filterParams.setAmountOrder("6");
						activity.amountArrowImage
								.setBackgroundResource(R.drawable.up_down_arrow2);
					}
					activity.amountText
							.setTextColor(activity.getResources().getColor(
									R.color.detial_main_color));
					// Amount and price sorting exclude each other: picking one nulls the other and
					// resets that column's arrow and text colour to neutral.
					activity.filterParams.setPriceOrder(null);
					activity.priceArrowImage
							.setBackgroundResource(R.drawable.up_down_arrow);
					activity.priceText.setTextColor(activity.getResources().getColor(
							R.color.black));

					// The list is emptied before loading, so results in the new order do not get
					// appended to the old ones.
					activity.resetProductList();
					activity.loadProducts(false);
				}

				break;

			case 103:
				if (!activity.requesting) {
					// Price sort cycles empty → "1", "0" → "1", "1" → "0". Other values are left
					// as they are, and the amount sort is cleared as above.
					if (StringUtils.isEmpty(activity.filterParams.getPriceOrder())) {
						activity.filterParams.setPriceOrder("1");
						activity.priceArrowImage
								.setBackgroundResource(R.drawable.up_down_arrow1);
					} else if ("0".equals(activity.filterParams.getPriceOrder())) {
						activity.filterParams.setPriceOrder("1");
						activity.priceArrowImage
								.setBackgroundResource(R.drawable.up_down_arrow1);
					} else if ("1".equals(activity.filterParams.getPriceOrder())) {
						activity.filterParams.setPriceOrder("0");
						activity.priceArrowImage
								.setBackgroundResource(R.drawable.up_down_arrow2);
					}
					activity.priceText.setTextColor(activity.getResources().getColor(
							R.color.detial_main_color));
					activity.filterParams.setAmountOrder(null);
					activity.amountArrowImage
							.setBackgroundResource(R.drawable.up_down_arrow);
					activity.amountText.setTextColor(activity.getResources().getColor(
							R.color.black));

					activity.resetProductList();
					activity.loadProducts(false);
				}

				break;

			case 100:
				// 显示类型筛选框
				if (!activity.requesting && activity.categoryList != null
						&& !activity.categoryList.isEmpty()) {
					// msg.obj carries the anchor x,y, and y is shifted up by 41 dp in place. For
					// example, with density 2.0 a y of 500 becomes 418.
					int[] categoryXY = (int[]) msg.obj;
					categoryXY[1] = (int) (categoryXY[1] - 41.0F
							* ZaltaVanApp.density);

					// The popup is built once and reused. setFilter runs before every show so the
					// popup reflects the current filterParams.
					if (activity.categoryPopup == null) {
						activity.categoryPopup = new FullCutPopup(activity,
								activity.handler, activity.categoryList);
					}
					activity.categoryPopup.setFilter(activity.filterParams);
					activity.categoryPopup.showAt(categoryXY[0], categoryXY[1]);

					activity.categoryArrowImage
							.setBackgroundResource(R.drawable.arrow_up_red);
				}
				break;

			case 101:

				// 显示品牌筛选框

				if (!activity.requesting && activity.brandList != null
						&& !activity.brandList.isEmpty()) {
					// Same 41 dp upward shift as the category popup. The dialog is created once,
					// and updateBrands passes it the current brands and filter before each show.
					int[] brandXY = (int[]) msg.obj;
					brandXY[1] = (int) (brandXY[1] - 41.0F
							* ZaltaVanApp.density);
					if (activity.brandPopup == null) {
						activity.brandPopup = new BrandFilterDialog(activity,
								activity.handler, activity.brandList);
					}
					activity.brandPopup.updateBrands(activity.brandList, activity.filterParams);
					activity.brandPopup.showAtPosition(brandXY[0], brandXY[1]);
				}
				break;

			case 200:
				// A category pick copies its ids and name into filterParams and calls
				// resetFilters. It then reloads with loadProducts(true), where the sort and brand
				// messages pass false.
				BrandFilter selected = (BrandFilter) msg.obj;

				if (selected != null && activity.filterParams != null) {
					activity.filterParams.setCategoryId(selected.getCategoryId());
					activity.filterParams.setParentCategoryId(selected.getParentCategoryId());
					activity.filterParams.setCategoryName(selected.getCategoryName());
					activity.updateCategoryText();

					activity.resetFilters();
					activity.resetProductList();
					activity.loadProducts(true);
				}
				break;

			case 201:
				// A non-empty list must hold the brand id at index 0 and its name at index 1. Both
				// lists are cleared first, so only one brand is ever selected.
				ArrayList<String> brands = (ArrayList<String>) msg.obj;
				if (brands != null &&
						activity.filterParams != null && !brands.isEmpty()) {
					if (activity.filterParams.getBrandIds() == null) {
						activity.filterParams.setBrandIds(new ArrayList<String>());
					}
					activity.filterParams.getBrandIds().clear();
					activity.filterParams.getBrandIds().add(brands.get(0));

					if (activity.filterParams.getBrandNames() == null) {
						activity.filterParams.setBrandNames(new ArrayList<String>());
					}
					activity.filterParams.getBrandNames().clear();
					activity.filterParams.getBrandNames().add(brands.get(1));
				}

				// An empty list clears the brand selection. A null list leaves it untouched, but
				// the reload below still runs.
				if (brands != null && brands.isEmpty() &&
						activity.filterParams != null) {
					if (activity.filterParams != null &&
							activity.filterParams.getBrandIds() != null) {
						activity.filterParams.getBrandIds().clear();
					}
					if (activity.filterParams != null &&
							activity.filterParams.getBrandNames() != null) {
						activity.filterParams.getBrandNames().clear();
					}
				}

				// The reload and the brand text update run for every 201 message, even when
				// nothing changed.
				activity.resetProductList();
				activity.loadProducts(false);
				activity.updateBrandText();

				break;

			case 104:
				// Messages 104–107 copy popup visibility into filterParams and redraw the adapter.
				// The category arrow points down while its popup shows and up once it closes.
				activity.filterParams.setCategoryShowing(true);
				if (activity.mAdapter != null) {
					activity.mAdapter.notifyDataSetChanged();
				}
				activity.categoryArrowImage
						.setBackgroundResource(R.drawable.arrow_down_red);
				break;

			case 105:
				activity.filterParams.setBrandShowing(true);
				// The brand arrow is red only when at least one brand id is selected and gray
				// otherwise; 107 below uses the same rule with the up arrows.
				if (activity.filterParams.getBrandIds() != null && activity.filterParams.getBrandIds()
						.size() > 0) {
					activity.brandArrowImage
							.setBackgroundResource(R.drawable.arrow_down_red);
				} else {
					activity.brandArrowImage
							.setBackgroundResource(R.drawable.down_gray);
				}

				if (activity.mAdapter != null) {
					activity.mAdapter.notifyDataSetChanged();
				}
				break;

			case 106:
				activity.filterParams.setCategoryShowing(false);
				activity.categoryArrowImage
						.setBackgroundResource(R.drawable.arrow_up_red);
				if (activity.mAdapter != null) {
					activity.mAdapter.notifyDataSetChanged();
				}
				break;

			case 107:
				activity.filterParams.setBrandShowing(false);
				if (activity.filterParams.getBrandIds() != null && activity.filterParams.getBrandIds()
						.size() > 0) {
					activity.brandArrowImage
							.setBackgroundResource(R.drawable.arrow_up_red);
				} else {
					activity.brandArrowImage
							.setBackgroundResource(R.drawable.arrow_up_gray);
				}

				if (activity.mAdapter != null) {
					activity.mAdapter.notifyDataSetChanged();
				}
				break;

			case 1538:
				// Clears requesting. An empty list shows NO_NETWORK. Otherwise the loading view is
				// hidden only for more than two entries: size 3 hides it, while size 2 still shows
				// NO_NETWORK.
				activity.requesting = false;
				if (activity.productList == null || activity.productList.isEmpty()) {
					activity.loadingView.setState(LoadingView.NO_NETWORK);
				} else {
					activity.moreSwitcher.setDisplayedChild(0);
					if (activity.productList.size() - 2 > 0) {
						activity.loadingView.setState(LoadingView.HIDE);
						activity.moreButton.setText(
								activity.getString(
										R.string.product_list_check));
					} else {
						activity.loadingView.setState(LoadingView.NO_NETWORK);
					}
				}
				// The empty layout and every wait dialog are hidden whatever the list size.
				activity.emptyLayout.setVisibility(View.GONE);
				WaitDialogManager.dismissAll();
				break;

			case 1537:
				WaitDialogManager.dismissAll();
				// Page result. Each key is applied only when present, and the adapter refresh,
				// pageIndex increment and requesting reset run even when datas is null.
				HashMap<String, Object> datas = (HashMap<String, Object>) msg.obj;

				if (datas != null && datas.containsKey("COUNT")) {
					activity.totalCount = (Integer) datas.get("COUNT");
				}

				if (datas != null && datas.containsKey("PROM_IMG_URL")) {
					activity.categoryCode = (String) datas.get("PROM_IMG_URL");
					// If the list starts with a String entry, that entry is replaced with the new
					// PROM_IMG_URL value, keeping it at index 0 ahead of the products.
					if (activity.productList.size() > 0 &&
							activity.productList.get(0) instanceof String) {
						activity.productList.remove(0);
						activity.productList.add(0, activity.categoryCode);
					}
				}

				if (datas != null && datas.containsKey("PROM_PUBLICITY")) {
					activity.promTitle = (String) datas.get("PROM_PUBLICITY");
					if (!StringUtils.isEmpty(activity.promTitle)) {
						activity.updateTitle(activity.promTitle);
					}
				}

				if (datas != null && datas.containsKey("PRODUCT_LIST")) {
					ArrayList<Object> loadProducts = (ArrayList<Object>) datas
							.get("PRODUCT_LIST");
					// New products are appended after bindCartQuantities, so their quantities
					// match the current cartGroups.
					activity.productList.addAll(
							activity.bindCartQuantities(loadProducts));
				}

				if (datas != null && datas.containsKey("BRAND_LIST")) {
					// The brand list is replaced only when isBCFilter is true. If the flag is
					// missing, the current brands stay.
					if (datas.containsKey("isBCFilter") && (Boolean) datas.get("isBCFilter")) {
						activity.brandList.clear();
						activity.brandList.addAll((ArrayList<Favorite>) datas
								.get("BRAND_LIST"));
					}
					// Whether or not the list was replaced, only the brand whose id equals the
					// first selected brand id is marked selected.
					if (activity.filterParams != null &&
							activity.filterParams.getBrandIds() != null &&
							!activity.filterParams.getBrandIds().isEmpty() &&
							!StringUtils.isEmpty(activity.filterParams.getBrandIds().get(0))) {
						for (Favorite favorite : activity.brandList) {
							if (activity.filterParams.getBrandIds().get(0).equals(
									favorite.getId())) {
								favorite.setSelected(true);
							} else {
								favorite.setSelected(false);
							}
						}
					}
				}

				if (datas != null && datas.containsKey("STORE_CATE_LIST")) {
					// Categories are filled only while categoryList is empty, so the first page's
					// categories are kept for all later pages.
					if (activity.categoryList != null &&
							activity.categoryList.isEmpty()) {
						activity.categoryList.clear();
						activity.categoryList.addAll((ArrayList<StoreCategory>) datas
								.get("STORE_CATE_LIST"));
						if (activity.categoryList != null) {
							for (StoreCategory storeCategory : activity.categoryList) {
								if (storeCategory != null
										&& storeCategory.getChildren() != null) {
									// Each top category with children gets a leading child with
									// the same id, named "全部" plus the category name.
									StoreCategory cate = new StoreCategory();
									cate.setId(storeCategory.getId());
									cate.setName("全部" + storeCategory.getName());
									storeCategory.getChildren().add(0, cate);
								}
							}
							// A root entry with an empty id, selected by default, is inserted at
							// index 0, holding one matching child entry.
							StoreCategory cate0 = new StoreCategory();
							cate0.setId("");
							cate0.setName("全部分类");
							cate0.setSelected(true);
							StoreCategory cate1 = new StoreCategory();
							cate1.setId("");
							cate1.setName("全部分类");
							cate1.setSelected(true);

							cate0.setChildren(new ArrayList<StoreCategory>());
							cate0.getChildren().add(cate1);
							activity.categoryList.add(0, cate0);
						}
					}
				}

				if (activity.mAdapter != null) {
					activity.mAdapter.notifyDataSetChanged();
				}
				// pageIndex advances only on this result path, after all the data has been merged.
				activity.pageIndex++;
				activity.requesting = false;

				activity.refreshListState();
				break;

			case 582:
				WaitDialogManager.dismissAll();

				Bundle bundle = (Bundle) msg.obj;
				OrderItem item = (OrderItem) bundle.get("cartVo");
				// When code is 0, changeResult, img_url and location are passed to addToCart, and
				// only when the item has a non-empty product id.
				if (bundle.getInt("code") == 0) {
					int action_type = (Integer) bundle.get("changeResult");
					String img_url = (String) bundle.get("img_url");
					int[] location = (int[]) bundle.get("location");
					if (item != null && !StringUtils.isEmpty(item.getProductId())) {
						activity.addToCart(img_url, location, item, action_type);
					}
				} else {
					// For any other code, if the product id is found among the OrderItems in
					// productList, the bundle's item is unchecked and the list is redrawn.
					if (item != null && !StringUtils.isEmpty(item.getProductId())) {
						// 恢复勾选值
						for (Object obj : activity.productList) {
							if (obj instanceof OrderItem) {
								if (item.getProductId().equals(((OrderItem) obj).getProductId())) {
									item.setChecked(false);
									break;
								}
							}
						}
						if (activity.mAdapter != null) {
							activity.mAdapter.notifyDataSetChanged();
						}
					}
				}
				break;

			case 583:
				WaitDialogManager.dismissAll();
				// A server failure only dismisses the wait dialogs and shows a toast; requesting
				// and the list are left as they are.
				ZaltaVanApp.getInstance().showToast("服务器异常");
				break;
		}
	}

}
