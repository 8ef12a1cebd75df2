/*
 * A horizontal row holding a small spinner and a button that together show the list footer's load
 * state. setStatus drives both: only status 1 shows the spinner, and statuses 1 and 5 disable the
 * button, which is also what loadMore checks before it clicks. Taps on the button and on the row
 * itself both go through a FooterClickForwarder built on this view, while the listener handed to
 * setOnClickListener is only stored in footerClickListener.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaltavan.mobile.R;

/**
 * 商品列表底部“加载更多”：状态 0 可加载更多，1 加载中，2 加载失败（点击重试），5 已全部加载；
 * 点击（或 loadMore）交给设置的点击监听
 */
public class FooterView extends LinearLayout {

    /**
     * Package-private and null until setOnClickListener is called.
     */
    View.OnClickListener footerClickListener;
    private final ProgressBar progressBar;
    private final Button moreButton;

    public FooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        moreButton = new Button(context);
        moreButton.setId(R.id.product_more_button);
        moreButton.setOnClickListener(new FooterClickForwarder(this));
        addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStatus(0);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.footerClickListener = listener;
        // The caller's listener is kept in the field, and the row itself gets a
        // FooterClickForwarder, like the button, instead of that listener.
        super.setOnClickListener(new FooterClickForwarder(this));
    }

    /**
     * Any value other than 1, 2 or 5, including 0, takes the default branch and shows the enabled
     * load-more text.
     */
    public void setStatus(int status) {
        progressBar.setVisibility(status == 1 ? VISIBLE : GONE);
        switch (status) {
            case 1:
                moreButton.setText("正在加载...");
                moreButton.setEnabled(false);
                break;
            case 2:
                moreButton.setText("加载失败，点击重试");
                moreButton.setEnabled(true);
                break;
            case 5:
                moreButton.setText(getResources().getString(R.string.list_no_next));
                moreButton.setEnabled(false);
                break;
            default:
                moreButton.setText(getResources().getString(R.string.product_list_loadmore));
                moreButton.setEnabled(true);
                break;
        }
    }

    /** 上拉到底时加载下一页，等同点击“加载更多” */
    public void loadMore() {
        // While loading or after everything is loaded the button is disabled, so repeated
        // scroll-to-bottom calls do nothing until setStatus enables it again.
        if (moreButton.isEnabled()) {
            moreButton.performClick();
        }
    }
}
