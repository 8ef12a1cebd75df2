/*
 * Opens ProductDetailActivity for a tapped promotion list row, passing the row's id as SKU_ID.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.OrderItem;

class FullcutPromItemClickListener implements AdapterView.OnItemClickListener {

    final FullcutPromActivity activity;

    FullcutPromItemClickListener(FullcutPromActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes productList directly, so the list must stay aligned with the adapter rows.
        // Rows that are not OrderItem entries are ignored.
        if (activity.productList.get(pos) instanceof OrderItem) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("SKU_ID",((OrderItem)activity.productList.get(pos)).getId());
            activity.startActivity(intent);
        }
    }
}
