/*
 * Opens ProductDetailActivity for a tapped history row. Taps are ignored while edit mode is on.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener
{

    final ProductHistotyActivity activity;

    HistoryItemClickListener( ProductHistotyActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
            if (!activity.editMode)
            {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                // SKU_ID gets the item's id and PROD_ID gets its getItemName value. The tapped
                // position indexes historyItems directly.
                intent.putExtra("SKU_ID", activity.historyItems.get(position).getItemId());
                intent.putExtra("PROD_ID", activity.historyItems.get(position).getItemName());
                activity.startActivity(intent);
            }
    }
}
