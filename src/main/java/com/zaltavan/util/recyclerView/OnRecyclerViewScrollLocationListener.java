/*
 * Callbacks that ABaseLinearLayoutManager invokes when scrolling stops at the top or bottom of the
 * list.
 */
package com.zaltavan.util.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动停止时列表到达顶部/底部的回调
 */
public interface OnRecyclerViewScrollLocationListener {
    void onTopWhenScrollIdle(RecyclerView recyclerView);

    void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
