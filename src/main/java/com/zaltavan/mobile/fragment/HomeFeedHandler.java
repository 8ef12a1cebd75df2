/*
 * Applies home-page results on the main thread, switching on msg.what. 272 replaces the page's
 * sections with a loaded list, refreshes the list and restores scroll, then requests stock for
 * each type-9 and type-8 section with page.handler as reply target. 5 and 268 take SkuStock lists
 * and update products in those two section types, and 273 reports a load error. 7 drops the first
 * type-25 section. Every case works on page fields (items, adapter, cachedItems, isUpdating) that
 * HomeScrollListener3 also reads, and every message ends by dismissing the page's wait dialog.
 */
package com.zaltavan.mobile.fragment;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.HomeAdapter;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.model.SkuStock;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * 更新优惠信息、判断限购的handler
 */
class HomeFeedHandler extends Handler {

    final HomeNewFragmentPage page;

    HomeFeedHandler(HomeNewFragmentPage page) {
        this.page = page;
    }


    @Override
    public void handleMessage(Message msg) {
    	
    	// Holds the last matching section seen, so it can be removed after the loop; removing
    	// inside the for-each over page.items would throw ConcurrentModificationException.
    	HomeSection2 secLim = null;
        
        switch (msg.what) {
            case 5: // 限购楼层库存
            	
            	ArrayList<SkuStock> stocks2 = (ArrayList<SkuStock>) msg.obj;
            	ArrayList<Product3> newPros2 = new ArrayList<Product3>();
                for (HomeSection2 sec2 : page.items) {
                    if (sec2.getType() == 9) {
                        newPros2.clear();
                        List<Product3> ps2 = sec2.getProducts();//判断并更新限购列表产品
                        for (Product3 p : ps2) {

                        	// Probe carrying only the sku id; indexOf finds a stock entry only if
                        	// SkuStock.equals matches on that id.
                        	SkuStock ss = new SkuStock();
                        	ss.setSkuId(p.getSkuId());
                            int psi = stocks2.indexOf(ss);
                            if (psi != -1) {
                            	SkuStock stock = stocks2.get(psi);
                            	p.setLimitPrice(stock.getLimitPrice());//设置产品限购数据
                            	p.setLimitStock(stock.getLimitStock());
                            	p.setStockLoaded(true);
                            }
                            // A product is kept while now plus lastActiveTime is not after its end
                            // time, whether or not stock matched. With now 1000, offset 500 and
                            // end 1400 ms, 1500 is after 1400, so the product is dropped.
                            Date temDate = new Date();
                            temDate.setTime(temDate.getTime() + ZaltaVanApp.getInstance().lastActiveTime);
                            Date orderDate = new Date();
                            orderDate.setTime(DateUtil.parseSecondTimeToMillis(p.getEndTime()));
                            if (!(temDate.after(orderDate))) {
                            	newPros2.add(p);
                            }
                        }
                        // ps2 is the section's own list, so kept products are first gathered in
                        // newPros2 and copied back in place once iteration is over.
                        sec2.getProducts().clear();
					    sec2.getProducts().addAll(newPros2);
                        secLim = sec2;
                    }
                    
                }
			    // newPros2 is cleared per section, so this only tests the last type-9 section
			    // processed (secLim), which is removed when none of its products survived.
			    if(newPros2.isEmpty() && secLim!=null){
			    	page.items.remove(secLim);
			    }
			    newPros2.clear();
                page.adapter.notifyDataSetChanged();
                break;

            case 268: // 积分兑换楼层库存
            	
            	ArrayList<SkuStock> stocks3 = (ArrayList<SkuStock>) msg.obj;
            	ArrayList<Product3> newPros3 = new ArrayList<Product3>();
                for (HomeSection2 sec2 : page.items) {
                    if (sec2.getType() == 8) {
                        newPros3.clear();
                        List<Product3> ps2 = sec2.getProducts();
                        for (Product3 p : ps2) {

                        	SkuStock ss = new SkuStock();
                  	        ss.setSkuId(p.getSkuId());
                              int psi = stocks3.indexOf(ss);
                              if (psi != -1) {
                          	    SkuStock stock = stocks3.get(psi);
                          	    p.setPrice(stock.getPrice());
                          	    p.setStock(stock.getStock());
                            }
                          // There is no end-time filter here: every product is kept, with price
                          // and stock overwritten only on a sku match. The section is removed only
                          // if it had no products.
                          newPros3.add(p);
                        }
                        sec2.getProducts().clear();
					    sec2.getProducts().addAll(newPros3);
                        secLim = sec2;
                    }
                    
                }
			    if(newPros3.isEmpty() && secLim!=null){
			    	page.items.remove(secLim);
			    }
			    newPros3.clear();
                page.adapter.notifyDataSetChanged();
                break;

            case 272: {

                // page.items keeps its identity and only its contents change, so it stays the same
                // list object the adapter is given at construction.
                page.items.clear();
                page.items.addAll((ArrayList<HomeSection2>) msg.obj);

                if (page.callView != null) {
                    if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getCityName())) {
                        page.callView.setText(ZaltaVanApp.getInstance().getCityName());
                    }
                }
                page.removeExpiredItem();
                if (page.adapter != null) {
                    page.adapter.notifyDataSetChanged();
                } else {
                    // The adapter is built lazily on the first load; later loads only notify it.
                    page.adapter = new HomeAdapter(page.items, page.getActivity(), page.handler, page.imageLoader, page.channelList, page.productList);
                    if (page.listView != null) {
                        page.listView.setAdapter(page.adapter);
                    }
                }

                if (page.items != null && page.listView != null) {
                    // Scroll is restored only when there are more sections than scrollPosition.
                    // After an update it uses savedScrollPosition, the first visible item recorded
                    // by HomeScrollListener3, and resets isUpdating.
                    if (page.items.size() > page.scrollPosition) {
                        if (page.isUpdating) {
                            page.listView.setSelection(page.savedScrollPosition);
                            page.isUpdating = false;
                        } else {
                            page.listView.setSelection(page.scrollPosition);
                        }
                    }
                }

                if (page.listView != null && page.pullToRefreshListView != null) {
                    page.pullToRefreshListView.onRefreshComplete();
                }

                ZaltaVanApp.getInstance().saveUpdateTime(page.pageName, ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));

                if (page.loadingView != null) {
                    page.loadingView.setState(LoadingView.HIDE);
                }

                // An empty cachedItems makes HomeScrollListener3 hide the advert position
                // indicator.
                page.cachedItems.clear();

                // Stock requests go out only after the new sections are in page.items, where cases
                // 5 and 268 look for them.
                for (HomeSection2 section : page.items) {
                    if (section.getType() == 9) {
                        HomeModule.getInstance().skuStockBalance(section, page.handler);
                    }
                    if (section.getType() == 8) {
                    	HomeModule.getInstance().jfskuStockBalance(section, page.handler);
                    }
                }

                break;
            }

            case 273: {
                // This path expects the adapter to exist already.
                page.adapter.notifyDataSetChanged();
                if (page.pullToRefreshListView != null) {
                    page.pullToRefreshListView.onRefreshComplete();
                }
                VolleyError error = (VolleyError) msg.obj;
                page.showLoadError(error);

                break;
            }

            case 7:
                if (page.items != null) {
                    int index = -1;
                    for (int i = 0; i <page.items.size() ; i++){
                        if (page.items.get(i).getType() == 25) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        page.items.remove(index);
                        page.adapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }

        // Runs for every what value, including unknown ones, so a dialog shown by
        // HomeRetryClickListener is closed here.
        WaitDialogManager.dismiss(page);
        super.handleMessage(msg);
    }

}
