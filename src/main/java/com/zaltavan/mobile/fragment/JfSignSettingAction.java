/*
 * Action-bar action that opens SignSettingActivity from the points shopping fragment.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.SignSettingActivity;
import com.zaltavan.util.actionbar.Action;

class JfSignSettingAction implements Action.PerformAction {

    final JFShoppingFragment fragment;

    JfSignSettingAction(JFShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void performAction(View view) {

        // The intent is stored in the static JFShoppingFragment.shopIntent before being started,
        // so it stays reachable from the fragment class.
        JFShoppingFragment.shopIntent = new Intent(fragment.getActivity(), SignSettingActivity.class);
        fragment.startActivity(JFShoppingFragment.shopIntent);
    }
}
