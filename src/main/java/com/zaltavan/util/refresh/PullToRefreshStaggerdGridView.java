/*
 * Pull-to-refresh container wrapping a StaggeredGridView inflated from a layout, with the base
 * class's header as child 0 and the grid as child 1. onLayout replaces the usual vertical
 * stacking: the header sits just above the top edge and the grid fills the whole box.
 */
package com.zaltavan.util.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.zaltavan.util.R;
import com.zaltavan.util.grid.StaggeredGridView;

public class PullToRefreshStaggerdGridView extends PullToRefreshBase {

    private static final String TAG = "PullToRefreshView";

    private StaggeredGridView gridview;

    public PullToRefreshStaggerdGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     *
     * @see
     * android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View headview = getChildAt(0);
        // The header spans y from -headContentHeight to 0, so with headContentHeight 100 it
        // occupies -100 to 0, above the container's own top edge.
        headview.layout(left, -headContentHeight, right, 0);
        getChildAt(1).layout(left, 0, right, bottom - top);
    }

    @Override
    public boolean getFirstVisiblePosition() {
        // A pull may start only when the grid exists and its first visible item is position 0.
        return gridview != null && gridview.getFirstVisiblePosition()==0;
    }

    private void init(Context context, AttributeSet attrs) {
        initContext();
        gridview = (StaggeredGridView)inflater.inflate(R.layout.pull_grid_layout, null);
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headContentHeight));
        addView(headView, 0);
        gridview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(gridview, 1);
        setOrientation(VERTICAL);
    }

    public StaggeredGridView getList() {
        return gridview;
    }
}
