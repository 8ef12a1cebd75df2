/*
 * Retries the score load on click. It puts the loading view into its LOADING state first so the
 * user sees progress while loadMyScoreData runs.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.LoadingView;

class MyScoreTabClickListener implements View.OnClickListener {
    final MyScoreActivity activity;

    MyScoreTabClickListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingView.setState(LoadingView.LOADING);
        this.activity.loadMyScoreData();
    }
}
