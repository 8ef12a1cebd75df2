/*
 * Flow layout of tappable word chips, built once in the constructor from up to three lists:
 * history strings, Announcement categories and Keyword entries. Each chip is added as a child with
 * a click listener of its own kind, and category chips also carry the numeric category id as their
 * view id. onMeasure and onLayout run the same row-wrapping walk, so the two must stay in step.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Announcement;
import com.zaltavan.mobile.model.Keyword;

import java.util.List;

/**
 * 搜索页自动换行的词条：历史记录（字符串）、分类（Announcement，id 为分类 id）、热词（Keyword，带链接）三选一，
 * 点击结果交给 SearchLineListener
 */
public class SearchLineLayout extends ViewGroup {

    /**
     * Gap between chips and around rows. It is computed once from ZaltaVanApp.density when the
     * class loads, so that value must already be set by then.
     */
    private static final int spacing = (int) (10 * ZaltaVanApp.density);

    SearchLineListener listener;

    public SearchLineLayout(Context context, List historyList, List classifyList, List keywordList) {
        super(context);
        if (historyList != null) {
            for (Object o : historyList) {
                // String.valueOf turns a null entry into the text "null".
                TextView view = createItem(context, String.valueOf(o));
                view.setOnClickListener(new SearchItemClickListener(this));
            }
        }
        if (classifyList != null) {
            for (Object o : classifyList) {
                Announcement category = (Announcement) o;
                TextView view = createItem(context, category.getScName());
                // getScId must parse as an int; otherwise the constructor throws
                // NumberFormatException.
                view.setId(Integer.parseInt(category.getScId()));
                view.setOnClickListener(new SearchLineClickListener(this));
            }
        }
        if (keywordList != null) {
            for (Object o : keywordList) {
                Keyword keyword = (Keyword) o;
                TextView view = createItem(context, keyword.getKeyword());
                view.setOnClickListener(new SearchKeywordClickListener(this, keyword.getUrl()));
            }
        }
    }

    private TextView createItem(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(13);
        view.setSingleLine();
        int padH = (int) (12 * ZaltaVanApp.density);
        int padV = (int) (6 * ZaltaVanApp.density);
        view.setPadding(padH, padV, padH, padV);
        view.setTextColor(getResources().getColor(R.color.font_color_black));
        // createItem also adds the chip, so chips appear in list order: history, then categories,
        // then keywords.
        addView(view);
        return view;
    }

    public void setOnKeywordClickListener(SearchLineListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // When no width is given, such as inside a horizontal scroller, the layout uses the screen
        // width instead.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = ZaltaVanApp.getInstance().getScreenWidth();
        }
        int x = 0;
        int y = spacing;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // Wraps when the next chip plus its leading gap would overflow, but never before a
            // row's first chip, so an over-wide chip still gets a row to itself. Example: maxWidth
            // 300, spacing 10. Two chips of 120 fit (x=260), and a third of 50 would reach 320, so
            // it starts a new row.
            if (x + spacing + w > maxWidth && x > 0) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += spacing + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height adds the top gap, every row with its following gap, and the last row's own
        // height plus a bottom gap; with no children it is 0.
        int height = getChildCount() == 0 ? 0 : y + rowHeight + spacing;
        setMeasuredDimension(maxWidth, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0;
        int y = spacing;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, but using the width actually given.
            if (x + spacing + w > maxWidth && x > 0) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Each chip starts one gap after the previous chip's right edge.
            child.layout(x + spacing, y, x + spacing + w, y + h);
            x += spacing + w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
