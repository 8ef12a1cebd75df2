/*
 * Keeps the classify list in step with the scrolling content list. For content-list scrolls, it
 * stores the first visible row in adapterMode and shows the back-to-top button past row 0. It also
 * scrolls the classify list toward that row and moves the highlighted classify index to match.
 * onScrollStateChanged does nothing.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class SecondClassifyScrollListener implements AbsListView.OnScrollListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyScrollListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events from any other list using this listener are ignored.
        if (view.getId() == R.id.product_classify_content_listview) {
            fragment.adapterMode = firstVisibleItem;
            if (firstVisibleItem > 0) {
                fragment.backTopButton.setVisibility(View.VISIBLE);
            } else {
                fragment.backTopButton.setVisibility(View.INVISIBLE);
            }

            // When the source is SearchActivity, this overrides the visibility set just above and
            // keeps both views hidden.
            if ("SearchActivity".equals(fragment.searchSource)) {
                fragment.backTopButton.setVisibility(View.GONE);
                fragment.animLayout.setVisibility(View.GONE);
            }

            // The offset is 200 dp converted to pixels with the app density. The duration in
            // milliseconds is half the screen height, so a 1920-pixel screen gives 960 ms.
            fragment.classifyList.smoothScrollToPositionFromTop(firstVisibleItem, ((int) (200F * ZaltaVanApp.density)),
                    ZaltaVanApp.getInstance().getScreenHeight() / 2);
            // At the bottom, the first visible row can stay below a category picked by tapping, so
            // page highlights that tapped index once and is then reset to 0.
            if (fragment.isListAtBottom()) {
                if (fragment.page > firstVisibleItem) {
                    fragment.classifyAdapter.setSelectedIndex(fragment.page);
                    fragment.classifyAdapter.notifyDataSetChanged();
                    fragment.page = 0;
                } else if (fragment.classifyAdapter.getSelectedIndex() != firstVisibleItem) {
                    // The last row maps to the one before it, matching the item click listener,
                    // which ignores the last item. With 6 items, row 5 highlights index 4.
                    if (firstVisibleItem == fragment.items.size() - 1) {
                        fragment.classifyAdapter.setSelectedIndex(firstVisibleItem - 1);
                    } else {
                        fragment.classifyAdapter.setSelectedIndex(firstVisibleItem);
                    }

                    fragment.classifyAdapter.notifyDataSetChanged();
                    fragment.page = 0;
                }
            } else if (fragment.classifyAdapter.getSelectedIndex() != firstVisibleItem) {
                if (firstVisibleItem == fragment.items.size() - 1) {
                    fragment.classifyAdapter.setSelectedIndex(firstVisibleItem - 1);
                } else {
                    fragment.classifyAdapter.setSelectedIndex(firstVisibleItem);
                }

                fragment.classifyAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

}
