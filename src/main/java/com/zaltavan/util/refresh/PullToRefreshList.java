/*
 * Stacks the inherited header view, the inherited footer view and a ListView in a vertical
 * LinearLayout, at child indices 0, 1 and 2. init picks the list's layout from the listLayout
 * styled attribute, and two checks report whether that list is at its top
 * (getFirstVisiblePosition) or at its bottom (getLastVisiblePosition). The remaining setters write
 * inherited pull-up texts and enable flags.
 */
package com.zaltavan.util.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltavan.util.R;

public class PullToRefreshList extends PullToRefreshAll {
	private static final String TAG = "PullToRefreshView";

	private ListView List;

	private float dip = 0;

	public PullToRefreshList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Same top test as the other list hosts: true only with a first child at position 0 whose top
	 * is exactly 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean getFirstVisiblePosition() {
		return (null != getList() && null != getList().getChildAt(0) && getList().getFirstVisiblePosition() == 0 && getList()
				.getChildAt(0).getTop() == 0);
	}

	/**
	 * Returns false for a missing or empty adapter. Otherwise the last or second-to-last item must
	 * be the last visible one; its child index is the last visible position minus the first
	 * visible position, clamped to the last child, and the result is whether that child's bottom
	 * fits within the list height. Example: with 10 items the last visible position must be at
	 * least 8; with first visible 5 and last visible 9, child 4 with bottom 800 in an 800-high
	 * list gives true.
	 */
	@Override
	public boolean getLastVisiblePosition() {
		boolean needLoad = false;
		Adapter adapter = getList().getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return false;
		} else {
			int lastItemPosition = adapter.getCount() - 1;
			int lastVisiblePosition = getList().getLastVisiblePosition();
			if (lastVisiblePosition >= lastItemPosition - 1) {
				final int childIndex = lastVisiblePosition - getList().getFirstVisiblePosition();
				final int childCount = getList().getChildCount();
				final int index = Math.min(childIndex, childCount - 1);
				View lastVisibleChild = getList().getChildAt(index);
				if (lastVisibleChild != null) {
					needLoad = lastVisibleChild.getBottom() <= getList().getHeight();
				}
			}
		}
		return needLoad;
	}

	private void init(Context context, AttributeSet attrs) {
		initContext();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Pull_list);
		// A listLayout of 0, also used when the attribute is absent, inflates pull_layout; 1
		// inflates pull_pinned_layout.
		switch (ta.getInteger(R.styleable.Pull_list_listLayout, 0)) {
		case 0:
			List = (ListView) inflater.inflate(R.layout.pull_layout, null);
			break;

		case 1:
			List = (ListView) inflater.inflate(R.layout.pull_pinned_layout, null);
			break;
		}
		headView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, headContentHeight));
		addView(headView, 0);
		footerView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, headContentHeight));
		addView(footerView, 1);
		List.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		addView(List, 2);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public ListView getList() {
		return List;
	}

	@Override
	public void setPull_up_load_more(String pull_up_load_more) {
		this.pull_up_load_more = pull_up_load_more;
	}

	@Override
	public void setPull_up_release(String pull_up_release) {
		this.pull_up_release = pull_up_release;
	}

	@Override
	public void setPull_up_refreshing(String pull_up_refreshing) {
		this.pull_up_refreshing = pull_up_refreshing;
	}

	public void setUpLoadingEnable(Boolean upLoadingEnable) {
		this.upLoadingEnable = upLoadingEnable;
	}

	public void setDownLoadingEnable(Boolean downLoadingEnable) {
		this.downLoadingEnable = downLoadingEnable;
	}

	public void setDip(float dip) {
		this.dip = dip;
	}
}
