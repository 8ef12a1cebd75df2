/*
 * Applies the results of the history screen's background work to ProductHistotyActivity, with one
 * case per msg.what value. It appends loaded history pages and updates the paging flags, footer
 * and empty view. It also merges a cart list carried in a map, reacts to add-to-cart outcomes and
 * refreshes the select-all state. LoadMoreScrollListener depends on the isLoading and
 * isLoadingMore flags this class resets.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartItem;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ProductHistoryHandler extends Handler
{
    final ProductHistotyActivity activity;

    ProductHistoryHandler( ProductHistotyActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        //历史记录网络请求返回数据
        case 1289:
            // Items are merged into historyItems through syncCartQuantities. The incoming list is
            // cleared further down, after its size has been read.
            ArrayList<CartItem> items = (ArrayList<CartItem>) msg.obj;

            if ( items != null )
            {
                activity.historyItems.addAll(activity.syncCartQuantities(items, null));
                if ( activity.adapter != null )
                {
                    activity.adapter.notifyDataSetChanged();
                }
            }

            // pageIndex advances on every successful response, including an empty one.
            activity.pageIndex += 1;

            // A short page marks the end. For example, 7 items sets isLoadingMore, which
            // LoadMoreScrollListener treats as a stop. Exactly 10 leaves it unchanged, so the next
            // idle scroll at the bottom can load again.
            if ( items.size() < 10 )
            {
                activity.isLoadingMore = true;
                activity.moreButton.setText("没有更多了");
            }
            else
            {
                activity.moreButton.setText("加载更多");
            }

            if ( activity.historyItems.isEmpty() )
            {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.emptyLayout.setVisibility(View.GONE);
            }

            activity.moreSwitcher.setDisplayedChild(0);

            items.clear();

            activity.loadingView.setState(LoadingView.HIDE);
            activity.refreshListView.onRefreshComplete();
            ZaltaVanApp.getInstance().saveUpdateTime(
                    "ProductHistoryActivity",
                    ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));

            // Clearing isLoading lets LoadMoreScrollListener request the next page.
            activity.isLoading = false;
            break;

        //历史记录网络请求返回异常
        case 1290:
            activity.isLoading = false;
            // Clearing isLoadingMore after a failure lets a later scroll to the bottom try again.
            activity.isLoadingMore = false;

            // If rows are already shown, the error goes to the footer text; if there are none, the
            // full-screen loading view switches to its no-network state.
            if ( activity.historyItems.size() > 0 )
            {
                activity.moreSwitcher.setDisplayedChild(0);
                activity.moreButton.setText( activity.getString(R.string.list_no) );
            }
            else
            {
                activity.loadingView.setState(LoadingView.NO_NETWORK);
            }


            activity.refreshListView.onRefreshComplete();
            ZaltaVanApp.getInstance().saveUpdateTime(
                        "ProductHistoryActivity",
                        ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));

            break;

        case 0:
            ArrayList<CartItem> offlineItems = new ArrayList<CartItem>();
            @SuppressWarnings("unchecked")
            HashMap<String, ArrayList<?>> retData = (HashMap<String, ArrayList<?>>) msg.obj;

            if ( retData != null && retData.containsKey("cartList"))
            {
                // The map's cartList entry is copied out and passed to syncCartItems only when it
                // holds at least one item.
                offlineItems.addAll((List<CartItem>) retData.get("cartList"));
                if ( offlineItems.size() > 0 )
                {
                    activity.syncCartItems(offlineItems);
                }
            }
            break;


        //加入购物车结果
        case 582:
            WaitDialogManager.dismissAll();
            // The bundle always supplies cartVo and code; changeResult, img_url, location and from
            // are read only when code is 0.
            OrderItem obj = (OrderItem) ((Bundle) msg.obj).get("cartVo");

            int code = ((Bundle) msg.obj).getInt("code");

            if ( code == 0 )
            {
                int result = (Integer) ((Bundle) msg.obj).get("changeResult");
                String iconUrl = (String) ((Bundle) msg.obj).get("img_url");
                int[] location = (int[]) ((Bundle) msg.obj).get("location");
                int fromWhere = (Integer) ((Bundle) msg.obj).get("from");


                // addToCart receives a new CartItem carrying only the id, along with the image
                // URL, the on-screen location and the changeResult value.
                if ( obj != null && !StringUtils.isEmpty(obj.getId()) )
                {
                    CartItem item = new CartItem();
                    item.setItemId(obj.getId());
                    activity.addToCart(iconUrl, location, item, result);
                }

                break;

            }

            // For any nonzero code, the history row matching this item id is flagged deleted.
            // indexOf relies on CartItem equality with a probe holding only the id, and nothing is
            // flagged when no row matches.
            CartItem cartItem = new CartItem();

            cartItem.setItemId(obj.getId());
            int index = activity.historyItems.indexOf(cartItem);
            if (index != -1)
            {
                activity.historyItems.get(index).setDeleted(true);
            }

            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }

            activity.showShortToast( activity.getString(R.string.chaochumax) );

            break;

        case 583:
            WaitDialogManager.dismissAll();
            activity.showShortToast("服务器异常");
            break;

        case 10:

            activity.updateSelectAllIcon();

            if ( activity.adapter != null )
            {
                activity.adapter.notifyDataSetChanged();
            }

            break;

        case 1293:
            WaitDialogManager.dismissAll();
            activity.loadingView.setState(LoadingView.NO_NETWORK);
           break;
        }
        // Base handling runs after every case, including what values that match no case.
        super.handleMessage(msg);
    }
}
