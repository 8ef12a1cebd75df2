/*
 * Dispatches the home page's messages by msg.what. Cases 0 and 2 replace the fragment's section
 * list, 1 shows a load error and 3 reloads. Cases 5 and 268 merge per-SKU price and stock lists
 * into flash-sale (type 25) and points (type 22) sections, 277 applies coupon and red-packet
 * counts to badges, and 7 drops a type-14 section. Every branch rewrites the fragment's shared
 * fields directly and then notifies the adapter. A success on 0 requests the stock and count data
 * for the section types that 5, 268 and 277 update, and 2 ends by starting another full load.
 */
package com.zaltavan.mobile.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.adapter.HomeAdapter;
import com.zaltavan.mobile.model.BalanceEntry;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.model.SkuStock;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.zaltavan.mobile.ui.LoadingView;

class HomeFragmentHandler extends Handler {

    /**
     * Fragment whose lists, adapter, views and flags every branch reads and rewrites directly; the
     * handler keeps no state of its own.
     */
    final HomeNewFirstPageFragment fragment;

    HomeFragmentHandler(HomeNewFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 首页列表加载成功
            case 0:

                // The payload replaces items in place rather than assigning a new list, so an
                // adapter already built over items sees the new contents after
                // notifyDataSetChanged.
                fragment.items.clear();
                fragment.items.addAll((ArrayList<HomeSection2>) msg.obj);

                if (null != fragment.callView && !StringUtils.isEmpty(ZaltaVanApp.getInstance().getServicePhone())) {
                    fragment.callView.setText(ZaltaVanApp.getInstance().getServicePhone());
                }

                // Type-15 sections get consecutive 1-based index strings in list order; e.g. types
                // [15, 3, 15] give "1" and "2" and leave pageIndex at 3, one past the last number
                // used.
                fragment.pageIndex = 1;
                for (int i = 0; i < fragment.items.size(); i++) {
                    if (fragment.items.get(i).getType() == 15) {
                        fragment.items.get(i).setIndex(String.valueOf(fragment.pageIndex));
                        fragment.pageIndex++;
                    }
                }

                // removeExpiredItem runs after numbering here but before it in case 2, so section
                // indexes can differ between the two paths for the same data.
                fragment.removeExpiredItem();

                fragment.loadPrices(fragment.items);

                // The adapter is created lazily on the first successful load with the current
                // items and the fragment's other lists; later loads only notify it.
                if (null != fragment.adapter) {
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.adapter = new HomeAdapter(fragment.items, fragment.getActivity(), fragment.handler, fragment.imageLoader, fragment.channelList, fragment.productList);
                    if (null != fragment.listView) {
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }

                if (null != fragment.pullToRefreshListView) {
                    fragment.pullToRefreshListView.onRefreshComplete();
                }

                if (null != fragment.headerStyle) {
                    fragment.headerStyle.refresh();
                }

                //加载成功后， 设置listview的位置
                if (null != fragment.listView && fragment.items != null
                        && fragment.items.size() >= fragment.scrollPosition) {

                    // When isUpdating is set, the first visible row saved by the scroll listener
                    // is restored once and the flag cleared; otherwise the list jumps to
                    // scrollPosition, provided items holds at least that many sections.
                    if (fragment.isUpdating) {
                        fragment.listView.setSelection(fragment.savedScrollPosition);
                        fragment.isUpdating = false;
                    } else {
                        fragment.listView.setSelection(fragment.scrollPosition);
                    }
                }
                //记录最后刷新时间:
                ZaltaVanApp.getInstance().saveUpdateTime(fragment.pageName, ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
                // The loading view is hidden unconditionally on this path, unlike case 2, which
                // hides it only when it builds a new adapter over a non-empty list.
                if (fragment.loadingView != null) {
                    fragment.loadingView.setState(LoadingView.HIDE);
                }

                // Passing null to showLoadError is the success counterpart of case 1, which passes
                // the VolleyError.
                fragment.showLoadError(null);

                // recommendList is emptied on each full load and nothing in this handler refills
                // it, so the scroll listener hides the ad position label while it stays empty.
                fragment.recommendList.clear();
                for (HomeSection2 sec2 : fragment.items) {
                    //获取限时抢购商品列表价格及库存
                    if (sec2.getType() == 25) {
                        // Each flash-sale section (type 25) gets its own stock request; case 5 is
                        // the branch that merges SKU price and stock lists into type-25 sections.
                        HomeModule.getInstance().skuStockBalance(sec2, fragment.handler);
                    }

                    //秒点列表价格及库存
                    if (sec2.getType() == 22) {
                        // Points sections (type 22) are requested the same way, and case 268
                        // merges jfPrice and jfStock into them.
                        HomeModule.getInstance().jfskuStockBalance(sec2, fragment.handler);
                    }

                }

                // Coupon counts load last; case 277 applies a balance list to the badges.
                fragment.loadCouponCount();
                break;
            // 加载失败
            case 1:
                // On failure the current items are kept and redrawn, the pull-to-refresh spinner
                // is stopped, and msg.obj must be a VolleyError for the cast.
                fragment.adapter.notifyDataSetChanged();
                if (null != fragment.pullToRefreshListView) {
                    fragment.pullToRefreshListView.onRefreshComplete();
                }
                VolleyError err = (VolleyError) msg.obj;
                fragment.showLoadError(err);
                break;
            // 刷新成功
            case 2:
                // Unlike case 0, this path loads no prices, restores no scroll position and starts
                // no stock requests; it ends by calling loadHomeList.
                fragment.items.clear();
                fragment.items.addAll((ArrayList<HomeSection2>) msg.obj);
                fragment.removeExpiredItem();
                fragment.pageIndex = 1;
                for (int i = 0; i < fragment.items.size(); i++) {
                    if (fragment.items.get(i).getType() == 15) {
                        fragment.items.get(i).setIndex(String.valueOf(fragment.pageIndex));
                        fragment.pageIndex++;
                    }
                }

                //重置数据时，更新UI
                if (null != fragment.adapter) {
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.adapter = new HomeAdapter(fragment.items, fragment.getActivity(), fragment.handler, fragment.imageLoader, fragment.channelList, fragment.productList);
                    if (null != fragment.listView) {
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                    if (fragment.items != null && !fragment.items.isEmpty()) {
                        if (null != fragment.loadingView) {
                            fragment.loadingView.setState(LoadingView.HIDE);
                        }
                    }
                }

                if (null != fragment.pullToRefreshListView) {
                    fragment.pullToRefreshListView.onRefreshComplete();
                }

                //记录最后刷新时间:
                ZaltaVanApp.getInstance().saveUpdateTime(fragment.pageName, ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));

                // HomeDataCallback posts what 2 on success, so this reload follows every such
                // refresh.
                fragment.loadHomeList();
                break;
            // 重新加载首页列表
            case 3:
                // HomeDataCallback posts what 3 on failure, so a failed request leads straight to
                // another load.
                fragment.loadHomeList();
                break;
            // 限时抢购价格及库存返回
            case 5:
                // Products are matched through indexOf on a fresh SkuStock holding only the skuId,
                // so a match depends on SkuStock equality comparing skuId; unmatched products keep
                // their old price, stock and stockLoaded flag.
                ArrayList<SkuStock> skuStockList = (ArrayList<SkuStock>) msg.obj;
                ArrayList<Product3> flashProlist;
                flashProlist = new ArrayList<Product3>();
                HomeSection2 homeSec2 = null;
                for (HomeSection2 sec2 : fragment.items) {
                    if (sec2.getType() == 25) {
                        flashProlist.clear();
                        for (Product3 product : sec2.getProducts()) {
                            SkuStock skuStock = new SkuStock();
                            skuStock.setSkuId(product.getSkuId());
                            int index = skuStockList.indexOf(skuStock);
                            if (index != -1) {
                                skuStock = skuStockList.get(index);
                                product.setPrice(skuStock.getPrice());
                                product.setStock(skuStock.getStock());
                                product.setStockLoaded(true);
                            }
                            //去掉过期商品
                            Date currentTime = new Date();
                            // The current time is shifted by the app's timeOffset, and a product
                            // stays only while that time is not after its end time, so a product
                            // ending exactly now is kept.
                            currentTime.setTime(currentTime.getTime() + ZaltaVanApp.getInstance().timeOffset);
                            Date supperTime = new Date();
                            supperTime.setTime(DateUtil.parseSecondTimeToMillis(product.getEndTime()));
                            if (!currentTime.after(supperTime)) {
                                flashProlist.add(product);
                            }
                        }
                        // Survivors are copied back into the section's own product list, so the
                        // adapter sees the filtered list without a new object.
                        sec2.getProducts().clear();
                        sec2.getProducts().addAll(flashProlist);
                        homeSec2 = sec2;
                    }
                }
                // flashProlist is reset for each section, so only the last type-25 section is
                // removed, and only when none of its products survived. Removal
                // waits until the loop ends so items is not changed while being iterated.
                if (flashProlist.isEmpty() && homeSec2 != null) {
                    //去掉此item
                    fragment.items.remove(homeSec2);
                }
                flashProlist.clear();
                fragment.adapter.notifyDataSetChanged();
                break;
            // 积分商品价格及库存返回
            case 268:
                // Same matching as case 5, but for points price and stock, and every product is
                // kept whatever its end time.
                ArrayList<SkuStock> jfskuStockList = (ArrayList<SkuStock>) msg.obj;
                ArrayList<Product3> jfflashProlist;
                jfflashProlist = new ArrayList<Product3>();
                HomeSection2 jfhomeSec2 = null;
                for (HomeSection2 sec2 : fragment.items) {
                    if (sec2.getType() == 22) {
                        jfflashProlist.clear();
                        for (Product3 product : sec2.getProducts()) {
                            SkuStock skuStock = new SkuStock();
                            skuStock.setSkuId(product.getSkuId());
                            int index = jfskuStockList.indexOf(skuStock);
                            if (index != -1) {
                                skuStock = jfskuStockList.get(index);
                                product.setJfPrice(skuStock.getJfPrice());
                                product.setJfStock(skuStock.getJfStock());
                            }
                            jfflashProlist.add(product);
                        }
                        sec2.getProducts().clear();
                        sec2.getProducts().addAll(jfflashProlist);
                        jfhomeSec2 = sec2;
                    }
                }
                // Since no product is dropped here, the list is empty only when the last type-22
                // section had no products to begin with.
                if (jfflashProlist.isEmpty() && jfhomeSec2 != null) {
                    fragment.items.remove(jfhomeSec2);
                }
                jfflashProlist.clear();
                fragment.adapter.notifyDataSetChanged();
                break;
            // 优惠券、红包数量返回
            case 277:
                ArrayList<BalanceEntry> balanceList = (ArrayList<BalanceEntry>) msg.obj;
                // Both counts reset to 0 first, even for a null list, so a list lacking a type "2"
                // (coupon) or "6" (red packet) entry clears the old badge; a repeated type keeps
                // the last entry's count.
                ZaltaVanApp.getInstance().setCouponCount(0);
                ZaltaVanApp.getInstance().setRedPacketCount(0);
                if (balanceList != null) {
                    for (int i = 0; i < balanceList.size(); i++) {
                        if (balanceList.get(i).getType().equals("2")) {
                            ZaltaVanApp.getInstance().setCouponCount(balanceList.get(i).getCount());
                        }
                        if (balanceList.get(i).getType().equals("6")) {
                            ZaltaVanApp.getInstance().setRedPacketCount(balanceList.get(i).getCount());
                        }
                    }
                    // E.g. 3 coupons and 2 red packets give total 5, set as the badge on type-18
                    // products titled 红包, on type-20 products whose link contains qianghongbao,
                    // and on the main activity's person badge.
                    int total = ZaltaVanApp.getInstance().getRedPacketCount()
                            + ZaltaVanApp.getInstance().getCouponCount();

                    for (int i = 0; i < fragment.items.size(); i++) {
                        if (fragment.items.get(i).getType() == 18) {
                            for (int j = 0; j < fragment.items.get(i).getProducts().size(); j++) {
                                if (fragment.items.get(i).getProducts().get(j).getTitle()
                                        .equals("红包")) {
                                    fragment.items.get(i).getProducts().get(j).setBadgeCount(total);
                                }
                            }
                        }

                        //领红包
                        if (fragment.items.get(i).getType() == 20) {
                            for (int j = 0; j < fragment.items.get(i).getProducts().size(); j++) {
                                if (fragment.items.get(i).getProducts().get(j).getLink().indexOf("qianghongbao") != -1) {
                                    fragment.items.get(i).getProducts().get(j).setBadgeCount(total);
                                }
                            }
                        }
                    }

                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().setPersonBadge(total);
                    }

                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                        // refreshing flips on each of these messages, so while the adapter exists
                        // the dialog check below runs on every other one.
                        if (fragment.refreshing) {
                            fragment.refreshing = false;
                        } else {
                            fragment.refreshing = true;
                            fragment.loadSendTimeCoupon();
                            // Today's yyyy-MM-dd string is compared with sendTimeCoupon and the
                            // uid with userId; the three branches show the dialog whenever the
                            // user or the date differs (if a count is positive) and skip it only
                            // when both match.
                            Date date = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String timeStr = format.format(date);
                            //如果当前的用户和已经保存的不一样则需要弹框
                            if (!TextUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                                if (ZaltaVanApp.getInstance().getUid().equals(fragment.userId) && !timeStr.equals(fragment.sendTimeCoupon)) {
                                    //用户没变，日期变了，需要弹框
                                    if (ZaltaVanApp.getInstance().getRedPacketCount() > 0
                                            || ZaltaVanApp.getInstance().getCouponCount() > 0) {
                                        fragment.showDialog();
                                        fragment.saveSendTimeCoupon(ZaltaVanApp.getInstance().getUid(), timeStr);
                                    }
                                } else if (!ZaltaVanApp.getInstance()
                                        .getUid()
                                        .equals(fragment.userId) && timeStr.equals(fragment.sendTimeCoupon)) {
                                    //用户变了，日期没变，需要弹框
                                    if (ZaltaVanApp.getInstance().getRedPacketCount() > 0
                                            || ZaltaVanApp.getInstance().getCouponCount() > 0) {
                                        fragment.showDialog();
                                        fragment.saveSendTimeCoupon(ZaltaVanApp.getInstance().getUid(), timeStr);
                                    }
                                } else if (!ZaltaVanApp.getInstance()
                                        .getUid()
                                        .equals(fragment.userId) && !timeStr.equals(fragment.sendTimeCoupon)) {
                                    //用户变了，日期也变了，需要弹框
                                    if (ZaltaVanApp.getInstance().getRedPacketCount() > 0
                                            || ZaltaVanApp.getInstance().getCouponCount() > 0) {
                                        fragment.showDialog();
                                        fragment.saveSendTimeCoupon(ZaltaVanApp.getInstance().getUid(), timeStr);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without an adapter this call only builds one over items, and the dialog
                        // check is skipped.
                        fragment.adapter = new HomeAdapter(fragment.items, fragment.getActivity(), fragment.handler, fragment.imageLoader, fragment.channelList, fragment.productList);
                        if (null != fragment.listView) {
                            fragment.listView.setAdapter(fragment.adapter);
                        }
                    }
                }

                break;
            // 移除类型为14的楼层
            case 7:
                // Only the first type-14 section is removed; the break stops the search there.
                if (fragment.items != null) {
                    int position = -1;
                    for (int i = 0; i < fragment.items.size(); i++) {
                        if (fragment.items.get(i).getType() == 14) {
                            position = i;
                            break;
                        }
                    }

                    if (position != -1) {
                        fragment.items.remove(position);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }

        //关闭等待框
        WaitDialogManager.dismiss(fragment);
        // The wait dialog is dismissed after every message, including unhandled ones, before the
        // base Handler runs.
        super.handleMessage(msg);
    }

}
