/*
 * View holder that forwards taps and long presses on its row to the adapter-level listener,
 * passing the position last stored with setPosition.
 */
package com.zaltavan.util.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * RecyclerView 的 ViewHolder 基类：保存位置，点击/长按 root_layout（没有时为 itemView）时回调 OnRecyclerViewListener
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    /**
     * Becomes the click target only if assigned before setOnRecyclerViewListener; otherwise the
     * whole itemView is used.
     */
    public LinearLayout root_layout;

    private int position;

    private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnRecyclerViewListener(BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
        View clickView = root_layout != null ? root_layout : itemView;
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseHolder.this.onRecyclerViewListener != null) {
                    // position is read when the tap happens, so a later setPosition changes which
                    // position is reported.
                    BaseHolder.this.onRecyclerViewListener.onItemClick(position);
                }
            }
        });
        clickView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press returns false and is not consumed.
                return BaseHolder.this.onRecyclerViewListener != null
                        && BaseHolder.this.onRecyclerViewListener.onItemLongClick(position);
            }
        });
    }
}
