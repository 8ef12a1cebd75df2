/*
 * Caches the root LinearLayout and the bar_code TextView of an inflated row, so ScanReslutAdapter
 * binding code can reuse them without repeating findViewById.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class BarCodeHolder extends BaseHolder {
    final ScanReslutAdapter adapter;
    public TextView barCodeText;
    public LinearLayout rootLayout;

    /**
     * Both lookups run once per holder, and an id absent from the layout leaves its field null.
     */
    public BarCodeHolder(final ScanReslutAdapter baseAdapter, final View view) {
        super(view);
        this.adapter = baseAdapter;
        this.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        this.barCodeText = (TextView) view.findViewById(R.id.bar_code);
    }
}
