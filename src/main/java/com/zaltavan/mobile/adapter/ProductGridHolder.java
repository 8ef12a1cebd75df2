/*
 * Holds no logic. Its package-visible fields let the adapter in the same package assign each
 * cell's views once and read them back when the cell is reused.
 */
package com.zaltavan.mobile.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one grid cell of ProductGridAdapter, looked up once at inflation and reused while
 * the cell is recycled.
 */
class ProductGridHolder {
    final ProductGridAdapter adapter;

    ProductGridHolder(ProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * These fields are null until they are assigned after inflation.
     */
    ImageView img;
    ImageView attrDivider;
    ImageView addCart;
    ImageView prodStatus;
    TextView groupFlag;
    TextView inventoryWarning;
    TextView prodDesc;
    TextView salePrice;
    TextView marketPrice;
    TextView amount;
    TextView promFlag;
    FrameLayout newFlag;
    TextView saveFlag;
    TextView prodAttr1;
    TextView prodAttr2;
}
