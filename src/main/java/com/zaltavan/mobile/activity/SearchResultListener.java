package com.zaltavan.mobile.activity;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

/**
 * Bridges search command results to uiHandler as message 0 on success and 1 on failure.
 */
class SearchResultListener implements ResultCallback {

    final SearchActivity activity;

    SearchResultListener(SearchActivity o) {
        activity = o;
    }

    @Override
    public void onResult(CommandResult result) {
        // Result types other than Success and Failed post nothing.
        switch (result.getResultType()) {
            case Success:
                activity.uiHandler.sendEmptyMessage(0);
                break;
            case Failed:
                activity.uiHandler.sendEmptyMessage(1);
                break;
        }
    }
}
