/*
 * Places an ExpandableListView, inflated from pull_exp_layout, below the inherited header view in
 * a vertical LinearLayout, with the header at child index 0 and the list at index 1.
 * getFirstVisiblePosition reports whether that list sits at its very top.
 */
package com.zaltavan.util.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zaltavan.util.R;

public class PullToRefreshExpListView extends PullToRefreshBase {
	private int firstItemIndex;

	public PullToRefreshExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private ExpandableListView List;

	/**
	 * True only if a first child exists, position 0 is visible and that child's top is exactly 0,
	 * so a first row scrolled up by a single pixel gives false.
	 */
	@Override
	public boolean getFirstVisiblePosition() {
		return (null != getList() && null != getList().getChildAt(0) && getList().getFirstVisiblePosition() == 0 && getList()
				.getChildAt(0).getTop() == 0);
	}

	private void init(Context context, AttributeSet attrs) {
		initContext();
		List = (ExpandableListView) inflater.inflate(R.layout.pull_exp_layout, null);
		headView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, headContentHeight));
		addView(headView, 0);
		List.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(List, 1);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public ExpandableListView getList() {
		return List;
	}
}
