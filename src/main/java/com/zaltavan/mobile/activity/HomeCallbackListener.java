/*
 * Answers a delete confirmation for the host's owner. onNo does nothing; onYes deletes the owner's
 * selectedItem by id, but only when an item is selected and its id is not empty.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.DeleteConfirmCallback;
import com.zaltavan.mobile.util.StringUtils;

class HomeCallbackListener implements DeleteConfirmCallback {

    final HomeDeleteListener host;

    HomeCallbackListener(HomeDeleteListener host) {
        this.host = host;
    }

    @Override
    public void onNo() {

    }

    @Override
    public void onYes() {
        if (host.owner.selectedItem != null) {
            if (!StringUtils.isEmpty(
                    host.owner.selectedItem.getId())) {
                host.owner.deleteItem(host.owner.selectedItem
                    .getId());
            }
        }
    }
}
