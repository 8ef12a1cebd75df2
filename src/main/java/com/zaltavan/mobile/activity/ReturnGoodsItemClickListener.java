/*
 * Toggles one return item's checked state, keeping the adapter's checkedMap, the activity's
 * selectedItems and the select-all icon in step. The row at selectPos cannot be toggled and shows
 * a toast instead, and every tap ends with a toast of the selected count.
 */
package com.zaltavan.mobile.activity;

import android.util.Log;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.OnItemClickListener;

class ReturnGoodsItemClickListener implements OnItemClickListener {
    final ReturnGoodsListActivity activity;

    ReturnGoodsItemClickListener(ReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int pos) {
        Log.e("test", "pos:" + pos);
        if (pos != Integer.valueOf(activity.selectPos)) {
            if (!((Boolean) activity.adapter.checkedMap.get(pos))) {
                activity.adapter.checkedMap.put(pos, true);
                // notifyItemChanged uses pos + 1 while checkedMap and orderItems use pos, so
                // adapter positions run one ahead of item indices.
                activity.adapter.notifyItemChanged(pos + 1);
                activity.selectedItems.add(activity.orderItems.get(pos));
            } else {
                activity.adapter.checkedMap.put(pos, false);
                activity.adapter.notifyItemChanged(pos + 1);
                activity.selectedItems.remove(activity.orderItems
                        .get(pos));
            }
            // Select-all is on exactly when the selected count equals the item count, e.g. 3 of 3
            // selected, and goes off as soon as one is cleared.
            if (activity.selectedItems.size() == activity.orderItems
                    .size()) {
                activity.allSelectImg
                        .setBackgroundResource(R.drawable.check_selected);
                activity.allSelected = true;
            } else {
                activity.allSelectImg
                        .setBackgroundResource(R.drawable.check_normal);
                activity.allSelected = false;
            }
        } else {
            ZaltaVanApp.showToast("选中不可删");
        }
        ZaltaVanApp.showToast("已选中" + activity.selectedItems.size() + "项");
    }
}
