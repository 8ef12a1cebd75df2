/*
 * Keeps HomeNewFragment's category selection in step with a horizontal tab list.
 * onPageScrollStateChanged takes an index, updates the fragment's selectedIndex, pageIndex, title
 * bar and selectedTitle, highlights and scrolls the adapter, and reloads the second-level titles
 * for index 0. The other two callbacks are empty.
 */
package com.zaltavan.mobile.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltavan.mobile.adapter.SencondClassifyHorizontalAdapter;
import com.zaltavan.mobile.model.KeyValue;
import com.zaltavan.mobile.ui.PageChangeListener;
import com.zaltavan.mobile.ui.WaitDialogManager;

/**
 * Description:分类点击
 */
public class CategoryPageListener implements PageChangeListener {
    final HomeNewFragment homeFragment;
    /**
     * May be null, in which case highlighting and scrolling are skipped.
     */
    SencondClassifyHorizontalAdapter adapter;
    RecyclerView recyclerView;

    public CategoryPageListener(HomeNewFragment fragment, RecyclerView recyclerView, SencondClassifyHorizontalAdapter adapter) {
        this.homeFragment = fragment;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The argument is handled as a page index. It is compared with selectedIndex and used to index
     * both the adapter and cityList.
     */
    @Override
    public void onPageScrollStateChanged(int position) {
        // Moving to a different index shows the title bar and resets pageIndex to 1; repeating the
        // current index keeps both as they are.
        if (position != homeFragment.selectedIndex) {
            homeFragment.titleLayout.setVisibility(View.VISIBLE);
            homeFragment.pageIndex = 1;
        }
        homeFragment.selectedIndex = position;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            // Scrolls only when the index is a valid adapter position; the highlight is set either
            // way.
            if (position < adapter.getItemCount()) {
                recyclerView.smoothScrollToPosition(position);
            }
            adapter.notifyDataSetChanged();
        }
        // 切换
        if (position == 0) {
            // Index 0 reloads the second-level titles behind a wait dialog, even when it was
            // already selected.
            WaitDialogManager.show(homeFragment.getActivity());
            homeFragment.loadSecondTitleList();
        }

        if (homeFragment.cityList != null && !homeFragment.cityList.isEmpty()) {
            // selectedTitle stays unchanged when the position is outside cityList.
            if (homeFragment.cityList.size() > position) {
                homeFragment.selectedTitle = ((KeyValue) homeFragment.cityList.get(position)).getKey();
            }
        }
    }
}
