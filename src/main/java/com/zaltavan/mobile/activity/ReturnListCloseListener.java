/*
 * Closes ReturnListActivity when its close view is clicked by calling finish on the activity.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ReturnListCloseListener implements View.OnClickListener {
    final ReturnListActivity activity;
    
    ReturnListCloseListener(ReturnListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
