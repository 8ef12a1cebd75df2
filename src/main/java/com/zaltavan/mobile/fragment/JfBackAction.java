/*
 * Action-bar back action that finishes the activity hosting the points shopping fragment.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.util.actionbar.Action;

class JfBackAction implements Action.PerformAction {

    final JFShoppingFragment fragment;

    JfBackAction(JFShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void performAction(View view) {
        //back button
        fragment.getActivity().finish();
    }
}
