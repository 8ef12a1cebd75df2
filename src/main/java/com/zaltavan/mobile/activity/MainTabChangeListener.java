/*
 * Reacts to bottom-tab changes in MainActivity. It toggles the home button, calls switchTab with
 * the tab's index, and logs a cart-tab event. It then swaps fragments in R.id.realtabcontent using
 * the tab id as the fragment tag. homeTag holds the tag of the fragment shown last, so it must be
 * read before it is overwritten. Missing fragments are built by reflection and kept
 * attached/detached by tag afterwards.
 */
package com.zaltavan.mobile.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;

/**
 * Tab change listener of {@link MainActivity}.
 *
 * 行为说明：
 * <ul>
 *     <li>切换 TabHost 选中态并更新首页按钮可见性；</li>
 *     <li>从 FragmentManager 查找目标 Fragment，找不到时按类名反射创建并放入容器；</li>
 *     <li>通过 StatService 统计购物车 Tab 点击事件。</li>
 * </ul>
 */
class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity mainActivity;

    MainTabChangeListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The home button is shown only for the HomeNewFragment tab.
        mainActivity.tabHost.setCurrentTabByTag(tabId);
        if ("HomeNewFragment".equals(tabId)) {
            mainActivity.homeButton.setVisibility(View.VISIBLE);
        } else {
            mainActivity.homeButton.setVisibility(View.GONE);
        }
        // indexOf returns -1 for a tag not in tabTags, and that value is passed to switchTab
        // unchanged.
        mainActivity.switchTab(mainActivity.tabTags.indexOf(tabId));
        if ("CartFragment".equals(tabId)) {
            // The cart tab click is counted through Baidu StatService with event id "1001" and
            // count 1.
            StatService.onEvent(mainActivity.getParent(), "1001", "底部购物车", 1);
        }
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        // The previous fragment must be looked up before homeTag changes, or the old one could no
        // longer be found to detach.
        Fragment fragment = fragmentManager.findFragmentByTag(mainActivity.homeTag);
        mainActivity.homeTag = tabId;
        Fragment afterHf = fragmentManager.findFragmentByTag(tabId);
        // Re-selecting the same tab finds the same fragment twice, so it is not detached and then
        // reattached.
        if (fragment != null && afterHf != fragment) {
            mFragmentTransaction.detach(fragment);
        }

        if (afterHf == null) {
            Fragment fg = null;
            try {
                // tabId must be the simple name of a class in com.zaltavan.mobile.fragment that has
                // a public no-arg constructor.
                Class fragClass = Class.forName("com.zaltavan.mobile.fragment." + tabId);
                // newInstance requires a public no-arg constructor. A failed lookup or
                // construction only prints a stack trace, and fg stays null.
                fg = (Fragment) fragClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The new fragment is tagged with tabId, so the next visit to this tab finds it and
            // takes the attach path.
            mFragmentTransaction.replace(R.id.realtabcontent, fg, tabId);
            Log.d("tag", "new" + tabId);
        } else {
            mFragmentTransaction.attach(afterHf);
        }
        // Unlike commit(), commitAllowingStateLoss does not throw after the activity's state is
        // saved, but this change may then be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }
}
