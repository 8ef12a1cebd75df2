/*
 * Keeps a pinned group header (titleBar) on the orders screen in step with the expandable list,
 * and starts loading the next page of orders. onScroll finds the row under the list's top-left
 * pixel and, when that row is a group, stores its top and height in the activity. It then rebinds
 * the header for that group and shifts the header with a negative top margin worked out from the
 * stored height and getScrollTop(). onScrollStateChanged pauses paymentManager while flinging and
 * resumes it otherwise. When scrolling stops at the computed pageIndex and no load is running, it
 * requests 10 more orders starting at groupList.size(). All of this state is kept in fields of the
 * shared AllOrdersActivity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class AllOrdersScrollListener implements AbsListView.OnScrollListener {
    final AllOrdersActivity activity;

    AllOrdersScrollListener(AllOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisiableItem, int lastVisiableItem, int totalItemCount) {
        ExpandableListView eList = activity.expandableList;
        // By the listener contract the third argument is the visible item count, so pageIndex is
        // the index of the last visible row; for example, first 5 with 8 visible gives 12.
        activity.pageIndex = firstVisiableItem + lastVisiableItem - 1;
        if (firstVisiableItem == 0) {
            // The header is hidden at the very top of the list.
            activity.titleBar.setVisibility(View.GONE);
        }

        // Keeps the pinned group header in sync with the group at the top of the list
        int position = absListView.pointToPosition(0, 0);
        // pointToPosition returns -1 when no row lies under pixel (0,0), for example in a divider
        // gap, and then all header work in this block is skipped.
        if (position != -1) {
            long pos = eList.getExpandableListPosition(position);
            int childPosition = ExpandableListView.getPackedPositionChild(pos);
            int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
            // A child index of -1 means the top row is a group header, so its top and height are
            // captured only then; while child rows are at the top, scrollY keeps the last measured
            // group height.
            if (childPosition == -1) {
                View child = eList.getChildAt(position - eList.getFirstVisiblePosition());
                activity.savedPosition = child.getTop();
                activity.scrollY = child.getHeight();
            }

            // scrollY stays 0 until a group row has been measured, and the method returns before
            // binding the header or changing its margin.
            if (activity.scrollY == 0) {
                return;
            }

            if (activity.orderAdapter.getGroupCount() > 0) {
                activity.groupPosition = groupPosition;
                activity.bindGroupHeader(activity.titleBar, activity.groupPosition);
                if (activity.groupPosition == groupPosition && eList.isGroupExpanded(groupPosition)) {
                    activity.titleBar.setVisibility(View.VISIBLE);
                } else {
                    activity.titleBar.setVisibility(View.GONE);
                }
            }

            // An empty adapter, or a group row sitting exactly at the top (savedPosition 0), hides
            // the pinned header so the real row shows instead.
            if (activity.orderAdapter.getGroupCount() == 0) {
                activity.titleBar.setVisibility(View.GONE);
            } else if (activity.savedPosition == 0) {
                activity.titleBar.setVisibility(View.GONE);
            }
        }

        // groupPosition -1 means no group has been bound yet, and the header margin is left as it
        // is.
        if (activity.groupPosition != -1) {
            int scrollHeight = activity.getScrollTop();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleBar.getLayoutParams();
            // Worked example: scrollY 120 with getScrollTop() 40 gives topMargin -80, which moves
            // the header up by 80px.
            params.topMargin = -(activity.scrollY - scrollHeight);
            activity.titleBar.setLayoutParams(params);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Requests are paused only while
        // flinging.
        switch(scrollState) {
        case SCROLL_STATE_IDLE:
            activity.paymentManager.resume();
            break;
        case SCROLL_STATE_TOUCH_SCROLL:
            activity.paymentManager.resume();
            break;
        case SCROLL_STATE_FLING:
            activity.paymentManager.pause();
            break;
        default:
            break;
        }

        // A load starts only when the list is idle, no load is in progress, initReceiver() equals
        // the last visible index and isResumed is false. Setting isResumed first means repeated
        // idle events cannot start a second request; footer child 1 is shown while the load runs.
        if (scrollState == SCROLL_STATE_IDLE && !activity.isLoading && activity.initReceiver() == activity.pageIndex && !activity.isResumed) {
            activity.isResumed = true;
            activity.footerSwitcher.setDisplayedChild(1);
            if (activity.isSearchMode) {
                if (activity.searchKeyword != null && !"".equals("search_text")) {
                    activity.searchOrders(activity.orderDialog.getKeyword(), activity.groupList.size(), 10);
                } else {
                    activity.requestOrders(activity.groupList.size(), 10);
                }
            } else {
                activity.requestOrders(activity.groupList.size(), 10);
            }
        }

    }
}
