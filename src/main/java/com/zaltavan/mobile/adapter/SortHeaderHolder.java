/*
 * Caches the sort header views of ScanReslutAdapter: a default filter label plus amount and price
 * sections, each a RelativeLayout with a text and an indicator image, resolved once at
 * construction.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class SortHeaderHolder extends BaseHolder {
    public ImageView amountImage;
    public RelativeLayout amountLayout;
    public TextView amountText;
    final ScanReslutAdapter adapter;
    public TextView filterDefault;
    public ImageView priceImage;
    public RelativeLayout priceLayout;
    public TextView priceText;

    public SortHeaderHolder(final ScanReslutAdapter baseAdapter, final View view) {
        super(view);
        this.adapter = baseAdapter;
        // Layouts are looked up first, then images and texts; each lookup is independent, and an
        // id absent from the layout leaves its field null.
        this.amountLayout = (RelativeLayout) view.findViewById(R.id.amount_re);
        this.priceLayout = (RelativeLayout) view.findViewById(R.id.price_re);
        this.priceImage = (ImageView) view.findViewById(R.id.price_img);
        this.amountImage = (ImageView) view.findViewById(R.id.ammout_img);
        this.filterDefault = (TextView) view.findViewById(R.id.filter_default);
        this.amountText = (TextView) view.findViewById(R.id.ammout_txt);
        this.priceText = (TextView) view.findViewById(R.id.price_txt);
    }
}
