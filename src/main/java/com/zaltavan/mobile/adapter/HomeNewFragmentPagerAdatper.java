/*
 * Supplies the home screen's ViewPager with fragments from a replaceable list, and counts zero
 * pages when the list is null.
 */
package com.zaltavan.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页的pageradapter
 */
public class HomeNewFragmentPagerAdatper extends FragmentPagerAdapter {

	private List fragments;

	public HomeNewFragmentPagerAdatper(FragmentManager fm, List fragments) {
		super(fm);

		this.fragments = fragments;
	}
	/**
	 * Only swaps the reference; no change notification is sent from here.
	 */
	public void setFragments(List fragments) {
		this.fragments = fragments;
	}
	@Override
	public Fragment getItem(int position) {
		// The list is untyped, so a non-Fragment element throws ClassCastException here.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {

		return fragments == null ? 0 : fragments.size();
	}
}
