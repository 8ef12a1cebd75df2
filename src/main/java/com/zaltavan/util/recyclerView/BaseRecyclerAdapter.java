/*
 * Base adapter that stores one click and long-press listener for its holders to forward item
 * events to.
 */
package com.zaltavan.util.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 适配器基类，持有条目点击回调
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        /**
         * Returns true when the long press is handled, so that it is consumed.
         */
        boolean onItemLongClick(int position);
    }

    public OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
