/*
 * Pull-to-refresh container whose content is a ScrollView inflated from a layout, holding a
 * LinearLayout that callers fill through getList. init places the base class's header at child
 * index 0 and the ScrollView at index 1. The base class then calls getFirstVisiblePosition to
 * decide whether a pull may begin.
 */
package com.zaltavan.util.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zaltavan.util.R;

public class PullToRefreshScrollListView extends PullToRefreshBase {
    private LinearLayout scroll_linear;
    private ScrollView scroll_View;

    public PullToRefreshScrollListView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean getFirstVisiblePosition() {
        // True only when the inner LinearLayout exists and the ScrollView is at scroll offset
        // zero.
        return getList() != null && scroll_View.getScrollY()==0;
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        // Runs before inflater and headView are used below.
        initContext();
        scroll_View = (ScrollView)inflater.inflate(R.layout.pull_scoll_layout, null);
        scroll_linear = (LinearLayout)scroll_View.findViewById(R.id.scroll_linear);
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headContentHeight));
        addView(headView, 0);
        scroll_View.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll_View,1);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LinearLayout getList() {
        return scroll_linear;
    }
}
