/*
 * Lays out products two per row. Each list item is itself an ArrayList of PriceQuote: entry 0
 * fills the left column, and entry 1, if present, fills the right. Both images are squares half
 * the screen width wide, loaded through the shared ImageLoader from the quote's label. A tap on a
 * column creates a StoreClickListener that sends that quote's unit string to the handler as a what
 * 3 message.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.PriceQuote;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

/**
 * 描述：商品两列显示的ListView适配器
 */
public class StoreAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener displayListener;
    private DisplayImageOptions displayOptions;
    /**
     * Package-private so StoreClickListener can post to it.
     */
    Handler handler;

    public StoreAdapter(Context context, Handler handler, ArrayList items, ImageLoader imageLoader, AnimateFirstDisplayListener displayListener2) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.imageLoader = imageLoader;
        this.displayListener = displayListener2;
        // One placeholder drawable covers loading, empty URI and failure; resetViewBeforeLoading
        // clears a recycled ImageView before its new image arrives, and results are cached in
        // memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_160).showImageForEmptyUri(R.drawable.imageload_160)
                .showImageOnFail(R.drawable.imageload_160).showImageForEmptyUri(R.drawable.imageload_160).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        // Unlike the other adapters, a null list is not allowed here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder holder;
        // First use inflates the row and caches both columns' views in a holder kept as the tag.
        if (convertView == null) {
            holder = new StoreViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.store_item, null);
            holder.linear1 = (LinearLayout) convertView.findViewById(R.id.store_linear1);
            holder.image1 = (ImageView) convertView.findViewById(R.id.store_image1);
            holder.price1 = (TextView) convertView.findViewById(R.id.store_price1);
            holder.angleFrame1 = (FrameLayout) convertView.findViewById(R.id.angle_view_fl_1);
            holder.discount1 = (TextView) convertView.findViewById(R.id.discount_tv_1);

            holder.linear2 = (LinearLayout) convertView.findViewById(R.id.store_linear2);
            holder.image2 = (ImageView) convertView.findViewById(R.id.store_img2);
            holder.price2 = (TextView) convertView.findViewById(R.id.store_price2);
            holder.angleFrame2 = (FrameLayout) convertView.findViewById(R.id.angle_view_fl_2);
            holder.discount2 = (TextView) convertView.findViewById(R.id.discount_tv_2);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        // 第一个
        final PriceQuote priceQuote = (PriceQuote) ((ArrayList) items.get(position)).get(0);
        // 屏幕宽度为 （width-xdp-1dp）/2
        double width = (ZaltaVanApp.getInstance().getScreenWidth() - 20 * ZaltaVanApp.density - 1);
        width = width / 2;
        // The same LayoutParams object is applied to image2 as well, so both columns get the same
        // square size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (width), (int) (width));
        holder.image1.setLayoutParams(lp);

        // The label holds the image resource path, turned into a 300x300 minimum-zoom URL by
        // ResourceModule.
        if (priceQuote.getLabel() != null && !"".equals(priceQuote.getLabel())) {
            imageLoader.displayImage(ResourceModule.getResourceMinZoom(priceQuote.getLabel(),
                    300, 300), holder.image1, displayOptions, displayListener);
        }
        // A non-zero amount is shown as the currency string followed by StringUtils.formatPrice of
        // the amount.
        double p = priceQuote.getAmount();
        // A zero amount shows no price text.
        if (p != 0) {
            holder.price1.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(p));
        } else {
            holder.price1.setText("");
        }
        
        // Each bind makes a new listener that carries this quote's unit string.
        holder.linear1.setOnClickListener(new StoreClickListener(this, priceQuote.getUnit()));

        // With only one quote the right column is INVISIBLE rather than GONE, so it keeps its
        // space and the left column stays half width, and it is made not clickable.
        if (((ArrayList) items.get(position)).size() > 1) {
            holder.linear2.setVisibility(View.VISIBLE);
            holder.linear2.setClickable(true);
            final PriceQuote pq = (PriceQuote) ((ArrayList) items.get(position)).get(1);
            if (pq.getLabel() != null && !"".equals(pq.getLabel())) {
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(pq.getLabel(),
                        300, 300), holder.image2, displayOptions, displayListener);
            }
            holder.image2.setLayoutParams(lp);
            p = pq.getAmount();
            if (p != 0) {
                holder.price2.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(p));
            }
            convertView.setBackgroundColor(Color.WHITE);
            holder.linear2.setOnClickListener(new StoreClickListener(this, pq.getUnit()));
        } else {
            holder.linear2.setVisibility(View.INVISIBLE);
            holder.linear2.setClickable(false);
        }
        return convertView;
    }
}
