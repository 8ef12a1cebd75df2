package com.zaltavan.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.util.StringUtils;

class FullcutBannerClickListener implements View.OnClickListener {
    final HomeStyle0Adapter adapter;
    final int position;

    FullcutBannerClickListener(HomeStyle0Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Example: position 7 with 3 items reads item 1. The list must not be empty, because the
        // modulo divides by its size.
        if (!StringUtils.isEmpty(((Product3) adapter.items.get(position % adapter.items.size())).getLink()) && ((Product3)
                adapter.items.get(position % adapter.items.size())).getLink().startsWith("promotion://")) {
            // The promotion id is the last path segment of the link
            String[] strings = ((Product3) adapter.items.get(position % adapter.items.size())).getLink().split("/");
            if (strings != null && !StringUtils.isEmpty(strings[strings.length - 1])) {
                Intent intent = new Intent(adapter.context, FullcutPromActivity.class);
                intent.putExtra("prom_id", strings[strings.length - 1]);
                intent.putExtra("img_url", ((Product3) adapter.items.get(position % adapter.items.size())).getImageUrl());
                intent.putExtra("title", ((Product3) adapter.items.get(position % adapter.items.size())).getTitle());
                intent.putExtra("sku_id", ((Product3) adapter.items.get(position % adapter.items.size())).getSkuId());
                // The "from" extra is the same fixed value for every launch from this listener.
                intent.putExtra("from", "lunbo");
                adapter.context.startActivity(intent);
            }
        } else {
            HomeStyle0Adapter.navigate(((Product3) adapter.items.get(position % adapter.items.size())).getLink(), adapter.context);
        }
    }
}
