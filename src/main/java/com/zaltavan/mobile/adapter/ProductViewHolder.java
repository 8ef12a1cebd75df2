/*
 * Holds no logic. Its package-visible fields let the adapter in the same package keep each row's
 * views, including three attribute key/value pairs, and reach them again on reuse.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one product row of ProductAdapter2, looked up once at inflation and reused while
 * the row is recycled.
 */
class ProductViewHolder {
    final ProductAdapter2 adapter;

    ProductViewHolder(ProductAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * These fields are null until they are assigned after inflation.
     */
    ImageView image;
    LinearLayout cartLinear;
    ImageView statusImage;
    TextView desc;
    TextView salePrice;
    TextView marketPrice;
    ImageView addButton;
    TextView amount;
    TextView cartNum;
    ImageView deduceButton;
    TextView promFlag;
    TextView newFlag;
    TextView balanceShow;
    TextView saveFlag;
    TextView groupFlag;
    /**
     * attrFirst, attrSecond and attrThird contain the key/value text pairs numbered 1, 2 and 3.
     */
    RelativeLayout attrFirst;
    RelativeLayout attrSecond;
    RelativeLayout attrThird;
    TextView attr1Value;
    TextView attr1Key;
    TextView attr2Value;
    TextView attr2Key;
    TextView attr3Value;
    TextView attr3Key;
}
