/*
 * Stacks the inherited header view above a ListView in a vertical LinearLayout, with the header at
 * child index 0 and the list at index 1. init picks the list layout from the listLayout styled
 * attribute; getFirstVisiblePosition reports when that list is at its very top, and setCartVis
 * toggles the inherited downLoadingEnable flag.
 */
package com.zaltavan.util.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltavan.util.R;

public class PullToRefreshListView extends PullToRefreshBase {
	private static final String TAG = "PullToRefreshView";

	private ListView List;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * True only when a first child exists at position 0 with its top at exactly 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean getFirstVisiblePosition() {
		return (null != getList() && null != getList().getChildAt(0) && getList().getFirstVisiblePosition() == 0 && getList()
				.getChildAt(0).getTop() == 0);
	}

	private void init(Context context, AttributeSet attrs) {
		initContext();
		// 这一步只用来获得layout属性!!
		// 注意参数是declare-styleable的name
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

		List.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		addView(List, 1);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public ListView getList() {
		return List;
	}

	/**
	 * 购物车浮层展开时（true）不能下拉刷新，收起后恢复
	 */
	public void setCartVis(boolean cartVis) {
		downLoadingEnable = !cartVis;
	}

}
