/*
 * Fills one product row of an order: groupPosition selects the order in the data list and
 * childPosition selects the item within that order. The constructor inflates all_orders_item once
 * and looks up every view, so each instance owns one row view and each getChildView call
 * overwrites all of it. getChildView writes the item's image, title, spec text, prices, points and
 * quantity into those views, then returns the superclass's getItemView. Values come from the
 * item's getters as the code uses them: getShopId supplies the image address, getCoverUrl a red
 * title prefix, getCategory the spec text, getStockText the points and getDescription the
 * quantity.
 */
package com.zaltavan.mobile.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class OrdersChildStyle1 extends OrdersChildStyle {
    private TextView titleView;// 标题
    private TextView priceView;// 商品价格
    TextView saleView; // 折扣后价格
    private TextView numView; // 商品数量
    private TextView colorView; // 商品颜色
    private ImageView logoImage; // 商品主图
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener displayListener;
    private DisplayImageOptions displayOptions;
    /**
     * This field is reassigned on every getChildView call to the data passed in, through a cast
     * and not a copy.
     */
    private ArrayList orderItems;
    private TextView pointView;
    private TextView pointSignView;
    private Context context;
    private TextView statusView;// order status
    private TextView newProductView;// 新品
    private TextView wholesaleView;// 批发
    private View dividerView;
    private TextView returnView;
    private TextView activityView;// 促销活动

    /**
     * The given ImageLoader and display listener are kept for every image load in this row. The
     * context is stored here as well as passed to the superclass.
     */
    public OrdersChildStyle1(Context context, LayoutInflater inflater,
                             Handler handler,
                             AnimateFirstDisplayListener displayListener, ImageLoader imageLoader) {
        super(context, inflater, handler);
        this.context = context;
        setRootView(inflater.inflate(R.layout.all_orders_item, null));
        this.imageLoader = imageLoader;
        this.displayListener = displayListener;

        titleView = (TextView) getRootView().findViewById(
                R.id.all_orders_title);
        colorView = (TextView) getRootView()
                .findViewById(R.id.all_orders_color);
        logoImage = (ImageView) getRootView()
                .findViewById(R.id.all_orders_logo);
        priceView = (TextView) getRootView().findViewById(
                R.id.all_orders_price);
        numView = (TextView) getRootView().findViewById(R.id.all_orders_num);
        saleView = (TextView) getRootView().findViewById(
                R.id.all_orders_sale);
        activityView = (TextView) getRootView().findViewById(
                R.id.orders_activity);
        // Empty URIs, loading and failures all show the same placeholder. resetViewBeforeLoading
        // clears the view before each load, so the previous product's picture is not shown while
        // the new one loads. Results are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageload_62)
                .showImageOnLoading(R.drawable.imageload_62)
                .showImageOnFail(R.drawable.imageload_62).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        statusView = (TextView) getRootView().findViewById(
                R.id.order_detail_item_desc_status);
        newProductView = (TextView) getRootView().findViewById(
                R.id.order_detail_item_xinpin);
        wholesaleView = (TextView) getRootView().findViewById(
                R.id.order_detail_item_pifa);
        dividerView = getRootView().findViewById(R.id.orders_child_divider);
        pointView = (TextView) getRootView().findViewById(
                R.id.all_orders_point);
        pointSignView = (TextView) getRootView().findViewById(
                R.id.all_orders_point_fuhao);
        returnView=(TextView)getRootView().findViewById(R.id.return_apply);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             ViewGroup parent, Object data) {
        // The cast expects data to be an ArrayList of Order2, one per group.
        orderItems = (ArrayList) data;
        Order2 order = (Order2) orderItems.get(groupPosition);
        final String imageUrl = ((Order2) orderItems.get(groupPosition))
                .getItems().get(childPosition).getShopId();


        // A null or empty address skips the load, leaving logoImage as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            // use only the part after the last '=' as the image address
            if (((Order2) orderItems
                    .get(groupPosition)).getItems().get(childPosition)
                    .getShopId().lastIndexOf('=') != 0) {
                // Without any '=', lastIndexOf gives -1, so this keeps the whole string; for
                // example "a?img=p.jpg" becomes "p.jpg". Only an address whose sole '=' is at
                // index 0 takes the else branch, which keeps the '='.
                String url = imageUrl.substring(imageUrl.lastIndexOf('=') + 1,
                        imageUrl.length());
                imageLoader.displayImage(
                        ResourceModule
                                .getResourceMinZoom(url, 150, 150),
                        logoImage, displayOptions, displayListener);
            } else {
                imageLoader.displayImage(
                        ResourceModule
                                .getResourceMinZoom(imageUrl, 150, 150),
                        logoImage, displayOptions, displayListener);
            }
        }

        // With a non-empty cover text, the title is the cover text plus the unit, and only the
        // cover part is red. For example, cover "AB" and unit "Shirt" give "ABShirt" with its
        // first two characters coloured.
        if (!StringUtils.isEmpty(((Order2) orderItems
                .get(groupPosition)).getItems().get(childPosition)
                .getCoverUrl())) {
            String str = ((Order2) orderItems
                    .get(groupPosition)).getItems().get(childPosition)
                    .getCoverUrl()
                    + ((Order2) orderItems.get(groupPosition))
                    .getItems().get(childPosition).getUnit();
            SpannableString olds = new SpannableString(str);
            olds.setSpan(new ForegroundColorSpan(Color.RED), 0,
                    ((Order2) orderItems.get(groupPosition))
                            .getItems().get(childPosition).getCoverUrl()
                            .length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            titleView.setText(olds);

        } else {
            String str = ((Order2) orderItems
                    .get(groupPosition)).getItems().get(childPosition)
                    .getUnit();
            titleView.setText(str);
        }

        String color = ((Order2) orderItems
                .get(groupPosition)).getItems().get(childPosition)
                .getCategory();
        // The literal string "null" is treated like a missing value and hides the spec line.
        if (color != null && !color.equals("") && !color.equals("null")) {

            // entries are separated by "|||", name and value by ":::"
            String[] colorStr = color.split("\\|\\|\\|");
            String c = "";
            for (int i2 = 0; i2 < colorStr.length; i2++) {

                // An entry without ":::" is shown with an empty value.
                // For example, "Color:::Red|||Size:::L" becomes "Color:Red   Size:L   ".
                String[] a = colorStr[i2].split(":::");

                c = c + a[0] + ":" + (a.length > 1 ? a[1] : "") + "   ";

            }
            colorView.setVisibility(View.VISIBLE);
            colorView.setText(c);

        } else {
            colorView.setVisibility(View.GONE);
        }

        double pr = ((Order2) orderItems
                .get(groupPosition)).getItems().get(childPosition)
                .getCostPrice();
        // Items whose title is exactly "2" show the cost price without StringUtils.formatPrice.
        // Whole values print as an int, so 12.0 shows as 12, and others use the pattern "0.0", so
        // 3.14 shows as 3.1. Every other title goes through formatPrice.
        if (!StringUtils.isEmpty(((Order2) orderItems
                .get(groupPosition)).getItems().get(childPosition)
                .getTitle())
                && "2".equals(((Order2) orderItems
                .get(groupPosition)).getItems().get(childPosition)
                .getTitle())) {
            String str = "0.0";
            // This equality holds only for whole numbers within int range; larger values fail it
            // and fall through to the "0.0" pattern.
            if (pr == (int) pr) {
                priceView.setText(getContext().getString(
                        R.string.cart_rmb)
                        + (int) pr);

            } else {
                DecimalFormat df = new DecimalFormat(str);

                String c = df.format(pr);

                priceView.setText(getContext().getString(
                        R.string.cart_rmb)
                        + c);

            }
        } else {
            priceView.setText(getContext().getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(pr));
        }

        // A stockText that does not parse as an int counts as zero. Zero
        // hides both the points and their sign.
        if (parsePoints(((Order2) orderItems
                        .get(groupPosition)).getItems().get(
                        childPosition).getStockText()) == 0) {
            pointView.setVisibility(View.GONE);
            pointSignView.setVisibility(View.GONE);
        } else {
            // Any non-zero parse result, negative included, shows the raw stockText followed by
            // the score_txt string, so "+5" is shown as written.
            pointView.setText(((Order2) orderItems
                    .get(groupPosition)).getItems().get(childPosition)
                    .getStockText()
                    + context.getString(R.string.score_txt));
            pointView.setVisibility(View.VISIBLE);
            pointSignView.setVisibility(View.VISIBLE);
        }
        // A positive weight is shown as the sale price; zero or a negative weight falls back to
        // getPrice.
        if (((Order2) orderItems.get(groupPosition))
                .getItems().get(childPosition).getWeight() > 0) {

            double weight = ((Order2) orderItems
                    .get(groupPosition)).getItems().get(childPosition)
                    .getWeight();
            saleView.setText(getContext().getString(
                    R.string.cart_rmb)
                    + StringUtils.formatPrice(weight));

        } else {
            double weight = ((Order2) orderItems
                    .get(groupPosition)).getItems().get(childPosition)
                    .getPrice();
            saleView.setText(getContext().getString(
                    R.string.cart_rmb)
                    + StringUtils.formatPrice(weight));

        }

        // The quantity is shown as "x " followed by the description, for example "x 2".
        numView.setText("x "
                + ((Order2) orderItems
                .get(groupPosition)).getItems().get(childPosition)
                .getDescription());

        Commodity commodity = ((Order2) orderItems.get(groupPosition)).getItems().get(childPosition);

        if (commodity != null
                && "1".equals(commodity.getDeliveryNote())) {
            newProductView.setVisibility(View.GONE);
        } else {
            newProductView.setVisibility(View.GONE);
        }

        if (commodity != null && "1".equals(commodity.getExtraInfo())) {
            wholesaleView.setVisibility(View.GONE);
        } else {
            wholesaleView.setVisibility(View.GONE);
        }

        // The status label is hidden for every child row.
        statusView.setVisibility(View.GONE);

        if (childPosition == 1
                || childPosition == order.getItems().size() - 1
                ) {
        }
        if(childPosition==1){
        }

        // The row is handed to the superclass's getItemView with groupPosition and the whole data
        // list, not the child index.
        return super.getItemView(groupPosition, data);

    }

    /**
     * Parses the points text as a base-10 int and maps every NumberFormatException to 0. null, "",
     * "12a" and "99999999999" (which overflows int) all give 0, while "+5" gives 5 and "-3" gives
     * -3.
     */
    static int parsePoints(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
