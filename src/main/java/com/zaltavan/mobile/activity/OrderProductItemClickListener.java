/*
 * Handles taps on the order's product rows, which the activity keeps in extraMap: the order under
 * "list" and an expanded flag under "control". Tapping the third row of a collapsed list with more
 * than two items expands the list. Any other tap opens the detail page of the tapped product.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Order2;

public class OrderProductItemClickListener implements AdapterView.OnItemClickListener {

    final MobileOrderByDetailedActivity activity;

    public OrderProductItemClickListener(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Order2 dataList = new Order2();
        dataList = (Order2) activity.extraMap.get("list");
        // Example: with 5 items, position 2 and control false, the map is rebuilt with control
        // true, the adapter redraws and message 29 goes to the handler. The Boolean cast unboxes,
        // so "control" must be present in the map.
        if (dataList.getItems().size() > 2 && position == 2 && !(Boolean) activity.extraMap.get("control")) {
            activity.extraMap.clear();
            activity.extraMap.put("list", dataList);
            activity.extraMap.put("control", true);
            activity.adapter.notifyDataSetChanged();
            activity.handler.sendEmptyMessage(29);
        } else {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            // The item's goods type goes out as PROD_ID and its barcode as SKU_ID.
            intent.putExtra("PROD_ID", dataList.getItems().get(position).getGoodsType());
            intent.putExtra("SKU_ID", dataList.getItems().get(position).getBarcode());
            activity.startActivity(intent);
        }
    }

}
