/*
 * Binds Product3 items as fixed-width grid cells that show an image, a name and an optional count
 * badge. The constructor takes the shared image loader, options and listener and sets each column
 * to a quarter of the screen width. onCreateViewHolder applies that width, and onBindViewHolder
 * fills the cell and passes it its position and the base click listener.
 */
package com.zaltavan.mobile.adapter;

import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;

public class StyleHome3Adapter extends BaseRecyclerAdapter {

    /**
     * StyleHome3PageAdapter clears this list and refills it with one page of items. Every element
     * must be a Product3.
     */
    public ArrayList items = new ArrayList();

    private int columnWidth;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private AnimateFirstDisplayListener imageListener;

    public StyleHome3Adapter(ImageLoader imageLoader, AnimateFirstDisplayListener imageListener, DisplayImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        this.imageOptions = imageOptions;
        // Integer division: a 1080 px screen gives 270 px columns.
        columnWidth = ZaltaVanApp.getInstance().getScreenWidth()/4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_home3_item,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new StyleHome3ViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {
        StyleHome3ViewHolder holder = (StyleHome3ViewHolder) rholder;
        Product3 product3 = (Product3) items.get(position);

        if (product3.getMainImageUrl() != null && !"".equals(product3.getMainImageUrl().trim()) && !"null".equals(product3.getMainImageUrl())) {
            String imgUrl = ResourceModule.getResourceMinZoom(product3.getMainImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.image, imageOptions, imageListener);
        } else {
            String imgUrl = ResourceModule.getResourceMinZoom(product3.getMainImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.image, imageOptions, imageListener);
        }
        // The badge shows the red packet amount only when the title is exactly "红包" and the amount
        // is not zero. getTitle must not return null here.
        if (product3.getTitle().equals("红包") && product3.getRedPacketAmount() != 0) {
            holder.num.setVisibility(View.VISIBLE);
            holder.num.setText(String.valueOf(product3.getRedPacketAmount()));
        } else {
            holder.num.setVisibility(View.GONE);
        }
        holder.title.setText(product3.getName());
        // Set on each bind so a reused holder reports its current position.
        holder.setPosition(position);
        holder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
