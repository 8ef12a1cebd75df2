/*
 * Applies results posted to the full-cut product screen's main thread onto FullCutActivity's
 * shared fields and views, keyed by msg.what. A page result (1537) appends products merged with
 * cart quantities and fills the brand and category lists. It then advances pageIndex and clears
 * the loading flag, while 1538 ends a failed load. Cart messages (0, 582, 583) replace cartGroups,
 * re-merge quantities or uncheck a refused item, and close wait dialogs. Filter messages (104–107,
 * 200, 201) toggle expansion arrows or rewrite the selected brands and categories, then reset and
 * reload the list, so the activity's lists and filter must exist before messages arrive.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Favorite;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.StoreCategory;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
	class FullCutHandler extends Handler
	{
		final FullCutActivity activity;
		FullCutHandler(FullCutActivity caller)
		{
			activity=caller;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1537:
				HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
				// COUNT, PRODUCT_LIST, BRAND_LIST and STORE_CATE_LIST are each optional. A missing
				// key skips only its own block, and a null map skips all of them but still runs
				// the bookkeeping after them.
				if (dataMap != null && dataMap.containsKey("COUNT")) {
					activity.totalCount=(Integer) dataMap.get("COUNT");
				}
				if (dataMap != null && dataMap.containsKey("PRODUCT_LIST")) {
					ArrayList<OrderItem> tempList = (ArrayList<OrderItem>) dataMap.get("PRODUCT_LIST");
					// Rows are appended rather than replaced, so pages accumulate. Each incoming
					// item first gets its selected quantity from the current cartGroups.
					activity.productList.addAll(activity.mergeSelectedQuantities(tempList, activity.cartGroups));
				}
			    if (dataMap != null && dataMap.containsKey("BRAND_LIST")) {
			    	// The brand list is replaced only when isBCFilter is present and true.
			    	// Otherwise the existing brands are kept but are still re-marked below.
			    	if(dataMap.containsKey("isBCFilter") && (Boolean)dataMap.get("isBCFilter"))
			    	{
			    		activity.brandList.clear();
			            activity.brandList.addAll((ArrayList<Favorite>) dataMap.get("BRAND_LIST"));
			    	}
			    	
				    // Only the first selected brand counts. Each brand whose productId equals it
				    // is marked favorited and every other brand is unmarked; for example,
				    // selection ["b2"] over brands b1, b2, b3 marks just b2.
				    if (activity.filter != null && activity.filter.getSelectedBrands() != null&&!activity.filter.getSelectedBrands().isEmpty()&&!StringUtils.isEmpty(activity.filter.getSelectedBrands().get(0))) {
						for (Favorite filterBrand : activity.brandList) {
							if (activity.filter.getSelectedBrands().get(0).equals(filterBrand.getProductId())) {
								filterBrand.setFavorited(true);
							} else {
								filterBrand.setFavorited(false);
							}
						}
					}
			    }

			    if (dataMap != null && dataMap.containsKey("STORE_CATE_LIST")) {
			    	// Categories load only while the list is empty. A filled list is left as is,
			    	// so later pages do not duplicate the synthetic entries added here.
			    	if(activity.categoryList!=null&&activity.categoryList.isEmpty())
			    	{
				    	activity.categoryList.clear();
				    	activity.categoryList.addAll((ArrayList<StoreCategory>) dataMap.get("STORE_CATE_LIST"));
				    	StoreCategory allStore = null;
				    	if (activity.categoryList != null) {
							// 每个分类的子分类前插入一项"全部"
							for (StoreCategory category : activity.categoryList) {
								if (category != null && category.getChildren() != null) {
									// The inserted first child reuses its parent's id, so choosing
									// it filters by the whole parent category.
									StoreCategory subCategory = new StoreCategory();
									subCategory.setId(category.getId());
									subCategory.setName("全部" + category.getName());
									category.getChildren().add(0,subCategory);
								}
							}
							// A synthetic top entry with an empty id goes in at index 0, so the
							// list opens on the unfiltered choice. It is selected by default and
							// holds one child that also has an empty id.
							allStore=new StoreCategory();
							allStore.setId("");
							allStore.setName("全部分类");
							allStore.setSelected((true));
							
							StoreCategory allBrand=new StoreCategory();
							allBrand.setId("");
							allBrand.setName("全部分类");
							allBrand.setSelected((true));
							allStore.setChildren(new ArrayList<StoreCategory>());
							allStore.getChildren().add(allBrand);
							activity.categoryList.add(0,allStore);
				    	}
			    	}
			    }
			    
			    
			    if(activity.adapter!=null)
			    {
			    	activity.adapter.notifyDataSetChanged();
			    }
			    
				// pageIndex advances even when the map is null. loading is cleared before the
				// refresh calls so the scroll listener may request again.
				activity.pageIndex++;
				activity.loading=false;
				activity.refreshProductList();
				activity.refreshCartSummary();
				break;
			case 1538:
				activity.loading=false;
				// An empty list shows the no-network state, and two or more rows hide the loading
				// view. Exactly one row also shows no-network, since size 1 gives 1 - 1 = 0.
				if (activity.productList == null || activity.productList.isEmpty()) {
					activity.loadingView.setState(LoadingView.NO_NETWORK);
				} else if (activity.productList.size() - 1 > 0) {
					activity.moreSwitcher.setDisplayedChild(0);
					activity.loadingView.setState(LoadingView.HIDE);
					activity.moreButton.setText(activity.getString(R.string.product_list_check));
				} else {
					activity.moreSwitcher.setDisplayedChild(0);
					activity.loadingView.setState(LoadingView.NO_NETWORK);
				}
				activity.emptyLayout.setVisibility(View.GONE);
				break;
			case 0:
			{
				 HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
					if (map != null && map.containsKey("cartList")) {
						// The posted cart replaces cartGroups wholesale, then passes through
						// submitSkus and buildCartItems before quantities are merged.
						activity.cartGroups.clear();
						activity.cartGroups.addAll((ArrayList<CartGroup>) map.get("cartList"));
						activity.submitSkus(activity.cartGroups);
						activity.buildCartItems();
					}
					// The merge reads productList, so its result is gathered in tempList before
					// productList is cleared and refilled.
					ArrayList<OrderItem> tempList=new ArrayList<OrderItem>();
					tempList.addAll(activity.mergeSelectedQuantities(activity.productList, activity.cartGroups));
					activity.productList.clear();
					activity.productList.addAll(tempList);
		        	if(activity.adapter!=null)
		        	{
		        		activity.adapter.notifyDataSetChanged();
		        	}
		        	tempList.clear();
		        	activity.showShortToast("加入购物车成功");
		        	activity.refreshCartSummary();
		        	WaitDialogManager.dismissAll();
			}
			    break;
			    
				case 582:

					WaitDialogManager
							.dismissAll();
					
					Bundle outbd = (Bundle) msg.obj;
					OrderItem tmpItem1 = (OrderItem) outbd.get("cartVo");
					// Code 0 means the change was accepted. changeResult is then forwarded to
					// addToCart, but only for an item with a non-empty id.
					if (outbd.getInt("code") == 0) {
						int changeResult = (Integer) outbd.get("changeResult");
						if (tmpItem1 != null
								&& !StringUtils.isEmpty(tmpItem1.getId())) {
							activity.addToCart(null, null, tmpItem1,
									changeResult);
						}
						
					} else {
						
						// On refusal, the first product whose trimmed id equals the returned
						// item's id is unchecked, and the search stops there.
						for (OrderItem item : activity.productList) {
							
							if (item != null
									&& !StringUtils.isEmpty(item.getId()) && item.getId().trim().equals(tmpItem1.getId())) {
								
								
								item.setChecked(false);
								break;
							} 
						}

						if(activity.adapter != null)
							activity.adapter.notifyDataSetChanged();
						activity.showShortToast("该商品已达最大限购数~");
					}
					break;
					
				case 583:
					WaitDialogManager.dismissAll();
					activity.showShortToast("服务器异常~");
					break;
					
				case 104:

					// Cases 104 and 106 set the category panel's expanded flag and swap between
					// the down and up red arrows.
					activity.filter.setCategoryExpanded((true));
					activity.categoryArrow.setBackgroundResource(R.drawable.arrow_down_red);
					break;
					
				case 105:
					activity.filter.setBrandExpanded((true));
					// The brand arrow is red only while at least one brand is selected and gray
					// otherwise. Case 107 applies the same rule to the up arrows.
					if (activity.filter.getSelectedBrands() != null && activity.filter.getSelectedBrands().size() > 0) {
						activity.brandArrow.setBackgroundResource(R.drawable.arrow_down_red);
					} else {
						activity.brandArrow.setBackgroundResource(R.drawable.down_gray);
					}
					break;
					
				case 106:
					activity.filter.setCategoryExpanded(false);
					activity.categoryArrow.setBackgroundResource(R.drawable.arrow_up_red);
					break;
					
				case 107:
					activity.filter.setBrandExpanded(false);
					if (activity.filter.getSelectedBrands() != null && activity.filter.getSelectedBrands().size() > 0) {
						activity.brandArrow.setBackgroundResource(R.drawable.arrow_up_red);
					} else {
						activity.brandArrow.setBackgroundResource(R.drawable.arrow_up_gray);
					}
					break;
					
				case 200:
				{
					BrandFilter filter = (BrandFilter) msg.obj;
					// Copies brands, categories and the single selected brand from the posted
					// filter. It then refreshes the label, resets filters and the list, and
					// reloads with true.
					if (filter != null && activity.filter != null) {
						activity.filter.setSelectedBrands(filter.getSelectedBrands());
						activity.filter.setSelectedCategories(filter.getSelectedCategories());
						activity.filter.setSelectedBrand(filter.getSelectedBrand());
						activity.updateCategoryText();
						activity.resetFilters();
						activity.resetProductList();
						activity.loadProducts(true);
					}
				}
				break;
				case 201:
					
					// A non-empty codelist carries the brand code at index 0 and the category code
					// at index 1, so it needs at least two entries. Each code replaces the current
					// selection.
					ArrayList<String> codelist = (ArrayList<String>) msg.obj;
					if (codelist != null && !codelist.isEmpty()
							&& activity.filter != null) {
						if(activity.filter.getSelectedBrands()==null)
						{
							activity.filter.setSelectedBrands(new ArrayList<String>());
						}
						activity.filter.getSelectedBrands().clear();
						activity.filter.getSelectedBrands().add(codelist.get(0));
						
						if(activity.filter.getSelectedCategories()==null)
						{
							activity.filter.setSelectedCategories(new ArrayList<String>());
						}
						activity.filter.getSelectedCategories().clear();
						activity.filter.getSelectedCategories().add(codelist.get(1));
					}
					
		            // An empty codelist clears both selections, while a null one leaves the filter
		            // untouched. Either way the list is reset and reloaded with false.
		            if(codelist!=null&&codelist.isEmpty()&&activity.filter!=null)
		            {
		            	 if ( activity.filter != null && activity.filter.getSelectedBrands() != null) {
								activity.filter.getSelectedBrands().clear();
							}
						 if (activity.filter != null && activity.filter.getSelectedCategories() != null) {
								activity.filter.getSelectedCategories()
										.clear();
							}
		            }

					activity.resetProductList();
					activity.loadProducts(false);
					activity.updateBrandView();
					break;
				default:
					break;
			}
		}
	}
