/*
 * The comment page's action-bar back action, which closes the activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class CommentBackAction implements Action.PerformAction {
    final CommentActivity activity;

    CommentBackAction(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        // Closes the page without any other cleanup.
        this.activity.finish();
    }
}
