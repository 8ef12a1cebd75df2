/*
 * Opens CaptureActivity from the activity hosting ProductSecondClassifyFragment on each click. No
 * extras are passed, and the only state kept is the fragment reference.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.CaptureActivity;

class SecondClassifyCaptureClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyCaptureClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
