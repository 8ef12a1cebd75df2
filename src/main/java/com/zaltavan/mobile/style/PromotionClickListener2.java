package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.util.StringUtils;

class PromotionClickListener2 implements View.OnClickListener {
    final StyleHome14 home;

    PromotionClickListener2(StyleHome14 styleHome14) {
        home = styleHome14;
    }

    @Override
    public void onClick(View view) {
        // A null link, an empty link, or the literal text "null" makes the tap do nothing.
        if (home.firstProduct.getLink() == null || "".equals(home.firstProduct.getLink()) || "null".equals(home.firstProduct.getLink()))
            return;
        if (StringUtils.isEmpty(home.firstProduct.getLink()) || !home.firstProduct.getLink().startsWith("promotion://")) {
            AdapterStyle.openLink(home.firstProduct.getLink(), home.context25);
            return;
        }
        String parts[] = home.firstProduct.getLink().split("/");
        if (parts != null && !StringUtils.isEmpty(parts[parts.length - 1])) {
            Intent intent = new Intent(home.context25, FullcutPromActivity.class);
            intent.putExtra("prom_id", parts[parts.length - 1]);
            intent.putExtra("sku_id", home.firstProduct.getSkuId());
            home.context25.startActivity(intent);
        }
    }
}
