/*
 * Toggle listener for the settings screen. Its onToggle ignores the new state, so switching the
 * toggle triggers nothing here.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.ToggleListener;

class SettingsToggleCallback implements ToggleListener {

    final MobileYWSettingsActivity activity;

    SettingsToggleCallback(MobileYWSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
    }

}
