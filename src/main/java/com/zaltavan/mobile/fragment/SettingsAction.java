/*
 * Opens the settings activity from the action bar. FLAG_ACTIVITY_NO_USER_ACTION stops the current
 * activity getting its user-leave-hint callback. Because startActivityForResult is called on the
 * activity, the result under request code 2 goes to the host activity, not to this fragment.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.MobileYWSettingsActivity;
import com.zaltavan.util.actionbar.Action.PerformAction;

class SettingsAction implements PerformAction {
    final ZaltaVanFragment fragment;

    SettingsAction(ZaltaVanFragment zaltaVanFragment) {
        this.fragment = zaltaVanFragment;
    }

    @Override
    public void performAction(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), MobileYWSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.fragment.getActivity().startActivityForResult(intent, 2);
    }
}
