/*
 * Shows the supplied fragments as pager pages. Their titles come from a fixed two-entry array:
 * verification-code login and password login.
 */
package com.zaltavan.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class LoginPageAdapter extends FragmentPagerAdapter {

    private String[] titles = {"验证码登录", "密码登录"};
    private ArrayList fragments = new ArrayList();

    public LoginPageAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return ((Fragment) fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only for positions 0 and 1, so the fragment list must hold at most two
        // entries.
        return titles[position];
    }
}
