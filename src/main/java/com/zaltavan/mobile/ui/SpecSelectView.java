/*
 * Shows one specification dimension as a padded title over a LineBreakLayout of value buttons.
 * Listener setup, selection, lookup of the current choice and enablement updates are all forwarded
 * straight to that layout; this view holds no selection state of its own.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CategoryNode2;

import java.util.ArrayList;

/**
 * 一个规格维度（如颜色）：标题加自动换行的规格值按钮（LineBreakLayout），选择结果回调 SpecSelectCallback
 */
public class SpecSelectView extends LinearLayout {

    CategoryNode2 specRoot;
    private final LineBreakLayout lineBreakLayout;

    public SpecSelectView(Context context, CategoryNode2 specRoot) {
        super(context);
        this.specRoot = specRoot;
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(specRoot.getName());
        // 12dp from the app-wide density, used on left, top and right; the bottom stays 0 so the
        // buttons sit close under the title.
        int pad = (int) (12 * ZaltaVanApp.density);
        title.setPadding(pad, pad, pad, 0);
        addView(title);
        // Added after the title, so the buttons appear below it.
        lineBreakLayout = new LineBreakLayout(context, specRoot, this);
        addView(lineBreakLayout);
    }

    public void setOnSpecSelectListener(SpecSelectCallback listener) {
        lineBreakLayout.setListener(listener);
    }

    /** 选中 id 对应的规格值 */
    public void select(int id) {
        lineBreakLayout.setSelectedId(id);
    }

    public CategoryNode2 getSelectedSpec() {
        return lineBreakLayout.getSelectedSpec();
    }

    /** 按其他维度已选的值更新本维度各按钮是否可选 */
    public void updateOtherSelected(ArrayList otherSelected) {
        lineBreakLayout.updateEnabledStates(otherSelected);
    }
}
