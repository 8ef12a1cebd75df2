/*
 * Handles clicks on a classify grid cell: it opens ProductListActivity for the Announcement at the
 * captured position, using the adapter's context and items.
 */
package com.zaltavan.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductListActivity;

class ClassifyClickListener implements View.OnClickListener {
    final ProductClassifyAdapter2 adapter;
    final int position;

    ClassifyClickListener(ProductClassifyAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(adapter.context, ProductListActivity.class);
        intent.putExtra("source_page", "supermarket");
        // The code is read from the adapter's list at click time and sent under three keys, SC_ID,
        // module and target_val; click_pos is sent empty.
        intent.putExtra("SC_ID", ((com.zaltavan.mobile.model.Announcement) adapter.items.get(position)).getCode());
        intent.putExtra("module", ((com.zaltavan.mobile.model.Announcement) adapter.items.get(position)).getCode());
        intent.putExtra("target_val", ((com.zaltavan.mobile.model.Announcement) adapter.items.get(position)).getCode());
        intent.putExtra("click_pos", "");
        adapter.context.startActivity(intent);
    }
}
