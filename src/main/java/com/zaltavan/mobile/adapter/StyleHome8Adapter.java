/*
 * Binds Product3 items in a horizontal RecyclerView strip. Each cell shows a title, a
 * struck-through original price, optional points, a sale price, an image and a sold-out marker.
 * The constructor sets the cell width so two and a half cells fit across the screen after 44 dp of
 * margins. onBindViewHolder fills each cell, sets its width, and widens the last cell. Clicks
 * reach the base adapter's onRecyclerViewListener through each holder.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class StyleHome8Adapter extends BaseRecyclerAdapter {

    public ArrayList items = new ArrayList();

    float itemWidth;
    float itemHeight;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private AnimateFirstDisplayListener imageListener;
    private Context context;

    public StyleHome8Adapter(Context context, ImageLoader imageLoader, AnimateFirstDisplayListener imageListener, DisplayImageOptions imageOptions) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        this.imageOptions = imageOptions;
        // A 1080 px screen at density 3 gives (1080 - 132) / 2.5 = 379.2 px, and itemHeight keeps
        // a 56:59 ratio, about 359.9 px.
        itemWidth = (float) ((ZaltaVanApp.getInstance().getScreenWidth() - 44 * ZaltaVanApp.density) / 2.5);
        itemHeight = itemWidth * (56 / 59f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_home8_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new StyleHome8ViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {
        StyleHome8ViewHolder holder = (StyleHome8ViewHolder) rholder;
        Product3 product3 = (Product3) items.get(position);
        holder.title.setText(product3.getTitle());
        holder.price.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + (product3.getOriginalPrice() + ""));
        // Replaces the paint's flags with strike-through alone, so the original price is crossed
        // out.
        holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Points and the label beside them appear only for a non-empty value other than the string
        // "null". Both are hidden otherwise, so a recycled cell does not show old points.
        if (!TextUtils.isEmpty(product3.getPoints()) && ! "null".equals(product3.getPoints())) {
            holder.points.setText(product3.getPoints() + "积分");
            holder.points.setVisibility(View.VISIBLE);
            holder.jiaPrice.setVisibility(View.VISIBLE);
        } else {
            holder.points.setVisibility(View.GONE);
            holder.jiaPrice.setVisibility(View.GONE);
        }
        holder.sale.setText(context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(product3.getSalePrice()));
        // When the image URL is null, blank or "null", the main image URL is used instead; both
        // pass through getResourceMinZoom with 300 and 300.
        if (product3.getImageUrl() != null && !"".equals(product3.getImageUrl().trim()) && !"null".equals(product3.getImageUrl())) {
            String imgUrl = ResourceModule.getResourceMinZoom(product3.getImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.image, imageOptions, imageListener);
        } else {
            String imgUrl = ResourceModule.getResourceMinZoom(product3.getMainImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.image, imageOptions, imageListener);
        }

        // A cell is marked sold out when stock minus sold count is zero or less; stock 3 with 4
        // sold gives -1.
        int soldOutData = product3.getStock() - product3.getSoldCount();
        if (soldOutData <= 0) {
            holder.lastImage.setVisibility(View.VISIBLE);
        } else {
            holder.lastImage.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last cell gets 10 dp more width and 10 dp of right padding on top of the 10 dp left
        // padding every cell has, leaving a margin at the end of the strip. Params are rebuilt on
        // each bind because holders are reused.
        if (position == (items.size() - 1)) {
            params.width = (int) (itemWidth + ZaltaVanApp.density * 10);
            holder.root_layout.setPadding((int) (ZaltaVanApp.density * 10), 0, (int) (ZaltaVanApp.density * 10), 0);
        } else {
            params.width = (int) itemWidth;
            holder.root_layout.setPadding((int) (ZaltaVanApp.density * 10), 0, 0, 0);
        }
        holder.root_layout.setLayoutParams(params);

        // Refreshed on each bind so a reused holder reports the position it now shows.
        holder.setPosition(position);
        holder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
