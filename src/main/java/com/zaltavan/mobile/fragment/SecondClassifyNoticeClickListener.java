/*
 * Opens HomeWebActivity with a notice-list URL passed under the "http" extra. The storeId query
 * value is read from the app's city configuration at click time, so a change of city is picked up
 * on the next click without rebuilding the listener.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.HomeWebActivity;

class SecondClassifyNoticeClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyNoticeClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(fragment.getActivity(), HomeWebActivity.class);
        intent.putExtra("http", "http://h.store.example/index.php?r=index/noticelist&storeId=" + ZaltaVanApp.getInstance().cityConfig.getStoreId());
        fragment.getActivity().startActivity(intent);
    }
}
