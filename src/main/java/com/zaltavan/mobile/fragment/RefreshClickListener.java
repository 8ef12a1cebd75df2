/*
 * Retry click for a OneSCFragment: it shows the wait dialog first and then asks the fragment to
 * request its list again.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class RefreshClickListener
  implements android.view.View.OnClickListener
{
  final OneSCFragment fragment;
  
    RefreshClickListener(OneSCFragment OneSCFragment)
    {
        fragment = OneSCFragment;
    }

    public void onClick(View view)
    {
        WaitDialogManager.show(fragment);
        fragment.requestList();
    }
}
