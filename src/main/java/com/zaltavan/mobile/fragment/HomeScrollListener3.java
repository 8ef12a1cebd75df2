/*
 * Scroll listener for the home list. It shows the back-to-top view past the fifth item and shows
 * an advert position indicator from cachedItems. While the list moves, it asks the page to refresh
 * forward or backward. onScrollStateChanged stores the scroll state that onScroll reads. onScroll
 * records the first and last visible positions on the page for the next call, and HomeFeedHandler
 * uses them to restore scroll after an update.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.HomeSection2;

public class HomeScrollListener3 implements OnScrollListener {

    /**
     * Latest state passed to onScrollStateChanged; starts idle, so onScroll triggers no refresh
     * before the first state change.
     */
    private int scrollState;
    final HomeNewFragmentPage page;

    public HomeScrollListener3(HomeNewFragmentPage page) {
        this.page = page;
        scrollState = SCROLL_STATE_IDLE;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                // isForeground is true while the list moves and false when it is idle; the image
                // loader is resumed in every state.
                ZaltaVanApp.getInstance().isForeground = false;
                page.imageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                ZaltaVanApp.getInstance().isForeground = true;
                page.imageLoader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ZaltaVanApp.getInstance().isForeground = true;
                page.imageLoader.resume();
                break;
        }
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem < 5) {
            page.backTopView.setVisibility(View.INVISIBLE);
        } else {
            page.backTopView.setVisibility(View.VISIBLE);
        }

        // The indicator needs both a visible row and cached items; HomeFeedHandler empties
        // cachedItems on each full load.
        if (view.getLastVisiblePosition() != -1
                && page.cachedItems.size() != 0 ) {
            
        	HomeSection2 item = page.items.get(view.getLastVisiblePosition());
            // Shown 1-based. If the last visible section is at index 2 of five cached items, the
            // text gets "3" and "5". When the section is not cached, the view is hidden but its
            // text is still set with position 0.
            int position = Math.max(page.cachedItems.indexOf(item), 0);

            if (page.cachedItems.indexOf(item)  == -1) {
                page.advPositionView.setVisibility(View.GONE);
            } else {
                page.advPositionView.setVisibility(View.VISIBLE);
            }

            page.advPositionView.setText(page.getString(
                    R.string.home_adv_position, String.valueOf(position + 1),
                    String.valueOf(page.cachedItems.size())));
        } else {
            page.advPositionView.setVisibility(View.GONE);
        }

        if(scrollState == SCROLL_STATE_FLING
                || scrollState == SCROLL_STATE_TOUCH_SCROLL){
            // selectedPosition and currentPage hold the previous call's last and first visible
            // rows. Example: previous first 3 with 4 visible gives 6; now first 4 with 4 visible
            // gives last 7; 6 < 7, so refresh forward with true.
            if (page.selectedPosition < view.getLastVisiblePosition() &&
                    view.getLastVisiblePosition() == firstVisibleItem + visibleItemCount - 1) {
                page.sendRefreshMessage(true);
            } else if (page.currentPage > view.getFirstVisiblePosition() &&
                    view.getFirstVisiblePosition() == firstVisibleItem) {
                page.sendRefreshMessage(false);
            }
        }

        // Recorded after the checks above so the next call compares against this frame.
        page.currentPage = firstVisibleItem;
        page.selectedPosition = firstVisibleItem + visibleItemCount - 1;
        page.savedScrollPosition = firstVisibleItem;
    }
}
