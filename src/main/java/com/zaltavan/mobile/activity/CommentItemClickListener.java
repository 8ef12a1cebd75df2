/*
 * Sends a tap on any comment item of the exchange page to the activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on one of the exchange page's comments opens the full comment list.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeScoreActivity activity;

    CommentItemClickListener(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and id are ignored: every item opens the same full comment list.
        activity.openCommentActivity();
    }
}
