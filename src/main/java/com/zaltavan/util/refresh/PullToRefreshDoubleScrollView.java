/*
 * Builds a vertical pull-to-refresh container that holds a header and two stacked scroll views,
 * each inflated from the same layout and exposing its inner LinearLayout for callers to fill. The
 * position checks compare scroll offsets to report whether the first pane is at its top or bottom
 * and whether the second pane sits aligned and scrolled to its top.
 */
package com.zaltavan.util.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zaltavan.util.R;

public class PullToRefreshDoubleScrollView extends PullToRefreshDoubleView {
	
	private LinearLayout scroll_linear,scroll_linear2;
	private ScrollView scroll_View,scroll_View2;

	public PullToRefreshDoubleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public boolean isFirstVisiblePosition() {
    	return (getList() != null) && (scroll_View.getScrollY() == 0);
    }
    
	/**
	 * Bottom means scrollY equals content height minus viewport height, so 1500 minus 600 gives
	 * 900; content shorter than the viewport gives a negative target that never matches.
	 */
	public boolean isFirstBottomPosition(){
		return scroll_View.getScrollY() == scroll_linear.getHeight()-scroll_View.getHeight() ;
    }
	
	@Override
	public boolean isSecondVisiblePosition() {
		// getChildAt(2) relies on the child order set in init; when that check fails, the
		// inherited result is returned.
		return (scroll_View2.getScrollY() == 0) && (getScrollY() == getChildAt(2).getTop()) ?true: super.isSecondVisiblePosition();
	}
	
	@SuppressLint("NewApi")
	private void init(Context context){
		initContext();
		// Both panes inflate the same layout, so each lookup of scroll_linear finds its own pane's
		// instance.
		scroll_View=(ScrollView) inflater.inflate(R.layout.pull_scoll_layout, null);
		scroll_linear=(LinearLayout) scroll_View.findViewById(R.id.scroll_linear);
		scroll_View2=(ScrollView) inflater.inflate(R.layout.pull_scoll_layout, null);
		scroll_linear2=(LinearLayout) scroll_View2.findViewById(R.id.scroll_linear);
		headView.setLayoutParams( new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, headContentHeight));
		// child order: header at 0, first scroll view at 1, second scroll view at 2
		addView(headView, 0);
		scroll_View.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		addView(scroll_View,1);
		scroll_View2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		addView(scroll_View2,2);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public LinearLayout getList(){
		return scroll_linear;
	}
	
	public LinearLayout getList2(){
		return scroll_linear2;
	}
}
