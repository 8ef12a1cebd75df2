/*
 * Caches every view of a product row for ScanReslutAdapter: image, status icon, description, sale
 * and market prices, cart controls, several flag labels and three attribute rows. The constructor
 * resolves each id once against the inflated view, so binding code can set text, images and
 * visibility on recycled rows without searching the hierarchy again. Fields are package-private,
 * so classes in this package read and write them directly.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class ProductHolder extends BaseHolder {
    /**
     * Attribute rows come as triples, a RelativeLayout container plus key and value TextViews,
     * numbered first to third.
     */
    TextView amountText;
    TextView attr1KeyText;
    TextView attr1ValueText;
    RelativeLayout attrFirstLayout;
    TextView attr2KeyText;
    TextView attr2ValueText;
    RelativeLayout attrSecondLayout;
    TextView attr3KeyText;
    TextView attr3ValueText;
    RelativeLayout attrThirdLayout;
    TextView balanceText;
    final ScanReslutAdapter adapter;
    TextView cartNumText;
    LinearLayout cartLayout;
    /**
     * The cart add and deduce controls are ImageViews, so any click handler attaches to images
     * rather than Buttons.
     */
    ImageView cartAddButton;
    ImageView cartDeduceButton;
    TextView descText;
    TextView groupFlagText;
    TextView promFlagText;
    TextView newFlagText;
    ImageView productImage;
    RelativeLayout rootLayout;
    TextView saveFlagText;
    TextView salePriceText;
    ImageView statusImage;
    TextView marketPriceText;

    /**
     * Each cast assumes the layout declares that id with a matching widget type; a different type
     * throws ClassCastException, and an absent id leaves the field null.
     */
    public ProductHolder(final ScanReslutAdapter baseAdapter, final View view) {
        super(view);
        this.adapter = baseAdapter;
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        this.productImage = (ImageView) view.findViewById(R.id.prod_img);
        this.cartLayout = (LinearLayout) view.findViewById(R.id.cart_linear);
        this.statusImage = (ImageView) view.findViewById(R.id.prod_status_img);
        this.descText = (TextView) view.findViewById(R.id.prod_desc);
        this.salePriceText = (TextView) view.findViewById(R.id.prod_sale_price);
        this.marketPriceText = (TextView) view.findViewById(R.id.prod_market_price);
        this.cartAddButton = (ImageView) view.findViewById(R.id.cart_add);
        this.amountText = (TextView) view.findViewById(R.id.prod_ammount);
        this.cartNumText = (TextView) view.findViewById(R.id.cart_num);
        this.cartDeduceButton = (ImageView) view.findViewById(R.id.cart_deduce);
        this.promFlagText = (TextView) view.findViewById(R.id.prod_prom_flag);
        this.newFlagText = (TextView) view.findViewById(R.id.prod_new_flag);
        this.balanceText = (TextView) view.findViewById(R.id.prod_balance_show);
        this.saveFlagText = (TextView) view.findViewById(R.id.prod_save_flag);
        this.groupFlagText = (TextView) view.findViewById(R.id.prod_group_flag);
        // Container layouts are looked up before their key and value texts, but each lookup is
        // independent, so the order does not matter.
        this.attrFirstLayout = (RelativeLayout) view.findViewById(R.id.prod_attr_first);
        this.attrSecondLayout = (RelativeLayout) view.findViewById(R.id.prod_attr_second);
        this.attrThirdLayout = (RelativeLayout) view.findViewById(R.id.prod_attr_third);
        this.attr1ValueText = (TextView) view.findViewById(R.id.prod_attr1_value);
        this.attr1KeyText = (TextView) view.findViewById(R.id.prod_attr1_key);
        this.attr2ValueText = (TextView) view.findViewById(R.id.prod_attr2_value);
        this.attr2KeyText = (TextView) view.findViewById(R.id.prod_attr2_key);
        this.attr3ValueText = (TextView) view.findViewById(R.id.prod_attr3_value);
        this.attr3KeyText = (TextView) view.findViewById(R.id.prod_attr3_key);
    }
}
