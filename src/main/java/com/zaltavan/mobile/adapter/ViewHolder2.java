/*
 * Holds no logic. Its package-visible fields let the adapter in the same package keep the views of
 * a three-product row plus its title and layout containers.
 */
package com.zaltavan.mobile.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one points-shop row (three products side by side), looked up once at inflation
 * and reused while the row is recycled.
 */
class ViewHolder2 {
    final ShopListAdapter adapter;

    ViewHolder2(ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleText;
    LinearLayout notLayout;
    LinearLayout contentLayout;
    LinearLayout wholeLayout;
    LinearLayout wholeLayout1;
    LinearLayout wholeLayout2;
    /**
     * Unsuffixed fields belong to one product, and the fields suffixed 1 and 2 repeat that set for
     * the row's other two products.
     */
    ImageView image;
    ImageView image1;
    ImageView image2;
    TextView itemTitle;
    TextView itemTitle1;
    TextView itemTitle2;
    TextView price;
    TextView price1;
    TextView price2;
    TextView saledAmount;
    TextView saledAmount1;
    TextView saledAmount2;
    TextView plusText;
    TextView plusText1;
    TextView plusText2;
    Button addCartButton;
    Button addCartButton1;
    Button addCartButton2;
    TextView marketPrice;
    TextView marketPrice1;
    TextView marketPrice2;
}
