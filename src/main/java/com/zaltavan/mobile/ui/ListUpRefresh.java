/*
 * Wraps a product list or grid and turns an upward drag made while that list sits at its bottom
 * into a "load more" gesture. onInterceptTouchEvent decides when to take the gesture from the
 * list. onTouchEvent then shifts this layout's content up by half the drag, and on release past
 * touch slop it snaps back and calls listener.onDone. isAtBottom checks either the ListView with
 * id prod_list (listType 0) or the GridView that is the third child. setRefreshing(false) undoes
 * any leftover offset.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltavan.mobile.R;

/**
 * 上拉加载更多功能
 */
public class ListUpRefresh extends LinearLayout {

    protected int touchSlop;
    /**
     * Set once this layout has taken over a gesture, so the remaining MOVE events keep being
     * intercepted; reset on DOWN, UP and CANCEL.
     */
    private boolean pulling;
    private float lastX;
    private float lastY;
    protected float downX;
    private float downY;
    private ListView listView;
    /**
     * false stops interception, so the pull gesture never starts.
     */
    private Boolean refreshEnabled = true;
    private GeoDoneCallback listener;
    private int listType = 0;
    private GridView gridView;

    public void setRefreshEnabled(Boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public ListUpRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pulling = false;
                break;

            case MotionEvent.ACTION_DOWN:
                downY = lastY = e.getY();
                downX = lastX = e.getX();
                pulling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (pulling) break;
                float y = e.getY();
                float x = e.getX();
                float yDiff = y - lastY;
                float yTrueDiff = lastY - y;     // when slide up, yTrueDiff > 0
                float xDiff = x - lastX;
                float yDiffAbs = Math.abs(yDiff);
                float xDiffAbs = Math.abs(xDiff);

                // lastY is only updated when interception starts, so the distance is measured from
                // DOWN. Example with touchSlop 24: y goes from 800 to 770 while x shifts 5, giving
                // a 30 px upward drag that is mostly vertical, so the gesture is taken if the list
                // is at the bottom.
                if (yDiffAbs > touchSlop
                        && yDiffAbs > xDiffAbs
                        && refreshEnabled
                        && yTrueDiff >= 1
                        && isAtBottom()) {
                    lastY = y;
                    lastX = x;
                    pulling = true;
                    break;

                }
        }

        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are handled only while the list is at its bottom. Returning false for DOWN leaves
        // a fresh gesture to others, so MOVE and UP reach this method mainly after interception.
        if (isAtBottom()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = lastY = event.getY();
                    downX = lastX = event.getX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    lastY = event.getY();
                    lastX = event.getX();
                    scrollByDrag();
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = event.getY();
                    // Only a release more than touchSlop above the DOWN point resets the offset
                    // and fires onDone.
                    if (downY - lastY > touchSlop) {
                        scrollTo(0, 0);

                        // refresh objects
                        if (listener != null) {
                            listener.onDone();
                        }
                    }
                    break;
                default:
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scrolls the view by half of the upward drag distance
     */
    private void scrollByDrag() {
        // Example: DOWN at 900 and finger at 700 scrolls content up by 100. A downward drag is
        // clamped to 0.
        int dest = Math.round(Math.max(downY - lastY, 0) / 2);
        scrollTo(0, dest);
    }

    /**
     * 滚动条是否到达最底部 true：到达最底部  false：未到达最底部
     */
    public boolean isAtBottom() {
        // count is the last adapter index, so the check passes when the last or second-to-last
        // position is visible. The bottom of the last visible child must then lie inside the
        // view's height. With 20 items, count is 19 and lastVisible 18 passes. childIndex is
        // clamped to the child count so getChildAt stays in range.
        boolean result = false;
        if (listType == 0) {
            Adapter adapter = getListView().getAdapter();
            if (adapter != null && !adapter.isEmpty()) {

                int count = adapter.getCount() - 1;
                int lastVisible = getListView().getLastVisiblePosition();       // get last visible position of the listView
                if (lastVisible >= count - 1) {    // set an allowable distance
                    int childIndex = Math.min(lastVisible - getListView().getFirstVisiblePosition(), getListView().getChildCount() - 1);
                    View item = getListView().getChildAt(childIndex);
                    if (item != null) {
                        result = item.getBottom() <= getListView().getHeight();
                    }
                }
            }
        } else {
            Adapter adapter = getGridView().getAdapter();
            if (adapter != null && !adapter.isEmpty()) {

                int count = adapter.getCount() - 1;
                int lastVisible = getGridView().getLastVisiblePosition();       // get last visible position of the gridView
                if (lastVisible >= count - 1) {    // set an allowable distance
                    int childIndex = Math.min(lastVisible - getGridView().getFirstVisiblePosition(), getGridView().getChildCount() - 1);
                    View item = getGridView().getChildAt(childIndex);

                    if (item != null) {
                        result = item.getBottom() <= getGridView().getHeight();
                    }
                }
            }
        }
        return result;
    }

    public ListView getListView() {
        if (listView == null) {
            // Looked up once and cached.
            listView = (ListView) findViewById(R.id.prod_list);
        }
        return listView;
    }

    public GridView getGridView() {
        if (gridView == null) {
            // The grid is the third child, taken only when more than two children exist; until
            // then this returns null.
            if (getChildCount() > 2) {
                gridView = (GridView) getChildAt(2);
            }
        }

        return gridView;
    }

    public void setListener(GeoDoneCallback listener) {
        this.listener = listener;
    }

    /**
     * 0 selects the ListView check in isAtBottom; any other value selects the GridView.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * 加载结束时（false）把上拉出的位置收回
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            scrollTo(0, 0);
        }
    }
}
