/*
 * Turns a list of services into a horizontal row of small text labels, one per element, and hides
 * the whole row when the list is empty. Each call to setServices rebuilds the row from scratch.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 商品详情的服务说明行：每项服务一个文字标签，横向排列
 */
public class ServiceHLinear extends LinearLayout {

    public ServiceHLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setServices(List services) {
        // Clearing first makes repeated calls replace the labels instead of appending to them.
        removeAllViews();
        // 10dp converted to whole pixels, e.g. 25 px at density 2.5.
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        for (Object service : services) {
            TextView item = new TextView(getContext());
            // String.valueOf accepts any element type; a null element shows as "null".
            item.setText(String.valueOf(service));
            item.setTextSize(12);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = margin;
            addView(item, lp);
        }
        setVisibility(services.isEmpty() ? GONE : VISIBLE);
    }
}
