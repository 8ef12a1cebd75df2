/*
 * Starts SearchActivity from the fragment with source extra 2 and FLAG_ACTIVITY_NO_USER_ACTION.
 * That flag suppresses the onUserLeaveHint callback for the activity being left.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.SearchActivity;

class SecondClassifySearchClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifySearchClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("source", 2);
        fragment.startActivity(intent);
    }

}
