/*
 * Opens the URL of the first banner item of a StyleHome19 in TZWebActivity, passing it under the
 * "http" extra.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zaltavan.mobile.activity.TZWebActivity;
import com.zaltavan.mobile.model.BannerItem;

class BannerClickListener2 implements View.OnClickListener {
    final StyleHome19 home;

    BannerClickListener2(StyleHome19 styleHome19) {
        home = styleHome19;
    }

    @Override
    public void onClick(View view) {
        // Only items.get(0) is read; an empty or null URL makes the tap do nothing.
        if (!TextUtils.isEmpty(((BannerItem) home.items.get(0)).url)) {
            Intent intent = new Intent(home.getContext(), TZWebActivity.class);
            intent.putExtra("http", ((BannerItem) home.items.get(0)).url);
            home.getContext().startActivity(intent);
        }
    }
}
