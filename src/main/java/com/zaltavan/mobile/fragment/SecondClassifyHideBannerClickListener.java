/*
 * Hides the fragment's animation layout on click, stops its animation drawable, and records the
 * shown state through setSplashShown(true) on the app singleton.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;

class SecondClassifyHideBannerClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyHideBannerClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        fragment.animLayout.setVisibility(View.GONE);
        fragment.animDrawable.stop();
        ZaltaVanApp.getInstance().setSplashShown(true);
    }
}
