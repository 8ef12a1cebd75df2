/*
 * Tracks scrolling of the return list's ExpandableListView. On each scroll it records the last
 * visible position in pageNumber, finds which group sits at the top edge, and binds and positions
 * the floating group header. On scroll-state changes it pauses or resumes image loading and may
 * switch the load-more footer. It reads and writes the activity's shared fields offset, touchY,
 * expandedGroup and hasMore.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class ReturnListScrollListener implements AbsListView.OnScrollListener {
    final ReturnListActivity activity;
    
    ReturnListScrollListener(ReturnListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // pageNumber is the index of the last visible row; for example, first position 3 with 5
        // rows visible gives 7.
        activity.pageNumber = firstVisibleItem + visibleItemCount - 1;
        if(firstVisibleItem == 0) {
            activity.groupLayout.setVisibility(View.GONE);
        }
        // Finds the flat position of the row under the top-left corner. A result of -1 means no
        // row is there, and the header steps are skipped.
        int position = view.pointToPosition(0, 0);
        if(position != -1) {
            long packedPosition = activity.expandableList.getExpandableListPosition(position);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            // A child index of -1 means the top row is a group header, so its top and height are
            // captured in offset and touchY.
            if(childPosition == -1) {
                View groupView = activity.expandableList.getChildAt(position - activity.expandableList.getFirstVisiblePosition());
                activity.offset = groupView.getTop();
                activity.touchY = groupView.getHeight();
            }
            // touchY stays 0 until a group row has been measured at the top. Until then the rest
            // of the method, including the margin update, is skipped.
            if(activity.touchY == 0) {
                return;
            }
            if(activity.adapter.getGroupCount() > 0) {
                activity.expandedGroup = groupPosition;
                activity.bindGroupHeader(activity.groupLayout, activity.expandedGroup);
                if(activity.expandedGroup != groupPosition || (activity.expandableList.isGroupExpanded(groupPosition))) {
                    activity.groupLayout.setVisibility(View.GONE);
                }
                else {
                    activity.groupLayout.setVisibility(View.GONE);
                }
            }
            if(activity.adapter.getGroupCount() == 0 || activity.offset == 0) {
                activity.groupLayout.setVisibility(View.GONE);
            }
        }
        if(activity.expandedGroup != -1) {
            int listTop = activity.getListTop();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)activity.groupLayout.getLayoutParams();
            // The header's top margin is the negative of touchY minus the list top; for example,
            // touchY 120 and list top 40 give -80.
            layoutParams.topMargin = -(activity.touchY - listTop);
            activity.groupLayout.setLayoutParams(((ViewGroup.LayoutParams)layoutParams));
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses only while flinging and resumes when idle or
        // touch-scrolling.
        switch(scrollState) {
            case SCROLL_STATE_IDLE:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
        }
        // When the list is idle, nothing is loading, initReceiver() equals pageNumber and hasMore
        // is false, the code sets hasMore and shows footer child 1. While hasMore remains true,
        // this branch does not repeat.
        if(scrollState == SCROLL_STATE_IDLE && !activity.isLoading && activity.initReceiver() == activity.pageNumber && !activity.hasMore) {
            activity.hasMore = true;
            activity.loadMoreSwitch.setDisplayedChild(1);
        }
    }
}
