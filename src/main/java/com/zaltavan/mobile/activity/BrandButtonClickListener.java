/*
 * Single-choice toggle for a button in either the brand row (groupType 0) or the price grid
 * (groupType 1) of ProductScrActivity. selectedBrandIndex and selectedPriceIndex on the activity
 * hold the highlighted position, with -1 meaning none. Each branch keeps that index, the button
 * highlight and the chosen value in step, then calls returnResult. Any other groupType does
 * nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.Button;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Favorite;

public class BrandButtonClickListener implements View.OnClickListener
{

    final ProductScrActivity activity;
    private int groupType;
    /**
     * Index into brandItems and the brandLayout children for type 0, or into priceRangeList and
     * the priceGrid children for type 1.
     */
    private int position;

    public BrandButtonClickListener(ProductScrActivity activity, int pos, int type)
    {
        this.activity = activity;
        position = 0;
        position = pos;
        groupType = type;
    }

    @Override
    public void onClick(View view)
    {
        switch (groupType)
        {
        case 0:
            // Three cases: with nothing selected, this position is selected; clicking the selected
            // position clears it; clicking another position moves the selection here.
            if(activity.selectedBrandIndex == -1)
            {
                activity.brandId = ((Favorite)activity.brandItems.get(position)).getProductId();
                // brandName is filled from the Favorite's getProductImage value.
                activity.brandName = ((Favorite)activity.brandItems.get(position)).getProductImage();
                activity.brandLayout.getChildAt(position).setSelected(true);
                ((Button)activity.brandLayout.getChildAt(position)).setTextColor(activity.getResources().getColor(R.color.white));
                activity.selectedBrandIndex = position;
                activity.returnResult();
            } else
            if(activity.selectedBrandIndex != -1 && activity.selectedBrandIndex == position)
            {
                // Clearing sets brandId and brandName to null, which ConfirmFilterAction then
                // passes on as extras.
                activity.brandId = null;
                activity.brandName = null;
                activity.brandLayout.getChildAt(position).setSelected(false);
                ((Button)activity.brandLayout.getChildAt(position)).setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                activity.selectedBrandIndex = -1;
                activity.returnResult();
            } else
            if(activity.selectedBrandIndex != -1 && activity.selectedBrandIndex != position)
            {
                activity.brandId = ((Favorite)activity.brandItems.get(position)).getProductId();
                activity.brandName = ((Favorite)activity.brandItems.get(position)).getProductImage();
                activity.brandLayout.getChildAt(position).setSelected(true);
                // The old child is read through selectedBrandIndex before that index is
                // overwritten below. Moving the assignment earlier would un-highlight the wrong
                // button.
                activity.brandLayout.getChildAt(activity.selectedBrandIndex).setSelected(false);
                ((Button)activity.brandLayout.getChildAt(activity.selectedBrandIndex)).setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                ((Button)activity.brandLayout.getChildAt(position)).setTextColor(activity.getResources().getColor(R.color.white));
                activity.selectedBrandIndex = position;
                activity.returnResult();
            }
            break;

        case 1: 
            if(activity.selectedPriceIndex == -1)
            {
                // salePrice is the raw string stored in priceRangeList at this position.
                activity.salePrice = (String)activity.priceRangeList.get(position);
                activity.priceGrid.getChildAt(position).setSelected(true);
                ((Button)activity.priceGrid.getChildAt(position)).setTextColor(activity.getResources().getColor(R.color.white));
                activity.selectedPriceIndex = position;
                activity.returnResult();
            } else
            if(activity.selectedPriceIndex != -1 && activity.selectedPriceIndex == position)
            {
                activity.salePrice = null;
                activity.priceGrid.getChildAt(position).setSelected(false);
                ((Button)activity.priceGrid.getChildAt(position)).setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                activity.selectedPriceIndex = -1;
                activity.returnResult();
            } else
            if(activity.selectedPriceIndex != -1 && activity.selectedPriceIndex != position)
            {
                // Example: with selectedPriceIndex 2 and a click at 4, salePrice becomes entry 4,
                // child 2 loses its highlight, child 4 gains it, and the index becomes 4.
                activity.salePrice = (String)activity.priceRangeList.get(position);
                activity.priceGrid.getChildAt(position).setSelected(true);
                activity.priceGrid.getChildAt(activity.selectedPriceIndex).setSelected(false);
                ((Button)activity.priceGrid.getChildAt(activity.selectedPriceIndex)).setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                ((Button)activity.priceGrid.getChildAt(position)).setTextColor(activity.getResources().getColor(R.color.white));
                activity.selectedPriceIndex = position;
                activity.returnResult();
            }
            break;
        }
    }
}
