/*
 * Handles taps on the tab strip. It moves the pager to the tapped position and records that tab's
 * key in selectedTitle, which the handler uses to reselect the tab after the list reloads.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.model.KeyValue;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

class HomeNewFragmentItemListener implements BaseRecyclerAdapter.OnRecyclerViewListener {
    final HomeNewFragment fragment;

    HomeNewFragmentItemListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // 切换二级界面
        fragment.viewPager.setCurrentItem(position);

        // A tap on the first tab also refreshes the whole title list behind a wait dialog.
        if (position == 0) {
            WaitDialogManager.show(fragment.getActivity());
            fragment.loadSecondTitleList();
        }
        // The size check stops a position beyond the current list from being read; in that case
        // selectedTitle keeps its old value.
        if (fragment.cityList != null && !fragment.cityList.isEmpty() && fragment.cityList.size() > position) {
            fragment.selectedTitle = ((KeyValue) fragment.cityList.get(position)).getKey();
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }
}
