/*
 * Lays adapter items out as two scrolling vertical columns inside one horizontal row. Each item is
 * measured at the column width and added to whichever column is currently shortest, which keeps
 * the columns roughly balanced. Any adapter change rebuilds every column from scratch through the
 * registered observer. itemViews keeps the views in adapter order for position lookups.
 */
package com.zaltavan.util.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流：按列数分栏，适配器的每一项放进当前最矮的一栏，整体上下滚动；数据变化时重新排列
 */
public class StaggeredGridView extends ScrollView {

    private final LinearLayout columnsLayout;
    private final int columnCount = 2;
    private ListAdapter adapter;
    /**
     * The index in this list equals the view's adapter position.
     */
    private final List<View> itemViews = new ArrayList<View>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnsLayout = new LinearLayout(context);
        columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(columnsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its changes from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void populate() {
        // Everything is rebuilt, and views are requested with a null convertView, so none are
        // reused.
        columnsLayout.removeAllViews();
        itemViews.clear();
        if (adapter == null) {
            return;
        }
        LinearLayout[] columns = new LinearLayout[columnCount];
        int[] heights = new int[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columns[i] = new LinearLayout(getContext());
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columnsLayout.addView(columns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        // Before the first layout the width is 0, so the screen width is used for measuring
        // instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int columnWidthSpec = MeasureSpec.makeMeasureSpec(width / columnCount, MeasureSpec.EXACTLY);
        for (int position = 0; position < adapter.getCount(); position++) {
            int shortest = 0;
            // Ties go to the lower column: heights 300 and 200 put the next item in column 1, and
            // heights 200 and 200 put it in column 0.
            for (int c = 1; c < columnCount; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            View item = adapter.getView(position, null, columns[shortest]);
            // Measuring now gives the height used for balancing before the item is laid out.
            item.measure(columnWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[shortest] += item.getMeasuredHeight();
            columns[shortest].addView(item);
            itemViews.add(item);
        }
    }

    /** 第一个露出可见区域的条目位置，没有条目时为 -1 */
    public int getFirstVisiblePosition() {
        int scrollY = getScrollY();
        int first = -1;
        int firstTop = Integer.MAX_VALUE;
        for (int position = 0; position < itemViews.size(); position++) {
            View item = itemViews.get(position);
            int top = item.getTop();
            // Tops are relative to each column, and all columns start at the same top, so tops
            // compare across columns; the strict comparison keeps the lower position on a tie.
            // Before layout every bottom is 0, so at scroll 0 this returns -1.
            if (item.getBottom() > scrollY && top < firstTop) {
                firstTop = top;
                first = position;
            }
        }
        return first;
    }
}
