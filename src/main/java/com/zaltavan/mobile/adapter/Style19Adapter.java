/*
 * Binds Product3 items in a horizontal RecyclerView. Each cell shows a title, a struck-through
 * original price, optional points, a sale price, an image loaded through ImageLoader and a
 * sold-out marker. onCreateViewHolder inflates a cell, and onBindViewHolder fills it and sets its
 * width, giving the last cell extra room. Clicks go through the base adapter's
 * onRecyclerViewListener, which is handed to each holder along with its position.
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
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Style19Adapter extends BaseRecyclerAdapter {

    /**
     * Every element must be a Product3. Each bind reads the list's size to find the last cell.
     */
    public ArrayList items;
    private Context context;
    /**
     * Cell width in pixels, applied to each cell's layout params during binding.
     */
    float itemWidth;
    float itemHeight;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;
    private AnimateFirstDisplayListener imageListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_style19_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new Style19Holder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {
        Style19Holder holder = (Style19Holder) rholder;
        Product3 product3 = (Product3) items.get(position);
        holder.titleText.setText(product3.getTitle());
        holder.priceText.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + (product3.getOriginalPrice() + ""));
        // setFlags replaces the paint's whole flag set with strike-through alone, so the original
        // price is drawn crossed out.
        holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The points text and the label beside it show only when the value is non-empty and not
        // the literal string "null". Otherwise both are hidden, so a recycled cell does not keep
        // old points.
        if (!TextUtils.isEmpty(product3.getPoints()) && ! "null".equals(product3.getPoints())) {
            holder.jfText.setText(product3.getPoints() + ("积分"));
            holder.jfText.setVisibility(View.VISIBLE);
            holder.jiaText.setVisibility(View.VISIBLE);
        } else {
            holder.jfText.setVisibility(View.GONE);
            holder.jiaText.setVisibility(View.GONE);
        }
        // A whole sale price prints with no decimals, so 59.0 shows as "59". Any other price uses
        // "0.0", so 19.99 shows as "20.0".
        if (product3.getSalePrice() == ((int) product3.getSalePrice())) {
            holder.saleText.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + ((int) product3.getSalePrice() + ""));
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            String msg = df.format(product3.getSalePrice());
            holder.saleText.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + msg);
        }
        // The image URL is used when it is non-null, not blank and not "null". Otherwise the small
        // image URL is used. Either URL passes through getResourceMinZoom with 300 and 300.
        if (product3.getImageUrl() != null && !"".equals(product3.getImageUrl().trim()) && !"null".equals(product3.getImageUrl())) {
            ResourceModule.getResourceMinZoom(product3.getMainImageUrl(), 300, 300);
            String imgUrl = ResourceModule.getResourceMinZoom(product3.getImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.imageView, imageOptions, imageListener);
        } else {
            ResourceModule.getResourceMinZoom(product3.getSmallImageUrl(), 300, 300);
            String imgUrl = ResourceModule.getResourceMinZoom(product3.getSmallImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.imageView, imageOptions, imageListener);
        }
        // The sold-out image shows when stock minus sold count is zero or less; for example, stock
        // 5 with 5 sold gives 0.
        int soldOutData = product3.getStock() - product3.getSoldCount();
        if (soldOutData <= 0) {
            holder.lastImage.setVisibility(View.VISIBLE);
        } else {
            holder.lastImage.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last cell gets 10 dp more width and 10 dp of right padding, so the strip ends with a
        // margin, while the others get only left padding. New params are built on each bind
        // because holders are reused across positions.
        if (position == (items.size() - 1)) {
            params.width = (int) (itemWidth + ZaltaVanApp.density * 10);
            holder.root_layout.setPadding((int) (ZaltaVanApp.density * 10), 0, (int) (ZaltaVanApp.density * 10), 0);
        } else {
            params.width = (int) itemWidth;
            holder.root_layout.setPadding((int) (ZaltaVanApp.density * 10), 0, 0, 0);
        }
        holder.root_layout.setLayoutParams(params);
        // Set on every bind so a reused holder reports the position it now shows.
        holder.setPosition(position);
        holder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
