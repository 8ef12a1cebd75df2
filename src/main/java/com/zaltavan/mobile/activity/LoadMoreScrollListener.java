/*
 * Pauses image loading while the history list flings and resumes it otherwise. When scrolling
 * stops on the last row, it asks for the next page. onScroll keeps totalCount current, and
 * onScrollStateChanged compares it with the adapter's size.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener implements OnScrollListener
{

    final ProductHistotyActivity activity;

    LoadMoreScrollListener( ProductHistotyActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollstat)
    {
        switch (scrollstat)
        {
            case OnScrollListener.SCROLL_STATE_IDLE:
                activity.imageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
            default:
                break;
        }

        // Example: with first visible row 5 and 6 visible rows, totalCount is 10, so a load starts
        // only if the adapter holds exactly 10 items.
        if ((scrollstat == OnScrollListener.SCROLL_STATE_IDLE)
                && (activity.totalCount == activity.adapter.getCount()))
        {
            // isLoading blocks overlapping requests. isLoadingMore is set by ProductHistoryHandler
            // once a page returns fewer than 10 items, which stops further pages. Edit mode also
            // blocks loading.
            if ( !activity.isLoading && !activity.isLoadingMore && !activity.editMode )
            {
                activity.isLoading = true;
                // Footer child 1 stays shown until the handler switches back to child 0.
                activity.moreSwitcher.setDisplayedChild(1);
                activity.loadHistory();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // index of the last visible row
        activity.totalCount = firstVisibleItem + visibleItemCount - 1;
    }

}
