/*
 * Flips whether the brand list on ProductScrActivity is expanded and swaps the toggle's drawable
 * to match: up when expanded, down when collapsed. It then re-renders the brands.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

class ExpandToggleClickListener implements View.OnClickListener
{

    final ProductScrActivity activity;

    ExpandToggleClickListener( ProductScrActivity productScrActivity )
    {
        this.activity = productScrActivity;
    }

    @Override
    public void onClick(View view) {
       if (activity.brandExpanded)
        {
            activity.brandExpanded = false;
            view.setBackgroundResource(R.drawable.orders_payment_down);
            activity.renderBrands();
        }
        else
        {
            activity.brandExpanded = true;
            view.setBackgroundResource(R.drawable.orders_payment_up);
            activity.renderBrands();
        }
    }
}
