/*
 * Builds the share request for CityAdvActivity and opens ShareActivity with the share-dialog enter
 * and exit animations. Every share carries the same fixed thumbnail image. The title, url and
 * description depend on welFrom, on the city fields and on the description fields read from the
 * activity.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

class CityAdvShareListener implements View.OnClickListener {
    final CityAdvActivity activity;

    CityAdvShareListener(CityAdvActivity cityAdvActivity) {
        this.activity = cityAdvActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, (Class<?>) ShareActivity.class);
        intent.putExtra("thumbnailImage", "http://img0.images.example/rw/img/s1_w140_h140/g1_M00_66_F7_ChQXC1kZIVqIYIkcAAAblvzMDIsAAAOxwIVqoQAABuu366.png");
        // When welFrom is ZaltavanGuanggaoImg, the share gets a fixed supplier-recruitment title
        // and description; every other source goes through the city and description fallbacks
        // below.
        if (!StringUtils.isEmpty(this.activity.welFrom) && "ZaltavanGuanggaoImg".equals(this.activity.welFrom)) {
            intent.putExtra("title", "星河商城面向全国诚招供应商,我们期待您的加入!");
            intent.putExtra("url", this.activity.url);
            intent.putExtra("description", "逛商城，上星河！现特面向全国诚招名优品牌生产商、供应商合作，期待您的加入!");
        } else {
            // The city is put into the title when it is set and either isLocation is "false" or
            // the app's tempValue is not "3". Otherwise the fixed title is used; for example, a
            // set city with isLocation "true" and tempValue "3" falls through to it.
            if (!StringUtils.isEmpty(this.activity.city) && !StringUtils.isEmpty(this.activity.isLocation) && "false".equals(this.activity.isLocation)) {
                intent.putExtra("title", "Hi 朋友,星河商城来" + this.activity.city + "啦，星河商城欢迎您!");
            } else if (!StringUtils.isEmpty(this.activity.city) && !"3".equals(ZaltaVanApp.getInstance().tempValue)) {
                intent.putExtra("title", "Hi 朋友,星河商城来" + this.activity.city + "啦，星河商城欢迎您!");
            } else {
                intent.putExtra("title", "Hi 朋友,星河商城东北三省找合伙人啦，星河商城欢迎您!");
            }
            intent.putExtra("url", this.activity.url);
            // descText takes priority over shareDesc. For example, an empty descText with
            // shareDesc "5" puts 5 into the amount template, and when both are empty the template
            // keeps its fixed amount.
            if (!StringUtils.isEmpty(this.activity.descText)) {
                intent.putExtra("description", this.activity.descText);
            } else if (!StringUtils.isEmpty(this.activity.shareDesc)) {
                intent.putExtra("description", "星河商城在这有" + this.activity.shareDesc + "亿元等你来领!");
            } else {
                intent.putExtra("description", "星河商城在这有3亿元等你来领!");
            }
        }
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
    }
}
