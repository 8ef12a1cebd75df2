/*
 * Keeps a list of open pages in the order they were added. Callers check the count and close an
 * entry by index, which both finishes that page and drops it from the list.
 */
package com.zaltavan.mobile.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 记录打开的商品列表/详情页面，数量过多时关闭较早打开的页面。The oldest entry is at index 0.
 */
public class ActivityCleaner {
	private static ActivityCleaner instance;
	/**
	 * Holds strong references, so a page stays listed until removeActivity or closeActivities
	 * takes it out.
	 */
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static ActivityCleaner getInstance() {
		if (instance == null) {
			instance = new ActivityCleaner();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		// Removes the first matching entry; an activity not in the list is ignored.
		activities.remove(activity);
	}

	public int getActivityCount() {
		return activities.size();
	}

	/**
	 * Finishes the activity at index and drops it from the list; closeActivities(1) keeps the
	 * first one opened and closes the one after it. An index past the end does nothing.
	 */
	public void closeActivities(int index) {
		if (index >= 0 && index < activities.size()) {
			// Removed before finishing, so a later removeActivity for the same page finds nothing;
			// a page already finishing is only dropped, not finished again.
			Activity activity = activities.remove(index);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
