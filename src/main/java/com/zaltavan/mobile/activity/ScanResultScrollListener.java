/*
 * Watches the scan-result RecyclerView, whose layout manager must be a LinearLayoutManager for the
 * cast to succeed. Reaching the end triggers the next page load, and scrolling past the first row
 * shows the filter bar and back-to-top button.
 */
package com.zaltavan.mobile.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScanResultScrollListener extends RecyclerView.OnScrollListener {
    final ScanResultActivity activity;
    
    ScanResultScrollListener(ScanResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // visibleEnd is one past the last visible position; for example, first position 8 with 4
        // children gives 12. At or beyond the item count, the footer gets state 1 and more results
        // load, unless loading or hasMore blocks it.
        int visibleEnd = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
        if(visibleEnd >= activity.adapter.getItemCount() && !activity.loading && !activity.hasMore) {
            activity.adapter.setMoreState(1);
            activity.adapter.notifyDataSetChanged();
            activity.loadScanResults();
        }
        // At position 0 the filter layout becomes GONE and takes no space, while the button only
        // becomes INVISIBLE and keeps its space.
        if(layoutManager.findFirstVisibleItemPosition() > 0) {
            activity.filterLayout.setVisibility(View.VISIBLE);
            activity.backToTopButton.setVisibility(View.VISIBLE);
        }
        else {
            activity.filterLayout.setVisibility(View.GONE);
            activity.backToTopButton.setVisibility(View.INVISIBLE);
        }
    }
}
