/*
 * Linear layout manager that, once scrolling comes to rest, reports through a listener whether the
 * first or the last item is fully visible.
 */
package com.zaltavan.util.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager，可监听滚动停止时是否到达顶部或底部
 */
public class ABaseLinearLayoutManager extends LinearLayoutManager {

    private OnRecyclerViewScrollLocationListener onRecyclerViewScrollLocationListener;

    public ABaseLinearLayoutManager(Context context) {
        super(context);
    }

    public void setOnRecyclerViewScrollLocationListener(RecyclerView recyclerView, OnRecyclerViewScrollLocationListener listener) {
        this.onRecyclerViewScrollLocationListener = listener;
        // Each call adds another scroll listener to the given RecyclerView, and all of them report
        // to the most recent listener set here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || onRecyclerViewScrollLocationListener == null) {
                    return;
                }
                // Both callbacks fire when every item fits on screen.
                if (isScrollTop()) {
                    onRecyclerViewScrollLocationListener.onTopWhenScrollIdle(view);
                }
                if (isScrollBottom()) {
                    onRecyclerViewScrollLocationListener.onBottomWhenScrollIdle(view);
                }
            }
        });
    }

    public boolean isScrollTop() {
        return findFirstCompletelyVisibleItemPosition() == 0;
    }

    public boolean isScrollBottom() {
        // With no items, the last-position check would compare -1 with -1, so the count test keeps
        // an empty list from counting as the bottom.
        return getItemCount() > 0 && findLastCompletelyVisibleItemPosition() == getItemCount() - 1;
    }
}
