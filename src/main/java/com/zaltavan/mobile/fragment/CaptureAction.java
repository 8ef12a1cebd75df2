/*
 * Action-bar handler that opens the capture screen: performAction builds an intent for
 * CaptureActivity and starts it from the activity that hosts the given OneSCFragment.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.CaptureActivity;
import com.zaltavan.util.actionbar.Action;

class CaptureAction
  implements Action.PerformAction
{
  final OneSCFragment fragment;

  CaptureAction(OneSCFragment OneSCFragment)
  {
    fragment = OneSCFragment;
  }

  public void performAction(View paramView)
  {
    Intent localIntent = new Intent(fragment.getActivity(), CaptureActivity.class);
    fragment.getActivity().startActivity(localIntent);
  }
}
