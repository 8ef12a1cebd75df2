/*
 * Action-bar handler that starts SearchActivity from the activity hosting the given OneSCFragment;
 * it passes no data and expects no result.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.SearchActivity;
import com.zaltavan.util.actionbar.Action;

class SearchAction
  implements Action.PerformAction
{
  final OneSCFragment fragment;

  SearchAction(OneSCFragment paramOneSCFragment)
  {
    fragment = paramOneSCFragment;
  }

  public void performAction(View paramView)
  {
    Intent localIntent = new Intent(fragment.getActivity(), SearchActivity.class);
    fragment.getActivity().startActivity(localIntent);
  }
}
