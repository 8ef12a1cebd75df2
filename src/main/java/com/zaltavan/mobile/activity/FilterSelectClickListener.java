/*
 * Expands or collapses one attribute or spec group on ProductScrActivity's filter screen. A click
 * first flips the view's selected state and arrow drawable. It then hands the container, the
 * group, the view and the stored position to fillAttrGrid for type 0 or fillSpecGrid for type 1,
 * so the new selected state is already set when that call reads the view.
 */
package com.zaltavan.mobile.activity;

import android.support.v7.widget.GridLayout;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.SpecItem;
import com.zaltavan.mobile.model.ItemGroup;

public class FilterSelectClickListener
    implements View.OnClickListener
{

    final ProductScrActivity activity;
    int type;
    int position;
    private GridLayout container;
    /**
     * Only attr is read for type 0 and only spec for type 1.
     */
    private SpecItem spec;
    private ItemGroup attr;

    public FilterSelectClickListener(ProductScrActivity activity, GridLayout container, SpecItem spec, ItemGroup attr, int type, int position)
    {
        this.activity = activity;
        // Both -1 defaults are replaced below. Any type other than 0 or 1 still toggles the view
        // but fills no grid.
        this.type = -1;
        this.position = -1;
        this.container = container;
        this.spec = spec;
        this.attr = attr;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if(view.isSelected())
        {
            view.setBackgroundResource(R.drawable.orders_payment_down);
            view.setSelected(false);
        } else
        {
            view.setBackgroundResource(R.drawable.orders_payment_up);
            view.setSelected(true);
        }
        
        switch (type)
        {
            case 0:
                activity.fillAttrGrid(container, attr, view, position);
                break;

            case 1:
                activity.fillSpecGrid(container, spec, view, position);
                break;
        }
    }
}
