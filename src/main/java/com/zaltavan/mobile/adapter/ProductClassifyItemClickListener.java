/*
 * ProductClassifyAdapter attaches this listener to each category grid; it reads its context from
 * that adapter and shows the toast for the long duration.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Shows a toast containing the tapped position counted from one.
 */
class ProductClassifyItemClickListener implements AdapterView.OnItemClickListener {

    final ProductClassifyAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is wrapped in a fixed prefix and suffix, and position 0 becomes 1, so the
        // third cell shows 3.
        Toast.makeText(adapter.context, (new StringBuilder()).append("\u70B9\u51FB\u4E86\u7B2C")
                .append(position + 1).append("\u5F20\u56FE\u7247").toString(), Toast.LENGTH_LONG).show();
    }

    ProductClassifyItemClickListener(ProductClassifyAdapter adapter) {
        this.adapter = adapter;
    }
}
