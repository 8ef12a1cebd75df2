/*
 * Drives the history screen's edit button. The first press enters edit mode: it shows the
 * select-all bar, relabels the button, swaps the back action for the cancel action and marks every
 * history item selected. While already in edit mode, a press joins the check text of the editable
 * items into a short toast. The list is redrawn after either branch when an adapter exists.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartItem;
import com.zaltavan.util.actionbar.Action.PerformAction;

class EditModeAction implements PerformAction
{

    final ProductHistotyActivity activity;

    EditModeAction( ProductHistotyActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        //如果未进入编辑模式
        if ( !activity.editMode)
        {
            activity.editMode = true;
            activity.selectAllLayout.setVisibility(View.VISIBLE);

                activity.editAction.setActionText( activity.getString(R.string.history_del) );
                activity.actionBar.removeLeftActions(activity.backAction);
                activity.actionBar.addActionForLeft(activity.cancelAction);

            for (CartItem item : activity.historyItems)
            {
                item.setSelected(true);
            }
        }
        else
        {
            // Texts are joined with no separator: editable items with check texts "A" and "B" give
            // "AB".
            StringBuilder builder = new StringBuilder();
            for (CartItem item : activity.historyItems)
            {
                if ( item.getEditable() )
                {
                    builder.append(item.getCheckText());
                }
            }
            activity.showShortToast(builder.toString());
        }


        if ( activity.adapter != null )
        {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
