/*
 * Leaves the history screen's edit mode and undoes what EditModeAction set up. The edit label is
 * restored, the left cancel action is swapped back for the back action, and the select-all bar is
 * hidden. Each item's selected and editable flags are cleared before the list is redrawn. Outside
 * edit mode, nothing happens.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartItem;
import com.zaltavan.util.actionbar.Action.PerformAction;

class CancelEditAction implements PerformAction
{

    final ProductHistotyActivity activity;

    CancelEditAction( ProductHistotyActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void performAction(View view)
    {
        //如果是进入编辑模式
        if ( activity.editMode )
        {
            activity.editMode = false;

            activity.editAction.setActionText( activity.getString(R.string.history_edit) );
            activity.actionBar.removeLeftActions( activity.cancelAction );
            activity.actionBar.addActionForLeft(activity.backAction);
            activity.selectAllLayout.setVisibility(View.GONE);

            for ( CartItem item : activity.historyItems )
            {
                item.setSelected(false);
                item.setEditable(false);
            }

            // adapter can still be null before the list is set up; in that case the redraw is
            // skipped.
            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
