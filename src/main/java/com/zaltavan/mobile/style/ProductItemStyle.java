/*
 * Binds one OrderItem into a product-list row: its image, availability state, cart buttons, a
 * description with specs, price and saving labels, a new flag and up to three key/value
 * attributes. The constructor inflates the layout and calls findViews, so every view exists before
 * getView runs. getView then sets most view state again on each call, which lets one instance show
 * different items. Taps go to the listener classes in this package: CartAdd and CartDeduce report
 * through getListener, and BuyLimit only shows a toast.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

public class ProductItemStyle extends BaseStyle {

    private ImageView cartAddButton;
    private ImageView cartDeduceButton;
    private ImageView statusImage;
    private ImageView productImage;

    private TextView balanceView;
    private TextView descView;
    private TextView saveFlagView;
    private TextView promFlagView;
    private TextView newFlagView;
    private TextView salePriceView;
    private TextView marketPriceView;
    private TextView ammountView;
    private TextView cartNumView;

    private LinearLayout cartLinear;

    private RelativeLayout attrFirstLayout;
    private RelativeLayout attrSecondLayout;
    private RelativeLayout attrThirdLayout;

    private TextView attr1Value;
    private TextView attr1Key;
    private TextView attr2Value;
    private TextView attr2Key;
    private TextView attr3Value;
    private TextView attr3Key;

    private DisplayImageOptions displayOptions;

    private AnimateFirstDisplayListener displayListener;
    private ImageLoader imageLoader;

    public ProductItemStyle(Context context, LayoutInflater inflater, Handler handler, ImageLoader imageLoader,
                            AnimateFirstDisplayListener displayListener) {
        super(context, inflater, handler);
        // The layout is inflated with a null parent, so inflate does not apply the layout params
        // of the root element.
        View rootView = inflater.inflate(R.layout.prod_list_item, null);

        setRootView(rootView);

        // One placeholder is used for loading, empty URI and failure. resetViewBeforeLoading
        // clears a reused row's old image, and RGB_565 uses two bytes per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
            .showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

        this.displayListener = displayListener;
        this.imageLoader = imageLoader;

        // Must come after setRootView, since every lookup goes through getRootView.
        findViews();
    }

    /**
     * Looks up each child view once so that getView does no lookups.
     */
    public void findViews() {
        productImage = (ImageView)getRootView().findViewById(R.id.prod_img);
        cartDeduceButton = (ImageView)getRootView().findViewById(R.id.cart_deduce);
        cartAddButton = (ImageView)getRootView().findViewById(R.id.cart_add);
        statusImage = (ImageView)getRootView().findViewById(R.id.prod_status_img);

        balanceView = (TextView)getRootView().findViewById(R.id.prod_balance_show);
        descView = (TextView)getRootView().findViewById(R.id.prod_desc);
        saveFlagView = (TextView)getRootView().findViewById(R.id.prod_save_flag);
        promFlagView = (TextView)getRootView().findViewById(R.id.prod_prom_flag);
        newFlagView = (TextView)getRootView().findViewById(R.id.prod_new_flag);
        salePriceView = (TextView)getRootView().findViewById(R.id.prod_sale_price);
        marketPriceView = (TextView)getRootView().findViewById(R.id.prod_market_price);
        ammountView = (TextView)getRootView().findViewById(R.id.prod_ammount);
        cartNumView = (TextView)getRootView().findViewById(R.id.cart_num);

        cartLinear = (LinearLayout)getRootView().findViewById(R.id.cart_linear);

        attrFirstLayout = (RelativeLayout)getRootView().findViewById(R.id.prod_attr_first);
        attrSecondLayout = (RelativeLayout)getRootView().findViewById(R.id.prod_attr_second);
        attrThirdLayout = (RelativeLayout)getRootView().findViewById(R.id.prod_attr_third);

        attr1Value = (TextView)getRootView().findViewById(R.id.prod_attr1_value);
        attr1Key = (TextView)getRootView().findViewById(R.id.prod_attr1_key);
        attr2Value = (TextView)getRootView().findViewById(R.id.prod_attr2_value);
        attr2Key = (TextView)getRootView().findViewById(R.id.prod_attr2_key);
        attr3Value = (TextView)getRootView().findViewById(R.id.prod_attr3_value);
        attr3Key = (TextView)getRootView().findViewById(R.id.prod_attr3_key);
    }

    @Override
    public View getView(Object obj, int position) {

        // Any other object, including null, leaves the row as it was and only returns the root
        // view.
        if (obj != null && obj instanceof OrderItem) {
            OrderItem prod = (OrderItem)obj;

            // With an empty serial no image is requested, so a reused row keeps whatever image it
            // last showed.
            if (!StringUtils.isEmpty(prod.getSerial())) {
                // Serials starting with http are used as full URLs, with a 300x300 size query
                // appended after "&", which assumes the URL already has a query string. Other
                // serials are resolved through ResourceModule at 300x300.
                if (prod.getSerial().startsWith("http")) {
                    String url = prod.getSerial() + "&op=s1_w300_h300";
                    imageLoader.displayImage(url, productImage,
                        displayOptions, displayListener);
                } else {
                    imageLoader.displayImage(ResourceModule.getResourceMinZoom(prod.getSerial(), 300, 300), productImage,
                        displayOptions, displayListener);
                }
            }

            // A getTime of zero or less hides the cart controls and shows a status image. An empty
            // or "0" refund reason picks one drawable, and any other value picks the other.
            if (Integer.valueOf(prod.getTime()).intValue() <= 0) {
                cartLinear.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(prod.getRefundReason()) || "0".equals(prod.getRefundReason())) {
                    statusImage.setBackgroundResource(R.drawable.buhuo);
                } else {
                    statusImage.setBackgroundResource(R.drawable.shouqing1);
                }
                balanceView.setVisibility(View.GONE);
                salePriceView.setTextColor(getContext().getResources().getColor(R.color.font_color_light_grey));
            } else {
                // getHint is parsed too; with getTime 3 and getHint 5 the balance label shows 3,
                // and with getTime 8 it is hidden.
                if (Integer.valueOf(prod.getTime()).intValue() <= Integer.valueOf(prod.getHint()).intValue()) {
                    balanceView.setVisibility(View.VISIBLE);
                    balanceView.setText(String.format(getContext().getString(R.string.balance_show),
                        prod.getTime()));
                } else {
                    balanceView.setVisibility(View.GONE);
                }

                cartLinear.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                // The sale price is red for available items and light grey for unavailable ones.
                salePriceView.setTextColor(getContext().getResources().getColor(R.color.font_color_red));
                // The add button is disabled when any of these holds: a positive getQuantity cap
                // has been reached while the refund reason is not "0"; the cart count has reached
                // getTime; or the item is not selected. For example, quantity 2, category 2 and
                // reason "1" disable it. A disabled button still gets a listener, so a tap shows a
                // toast.
                if ((prod.getQuantity() > 0 && prod
                    .getCategory() >= prod.getQuantity() && !"0"
                    .equals(prod.getRefundReason()))
                    || (prod.getCategory() >= Integer.valueOf(prod
                    .getTime()).intValue()) || (!prod.getSelected())) {
                    cartAddButton
                        .setBackgroundResource(R.drawable.cart_disabled);
                    cartAddButton.setOnClickListener(new BuyLimitClickListener(this, prod));
                } else {
                    cartAddButton.setBackgroundResource(R.drawable.fullcut_cart);
                    cartAddButton.setOnClickListener(new CartAddClickListener(this, prod));
                }
                // With a positive count, the deduce listener is attached and carries this item;
                // otherwise the button is made unclickable.
                if (prod.getCategory() > 0) {
                    cartNumView.setVisibility(View.VISIBLE);
                    cartNumView.setText("" + prod.getCategory());
                    cartDeduceButton.setVisibility(View.GONE);
                    cartDeduceButton.setOnClickListener(new CartDeduceClickListener(this, prod));
                } else {
                    cartNumView.setVisibility(View.GONE);
                    cartDeduceButton.setVisibility(View.GONE);
                    cartDeduceButton.setClickable(false);
                }
            }

            // product's standard
            String standardStr = prod.getStatus();
            // getStatus holds entries separated by "|||", each written "key:::value". Only the
            // values are appended, each after a space, so "c:::red|||s:::L" gives " red L", and an
            // entry without ":::" is dropped.
            StringBuffer standard = new StringBuffer();
            if (standardStr != null) {
                String[] priceStandArray = standardStr.split("\\|\\|\\|");
                if (priceStandArray != null) {
                    for (int i = 0; i < priceStandArray.length; i++) {
                        String[] priceStandPart = priceStandArray[i].split(":::");
                        if (priceStandPart != null
                            && priceStandPart.length > 1) {
                            standard.append(" " + priceStandPart[1]);
                        }
                    }
                }
            }

            // Only the display name is coloured red, because the span ends at its length; the ship
            // time and specs that follow keep the default colour.
            if (!StringUtils.isEmpty(prod.getDisplayName())) {
                String name = prod.getDisplayName() + prod.getShipTime() + standard.toString();
                SpannableString spStr = new SpannableString(name);
                spStr.setSpan(new ForegroundColorSpan(Color.RED), 0,
                    prod.getDisplayName().length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                this.descView.setText(spStr);
            } else {
                String name = prod.getShipTime() + standard.toString();
                this.descView.setText(name);
            }

            if (!StringUtils.isEmpty(prod.getBizType())) {
                promFlagView.setVisibility(View.VISIBLE);
                promFlagView.setText(prod.getBizType());
            } else {
                promFlagView.setVisibility(View.GONE);
            }

            // The saving is getDiscount minus getRate, multiplied by the cart count when that is
            // positive, and rounded to two decimals. For example, discount 12.50, rate 9.90 and
            // count 3 give 7.80, and count 0 gives 2.60.
            double save = 0;
            if (prod.getCategory() > 0) {
                save = Math.round((prod.getDiscount() - prod.getRate())
                    * prod.getCategory() * 100) / 100.0;
            } else {
                save = Math.round((prod.getDiscount() - prod.getRate()) * 100) / 100.0;
            }
            // The promotional layout needs a biz type, a positive rate and a positive saving. It
            // strikes through the getDiscount price and sells at getRate; otherwise the sale price
            // is getDiscount and the struck-through price is getAmount.
            if (!StringUtils.isEmpty(prod.getBizType())
                && prod.getRate() > 0 && save > 0) {
                saveFlagView.setText(String.format(getContext().getString(R.string.title_sheng),
                    StringUtils.formatNumber(save)));
                saveFlagView.setVisibility(View.VISIBLE);
                marketPriceView.setText(getContext().getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(prod.getDiscount()));
                String price = "活动价" + getContext().getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(prod.getRate());
                SpannableString spStr = new SpannableString(price);
                // The span covers the first three characters, the fixed prefix, and sets them to
                // 14 density-scaled pixels, e.g. 42 px at density 3.0.
                spStr.setSpan(new AbsoluteSizeSpan((int)(14 * ZaltaVanApp.density)), 0,
                    3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                salePriceView.setText(spStr);
            } else {
                saveFlagView.setVisibility(View.GONE);
                String price = "活动价" + getContext().getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(prod.getDiscount());
                SpannableString spStr = new SpannableString(price);
                spStr.setSpan(new AbsoluteSizeSpan((int)(14 * ZaltaVanApp.density)), 0,
                    3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                salePriceView.setText(spStr);
                marketPriceView.setText(getContext().getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(prod.getAmount()));
            }
            // setFlags replaces the paint's whole flag set instead of adding one flag to it.
            marketPriceView.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
            // When the button text is empty, the amount label keeps the text it already had.
            if (!StringUtils.isEmpty(prod.getButtonText())) {
                this.ammountView.setText(String.format(getContext().getString(R.string.ammount),
                    prod.getButtonText().trim()));
            }
            // Only the exact string "1" shows the new flag.
            if ("1".equals(prod.getStatusText())) {
                newFlagView.setVisibility(View.VISIBLE);
            } else {
                newFlagView.setVisibility(View.GONE);
            }

            // Runs after the cart branch above, so the count label is hidden whenever getView
            // returns.
            cartNumView.setVisibility(View.GONE);

            // Attributes fill three fixed slots. Unused slots are INVISIBLE rather than GONE, so
            // the row keeps its height, and the loop stops after the third entry, so any later
            // entries are ignored.
            if (prod.getItems() != null && !prod.getItems().isEmpty()) {

                attrFirstLayout.setVisibility(View.INVISIBLE);
                attrSecondLayout.setVisibility(View.INVISIBLE);
                attrThirdLayout.setVisibility(View.INVISIBLE);
                for (int i = 0; i < prod.getItems().size(); i++) {
                    if (i == 0) {
                        attrFirstLayout.setVisibility(View.VISIBLE);
                        attr1Value.setText(prod.getItems().get(i).getValue());
                        attr1Key.setText(prod.getItems().get(i).getKey());
                    }

                    if (i == 1) {
                        attrSecondLayout.setVisibility(View.VISIBLE);
                        attr2Value.setText(prod.getItems().get(i).getValue());
                        attr2Key.setText(prod.getItems().get(i).getKey());
                    }

                    if (i == 2) {
                        attrThirdLayout.setVisibility(View.VISIBLE);
                        attr3Value.setText(prod.getItems().get(i).getValue());
                        attr3Key.setText(prod.getItems().get(i).getKey());
                        break;

                    }
                }
            } else {
                attrFirstLayout.setVisibility(View.INVISIBLE);
                attrSecondLayout.setVisibility(View.INVISIBLE);
                attrThirdLayout.setVisibility(View.INVISIBLE);
            }

        }

        // Returns the root view from BaseStyle, whatever the input was.
        return super.getView(obj, position);
    }
}
