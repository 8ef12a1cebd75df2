/*
 * Scroll listener for the home list that drives the back-to-top button, the ad position label and
 * directional refresh messages. onScrollStateChanged stores the latest state and sets the app-wide
 * isScrolling flag. onScroll reads that stored state, so refresh messages go out only while the
 * user drags or flings. It also writes the first and last visible indexes back into the fragment,
 * so each call compares against the previous one.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.HomeSection2;

public class HomeScrollListener2 implements OnScrollListener {
    final HomeNewFirstPageFragment fragment;
    /**
     * Starts at 0, SCROLL_STATE_IDLE, so scroll callbacks caused by layout alone send no refresh
     * message.
     */
    private int scrollState;

    public HomeScrollListener2(HomeNewFirstPageFragment fragment) {
        this.fragment = fragment;
        scrollState = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE: // 停止滑动
                ZaltaVanApp.getInstance().isScrolling = false;
                fragment.imageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手指在滑动
                ZaltaVanApp.getInstance().isScrolling = true;
                fragment.imageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_FLING: // 手指离开屏幕，快速滑动
                ZaltaVanApp.getInstance().isScrolling = true;
                fragment.imageLoader.resume();
                break;
            default:
                break;
        }
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 5) {
            fragment.backTopView.setVisibility(View.VISIBLE);
        } else {
            fragment.backTopView.setVisibility(View.INVISIBLE);
        }
        if (view.getLastVisiblePosition() != -1 && fragment.recommendList.size() != 0) {
            HomeSection2 homeSection = fragment.items.get(view
                    .getLastVisiblePosition());
            // The label shows a 1-based position; a section missing from recommendList gives -1,
            // clamped to 0, and the label is hidden in that case.
            int position = Math.max(fragment.recommendList.indexOf(homeSection), 0);
            if (fragment.recommendList.indexOf(homeSection) == -1) {
                fragment.advPositionView.setVisibility(View.GONE);
            } else {
                fragment.advPositionView.setVisibility(View.VISIBLE);
            }
            fragment.advPositionView.setText(fragment.getString(R.string.home_adv_position,
                    String.valueOf(position + 1),
                    String.valueOf(fragment.recommendList.size())));
        } else {
            fragment.advPositionView.setVisibility(View.GONE);
        }

        if (this.scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || this.scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            // E.g. previous last visible index 9, now 10 and equal to first plus count minus 1:
            // the list moved down and true is sent; if the first visible index instead dropped
            // below the previous one, false is sent.
            if (fragment.selectedPosition < view.getLastVisiblePosition()
                    && view.getLastVisiblePosition()
                    == firstVisibleItem + visibleItemCount - 1) {
                fragment.sendRefreshMessage(true);
            } else if (fragment.pageCount > view.getFirstVisiblePosition()
                    && view.getFirstVisiblePosition() == firstVisibleItem) {
                fragment.sendRefreshMessage(false);
            }
        }
        // Saved for the comparison in the next onScroll call.
        fragment.pageCount = firstVisibleItem;
        fragment.selectedPosition = firstVisibleItem + visibleItemCount - 1;

        //记录当前listView的位置
        fragment.savedScrollPosition = firstVisibleItem;
    }

}
