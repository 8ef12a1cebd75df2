/*
 * Retry click for ScoreListActivity that calls loadScoreDetails on the activity again.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ScoreListRetryClickListener implements View.OnClickListener {
    final ScoreListActivity activity;
    
    ScoreListRetryClickListener(ScoreListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loadScoreDetails();
    }
}
