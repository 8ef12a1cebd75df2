/*
 * Builds the header row of one order in the order list from the Order2 at a given index. The title
 * comes from getProductName, and a 150-by-150 thumbnail is loaded through Universal Image Loader
 * using getStatus as the resource key. A status line is chosen from getProductSpec. The root is
 * inflated once in the constructor, while getItemView looks up its widgets again on each call,
 * rebinds them and returns the superclass's view for the same index and list.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class OrdersGroupStyle extends OrdersStyle {

    Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;
    ArrayList orders;

    public OrdersGroupStyle(Context context2, LayoutInflater layoutInflater, Handler handler, AnimateFirstDisplayListener imageListener, ImageLoader imgLoader) {
        super(context2, layoutInflater, handler);
        context = context2;
        imageLoader = imgLoader;
        displayListener = imageListener;

        // Shows imageload_62 while loading, for an empty URI and on failure.
        // resetViewBeforeLoading clears the image view before each load, and results are cached in
        // memory and on disk.
        displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.imageload_62).showImageForEmptyUri(R.drawable.imageload_62).showImageOnFail(R.drawable.imageload_62).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).displayer(new SimpleBitmapDisplayer()).build();
        setRootView(layoutInflater.inflate(R.layout.all_orders_group, null));
    }

    @Override
    public View getItemView(int position, Object obj) {
        orders = (ArrayList) obj;
        TextView titleText = (TextView) getRootView().findViewById(R.id.all_orders_group_title);
        ImageView img = (ImageView) getRootView().findViewById(R.id.all_orders_group_img);
        TextView timeText = (TextView) getRootView().findViewById(R.id.all_orders_group_time);
        // A product name equal to the literal string "null" leaves the title as the previous bind
        // set it; a Java null is not caught by this check.
        if(!"null".equals(((Order2) orders.get(position)).getProductName())){
            titleText.setText(((Order2) orders.get(position)).getProductName());
        }

        // The order's status value serves as the image resource key, requested at 150 by 150.
        imageLoader.displayImage(ResourceModule.getResourceMinZoom(((Order2) orders.get(position)).getStatus(), 150, 150),
                img, displayOptions, displayListener);

        setStatusText(context, position, timeText);
        return super.getItemView(position, obj);
    }

    /**
     * Maps spec codes case-insensitively to status strings. Code 2 splits on the district:
     * district 5 gives all_order_paying and any other district gives all_order_pay. Codes 3, 5, c,
     * 4, 8 and a each map to one string, with c and 8 sharing all_order_finish. Code 9 and any
     * unlisted code leave the text unchanged.
     */
    private void setStatusText(Context context, int i, TextView timeText) {
        if ("2".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
            if ("5".equalsIgnoreCase(((Order2) orders.get(i)).getDistrict())) {
                timeText.setText(context.getString(R.string.all_order_paying));
            } else {
                timeText.setText(context.getString(R.string.all_order_pay));
            }
        } else if ("3".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
            timeText.setText(context.getString(R.string.all_order_send));
        } else if ("5".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
            timeText.setText(context.getString(R.string.all_order_recieve));
        } else if ("c".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
            timeText.setText(context.getString(R.string.all_order_finish));
        } else if ("4".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
            timeText.setText(context.getString(R.string.all_order_over));
        } else if ("8".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
            timeText.setText(context.getString(R.string.all_order_finish));
        } else if ("9".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
        } else if ("a".equalsIgnoreCase(((Order2) orders.get(i)).getProductSpec())) {
            timeText.setText(context.getString(R.string.all_order_wart));
        }
    }
}
