/*
 * Relays the outcome of a request command to the autocomplete screen's UI handler, so the screen
 * reacts on that handler's thread.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class AutoCompleteResultListener implements ResultCallback {
    final AutoCompleteActivity activity;

    AutoCompleteResultListener(AutoCompleteActivity autoCompleteActivity) {
        this.activity = autoCompleteActivity;
    }

    @Override // com.zaltavan.request.ResultCallback
    public void onResult(CommandResult result) {
        // Success posts 0 and Failed posts 1 to uiHandler; any other result type posts nothing.
        switch (result.getResultType()) {
            // Message 0 is the same code that AutoCompleteClearListener posts after it empties the
            // history.
            case Success:
                this.activity.uiHandler.sendEmptyMessage(0);
                break;
            case Failed:
                this.activity.uiHandler.sendEmptyMessage(1);
                break;
        }
    }
}
