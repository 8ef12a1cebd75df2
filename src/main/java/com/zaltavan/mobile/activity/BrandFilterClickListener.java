/*
 * Toggles a single brand view on ProductScrActivity. Selecting it takes the brand from the first
 * brandItems entry; deselecting clears brandId and brandName. In both cases the highlight and text
 * color follow, and returnResult runs.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Favorite;

class BrandFilterClickListener implements View.OnClickListener
{

    final ProductScrActivity activity;

    BrandFilterClickListener( ProductScrActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.isSelected())
        {
            view.setSelected(false);

            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));

            activity.brandId = null;
            activity.brandName = null;

            activity.returnResult();
        }
        else
        {
            view.setSelected(true);

            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.white));

            // The position is fixed at 0, so brandItems must hold at least one entry when the view
            // gets selected.
            activity.brandId = ((Favorite) activity.brandItems.get(0)).getProductId();
            activity.brandName = ((Favorite) activity.brandItems.get(0)).getProductImage();

            activity.returnResult();
        }
    }
}
