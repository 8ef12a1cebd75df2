/*
 * Binds one commodity row of a payment list whose single ArrayList mixes Order2 entries and
 * Commodity entries. getView fills the image, name, quantity, spec and price from the Commodity at
 * index i. It then searches the list for an Order2 equal to a reusable probe whose skuId is set
 * from the commodity's brand. Only when that search succeeds does it set the store footer, sales
 * text, bottom block and divider line, based on the commodity's place in that order's items and on
 * the next list entry. Unlike OrdersPaymentProductStyle, it never changes the row background.
 */
package com.zaltavan.mobile.style;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class OrdersPaymentProductStyle1 extends CartStyle {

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
     * A reusable lookup key on which only skuId is set before each search, so whether it matches
     * an entry rests on Order2.equals.
     */
    private Order2 orderKey;
    private Order2 order;
    private Handler handler;
    private AnimateFirstDisplayListener displayListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public OrdersPaymentProductStyle1(Context context, LayoutInflater layoutInflater, Handler handler, ImageLoader imgl) {
        super(context, layoutInflater, handler);
        orderKey = new Order2();
        setRootView(getLayoutInflater().inflate(R.layout.order_payment_item2, null));
        // self-assignments: handler and displayListener keep their default null
        this.handler = this.handler;
        imageLoader = imgl;
        displayListener = displayListener;
        // Uses imageload_110 while loading, for an empty URI and on failure. It resets the view
        // before each load and caches results in memory and on disk.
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
        productLine = (ImageView) getRootView().findViewById(R.id.orders_product_line);
        salesText = (TextView) getRootView().findViewById(R.id.confirm_orders_product_sales);

        StringBuffer priceBuffer = new StringBuffer();
        Commodity commodity = (Commodity) list.get(i);

        // The shop id serves as the image resource key; a null shop id starts no load and leaves
        // the previous image in place.
        if (commodity.getShopId() != null) {
            imageLoader.displayImage(ResourceModule.getResourceMinZoom(commodity.getShopId(), 150, 150), image, displayOptions, displayListener);
        }
        // The name comes from getUnit, the spec from getCategory, and the quantity string from
        // getDescription formatted into orders_num.
        nameText.setText(commodity.getUnit());
        numText.setText(getContext().getString(R.string.orders_num, commodity.getDescription()));
        // This plain cost price is overwritten below by the text with the cart_rmb prefix and the
        // formatted cost price.
        priceText.setText(String.valueOf(commodity.getCostPrice()));
        specText.setText(commodity.getCategory());

        priceBuffer.delete(0, priceBuffer.length());
        priceBuffer.append(getContext().getResources().getString(R.string.cart_rmb));
        priceBuffer.append(StringUtils.formatPrice(commodity.getCostPrice()));
        priceText.setText(priceBuffer.toString());
        orderKey.setSkuId(commodity.getBrand());

        int indexOf;
        int k;
        // ArrayList.indexOf returns the first entry that orderKey.equals accepts, or -1. On -1
        // nothing below runs, and the footer, line, bottom block and sales text keep their
        // previous state.
        indexOf = list.indexOf(orderKey);
        if (indexOf != -1) {
            order = (Order2) list.get(indexOf);
            // The short cast does not change indexes below 32768, and -1 stays -1. The footer
            // shows when the commodity is the order's last item; for example, index 1 of 2 items
            // shows it.
            k = (short) order.getItems().indexOf(commodity);
            if (k == order.getItems().size() - 1) {
                storeLayout.setVisibility(View.VISIBLE);
            } else {
                storeLayout.setVisibility(View.GONE);
            }

            // getShippingInfo must not return null here. An empty or null sales text hides the
            // label.
            String s1 = commodity.getShippingInfo().getSalesText();
            if (!TextUtils.isEmpty(s1)) {
                salesText.setText(s1);
                salesText.setVisibility(View.VISIBLE);
            } else {
                salesText.setVisibility(View.GONE);
            }

            bottomLayout = (LinearLayout) getRootView().findViewById(R.id.orders_bottom_layout);
            // Shown only for the final entry of the whole list.
            if (i == list.size() - 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

            // A following Order2 entry hides the line and forces the store footer visible. Any
            // other following entry shows the line and hides the footer.
            if (list.size() > i + 1) {
                // Because this check runs after the last-item check, the footer result from that
                // check stands only on the list's final entry.
                if (list.get(i + 1) instanceof Order2) {
                    productLine.setVisibility(View.GONE);
                    storeLayout.setVisibility(View.VISIBLE);
                } else {
                    productLine.setVisibility(View.VISIBLE);
                    storeLayout.setVisibility(View.GONE);
                    // setLayerType exists only from API 11, which is why this call is
                    // version-guarded and the method suppresses NewApi.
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
