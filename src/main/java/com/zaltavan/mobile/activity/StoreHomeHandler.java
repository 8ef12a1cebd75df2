/*
 * Applies store home results. Message 0 carries a map of store sections, 1 a failure, and 3 a SKU
 * to open. Keys in the map choose the screen state, fill the banner, recommendation and product
 * lists, and decide whether more pages exist. hasMore is the in-flight guard set by the load-more
 * listener and cleared here for messages 0 and 1. loading becomes true once no further page is
 * expected.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;

class StoreHomeHandler extends Handler {

    final StoreHomeActivity activity;

    StoreHomeHandler(StoreHomeActivity o) {
        activity = o;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
                // A frozen or missing store switches to state 3 or 4 and skips every list update.
                if (msg.obj != null && result.containsKey("FREEZE")) { //店铺被冻结
                    activity.handleState(3);
                } else if (msg.obj != null && result.containsKey("NULL")) {//店铺不存在
                    activity.handleState(4);
                } else {
                    if (msg.obj != null && result.containsKey("STOREPROMOTION")) {//活动
                        activity.activeAction = (String) result.get("STOREPROMOTION");
                    }
                    if (msg.obj != null && result.containsKey("windowList")) {//轮播图
                        activity.windowItems.addAll((ArrayList) result.get("windowList"));
                    }
                    if (msg.obj != null && result.containsKey("recommendList")) {//推荐列表
                        activity.recommendItems.addAll((ArrayList) result.get("recommendList"));
                    }
                    // Store info is bound only from the first result that has it, and a non-empty
                    // storeId from the activity replaces the returned id.
                    if (msg.obj != null && result.containsKey("STOREINFO") && activity.storeInfo == null) {//店铺信息
                        activity.storeInfo = (ProductDetail3) result.get("STOREINFO");
                        if (!StringUtils.isEmpty(activity.storeId)) {
                            activity.storeInfo.setId(activity.storeId);
                        }
                        activity.bindStoreInfo();
                    }
                    // Runs before this page's products are appended, so views are refreshed only
                    // while no product has been loaded yet.
                    if (activity.moreItems.size() == 0) {
                        activity.refreshViews();
                    }
                    if (msg.obj != null && result.containsKey("allList")) {//商品列表
                        ArrayList allData = new ArrayList<>();
                        allData.addAll((ArrayList) result.get("allList"));
                        // moreItems keeps every product loaded so far. productList is rebuilt from
                        // groupProducts each time, so the grouping covers all pages.
                        activity.moreItems.addAll((ArrayList) result.get("allList"));
                        activity.productList.clear();
                        activity.productList.addAll(activity.groupProducts());
                        activity.listAdapter.notifyDataSetChanged();
                        // Ten is the page size. A page of 9 means the end, so loading is set and
                        // the button shows the no-more text in gray; a full page leaves loading
                        // clear.
                        if (allData.size() < 10) {
                            activity.loading = true;
                            activity.moreSwitcher.setDisplayedChild(0);
                            activity.moreButton.setText(activity.getString(R.string.list_no));
                            activity.moreButton.setTextColor(Color.GRAY);
                        } else {
                            activity.moreButton.setText(activity.getString(R.string.product_detail_load_more));
                        }
                    } else {
                        // A result without allList is also treated as the end of the list.
                        activity.loading = true;
                        activity.moreSwitcher.setDisplayedChild(0);
                        activity.moreButton.setText(activity.getString(R.string.list_no));
                        activity.moreButton.setTextColor(Color.GRAY);
                    }

                    // Switches back to child 0, undoing the setDisplayedChild(1) made when the
                    // page was requested.
                    activity.moreSwitcher.setDisplayedChild(0);
                    activity.handleState(1);
                    // The map is cleared only after its lists and store info have been copied out.
                    result.clear();
                }
                // Reached for every map, including frozen or missing stores, so the next load is
                // allowed.
                activity.hasMore = false;
                WaitDialogManager.dismiss(activity);
                break;
            case 1:
                activity.hasMore = false;
                CommandException exception = (CommandException) msg.obj;
                // If products are already shown, a failed later page keeps the list and only
                // changes the button text. If none are shown, the load state reflects the
                // exception and the screen switches to state 2.
                if (activity.moreItems.size() > 0) {
                    activity.handleState(1);
                    activity.moreSwitcher.setDisplayedChild(0);
                    activity.moreButton.setText(activity.getResources().getString(R.string.product_list_check));
                } else {
                    activity.updateLoadState(exception);
                    activity.handleState(2);
                }
                WaitDialogManager.dismiss(activity);
                break;
            case 3:
                // obj is the SKU id passed to the product detail screen.
                String skuId = (String) msg.obj;
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("SKU_ID", skuId);
                activity.startActivity(intent);
                break;
        }
    }
}
