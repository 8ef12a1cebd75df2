/*
 * Holds the footer row views of ScanReslutAdapter, namely the footer container, a more button and
 * a ViewSwitcher, looked up once when the holder is built so binding can toggle them without
 * searching again.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class FooterHolder extends BaseHolder {
    final ScanReslutAdapter adapter;
    public LinearLayout footerLayout;
    public Button moreButton;
    public ViewSwitcher moreSwitcher;

    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    public FooterHolder(final ScanReslutAdapter baseAdapter, final View view) {
        super(view);
        this.adapter = baseAdapter;
        this.footerLayout = (LinearLayout) view.findViewById(R.id.footer_view);
        this.moreButton = (Button) view.findViewById(R.id.product_more_button);
        this.moreSwitcher = (ViewSwitcher) view.findViewById(R.id.product_more_switch);
    }
}
