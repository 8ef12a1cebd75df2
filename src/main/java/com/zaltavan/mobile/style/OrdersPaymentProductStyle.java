/*
 * Binds one product row of a confirmation list whose single ArrayList mixes CartGroup entries and
 * Product2 entries. getView fills the image, name, quantity, spec and price from the Product2 at
 * index i. It then searches the list for a CartGroup equal to a reusable probe whose brand is
 * copied from the product. Only when that search succeeds does it set the background, sales text,
 * bottom block, divider line and store footer, which depend on the product's place in that group's
 * products and on the next entry in the list.
 */
package com.zaltavan.mobile.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class OrdersPaymentProductStyle extends CartStyle {

    private LinearLayout storeLayout;
    private ImageView image;
    private TextView nameText;
    private TextView priceText;
    private TextView numText;
    private TextView specText;
    private ImageView productLine;
    private RelativeLayout contextLayout;
    private LinearLayout bottomLayout;
    private TextView salesText;
    /**
     * A reusable lookup key on which only the brand is set before each search, so whether it
     * matches an entry rests on CartGroup.equals.
     */
    private CartGroup orderKey;
    private CartGroup order;
    private Bitmap placeholder;
    private Handler handler;
    private AnimateFirstDisplayListener displayListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public OrdersPaymentProductStyle(Context context, LayoutInflater layoutInflater, Handler handler, Bitmap bitmap, AnimateFirstDisplayListener imageListener, ImageLoader imgl) {
        super(context, layoutInflater, handler);
        orderKey = new CartGroup();
        setRootView(getLayoutInflater().inflate(R.layout.order_payment_item2, null));
        this.handler = handler;
        placeholder = bitmap;
        imageLoader = imgl;
        displayListener = imageListener;
        // Uses the same loader settings as the group header, with imageload_110 as the placeholder
        // for loading, an empty URI and failure.
        displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int i, ArrayList list) {
        image = (ImageView) getRootView().findViewById(R.id.confirm_orders_product_image);
        nameText = (TextView) getRootView().findViewById(R.id.confirm_orders_product_name);
        specText = (TextView) getRootView().findViewById(R.id.confirm_orders_product_spec);
        priceText = (TextView) getRootView().findViewById(R.id.confirm_orders_product_price);
        numText = (TextView) getRootView().findViewById(R.id.confirm_orders_product_num);
        contextLayout = (RelativeLayout) getRootView().findViewById(R.id.confirm_orders_product_context);
        storeLayout = (LinearLayout) getRootView().findViewById(R.id.orders_store_layout);
        salesText = (TextView) getRootView().findViewById(R.id.confirm_orders_product_sales);
        productLine = (ImageView) getRootView().findViewById(R.id.orders_product_line);

        StringBuffer priceBuffer = new StringBuffer();
        Product2 product = (Product2) list.get(i);

        // A null barcode starts no image load, so the image view keeps whatever the previous bind
        // showed. Otherwise the barcode serves as the image resource key.
        if (product.getBarcode() != null) {
            imageLoader.displayImage(ResourceModule.getResourceMinZoom(product.getBarcode(), 150, 150), image, displayOptions, displayListener);
        }
        nameText.setText(product.getSize());
        // orders_num is formatted with the product id converted to a string.
        numText.setText(getContext().getString(R.string.orders_num, product.getProductId() + ""));
        // This plain value is overwritten a few lines below by the currency-prefixed text.
        priceText.setText(String.valueOf(product.getDiscount()));
        specText.setText(product.getShopName());

        priceBuffer.delete(0, priceBuffer.length());
        // The final price text is the cart_rmb string followed by StringUtils.formatPrice of the
        // discount.
        priceBuffer.append(getContext().getResources().getString(R.string.cart_rmb));
        priceBuffer.append(StringUtils.formatPrice(product.getDiscount()));
        priceText.setText(priceBuffer.toString());
        orderKey.setBrand(product.getBrand());

        int indexOf;
        int k;
        // ArrayList.indexOf calls orderKey.equals on each entry and returns the first match or -1.
        // On -1 nothing below runs, so those widgets keep their previous state.
        indexOf = list.indexOf(orderKey);
        if (indexOf != -1) {
            order = (CartGroup) list.get(indexOf);
            // The short cast leaves indexes below 32768 unchanged, and -1 stays -1. The footer
            // shows when the product is the group's last; for example, index 2 of 3 products shows
            // it.
            k = (short) order.getProducts().indexOf(product);
            if (k == order.getProducts().size() - 1) {
                storeLayout.setVisibility(View.VISIBLE);
            } else {
                storeLayout.setVisibility(View.GONE);
            }

            // Status 2 gets the confirm_orders_product colour; any other status gets white.
            if (product.getStatus() != 2) {
                contextLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            } else {
                contextLayout.setBackgroundColor(getContext().getResources().getColor(R.color.confirm_orders_product));
            }

            // getShipping must not return null here. An empty or null sales text hides the label.
            String s1 = product.getShipping().getSalesText();
            if (!TextUtils.isEmpty(s1)) {
                salesText.setText(s1);
                salesText.setVisibility(View.VISIBLE);
            } else {
                salesText.setVisibility(View.GONE);
            }

            bottomLayout = (LinearLayout) getRootView().findViewById(R.id.orders_bottom_layout);
            // The bottom block is shown only on the final entry of the whole list, not per group.
            if (i == list.size() - 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

            // When another entry follows, this check overrides the footer decision made above. A
            // following CartGroup hides the line and shows the footer, and any other entry shows
            // the line and hides the footer. The last-in-group result stands only on the list's
            // final entry.
            if (list.size() > i + 1) {
                if (list.get(i + 1) instanceof CartGroup) {
                    productLine.setVisibility(View.GONE);
                    storeLayout.setVisibility(View.VISIBLE);
                } else {
                    productLine.setVisibility(View.VISIBLE);
                    storeLayout.setVisibility(View.GONE);
                    // setLayerType exists only from API 11, which is why this call is
                    // version-guarded and the method suppresses NewApi; on those versions the line
                    // is drawn in a software layer.
                    if (Build.VERSION.SDK_INT >= 11) {
                        productLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                }
            } else {
                productLine.setVisibility(View.GONE);
            }
        }

        // Returns the superclass's view for the same index and list.
        return super.getView(i, list);
    }
}
