/*
 * Multi-choice toggle for a filter tag on ProductScrActivity. Unlike AttributeFilterClickListener,
 * it leaves other tags alone. A click flips only this view's highlight, adds or removes the stored
 * attr (type 0) or spec (type 1) in selectedAttrs or selectedSpecs, then calls returnResult.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.SpecItem;
import com.zaltavan.mobile.model.ItemGroup;

public class TagClickListener implements View.OnClickListener
{

    final ProductScrActivity activity;
    private ItemGroup attr;
    private SpecItem spec;
    /**
     * Any value other than 0 or 1 makes a click do nothing at all, not even returnResult.
     */
    private int type;

    public TagClickListener(ProductScrActivity activity, ItemGroup attr, SpecItem spec, int type)
    {
        this.activity = activity;
        this.attr = attr;
        this.spec = spec;
        this.type = type;
    }

    @Override
    public void onClick(View view)
    {
        switch (type)
        {

        case 0:
            if(view.isSelected())
            {
                view.setSelected(false);
                ((TextView)view).setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                // remove(Object) drops the first element equal to attr, so matching goes by
                // ItemGroup equality; if no element matches, the list is unchanged.
                activity.selectedAttrs.remove(attr);
            } else
            {
                view.setSelected(true);
                ((TextView)view).setTextColor(activity.getResources().getColor(R.color.white));
                // The view's selected flag pairs each add with a later remove, so the same tag is
                // not added twice while the flag and the list stay in step.
                activity.selectedAttrs.add(attr);
            }
            activity.returnResult();
            break;

        case 1: 
            if(view.isSelected())
            {
                view.setSelected(false);
                ((TextView)view).setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                activity.selectedSpecs.remove(spec);
            } else
            {
                view.setSelected(true);
                ((TextView)view).setTextColor(activity.getResources().getColor(R.color.white));
                activity.selectedSpecs.add(spec);
            }
            activity.returnResult();
            break;
        }
    }
}
