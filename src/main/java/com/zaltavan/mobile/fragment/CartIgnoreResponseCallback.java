/*
 * Result callback whose outcome is never acted on: every result type falls to the default branch
 * and is discarded, and no message is sent.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;

class CartIgnoreResponseCallback implements ResultCallback {
    final CartFragment fragment;

    CartIgnoreResponseCallback(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onResult(CommandResult commandResult) {
        switch (commandResult.getResultType()) {
            default:
                return;
        }
    }
}
