/*
 * Binds Product3 entries into fixed-width grid cells that show an image, a title and an optional
 * badge count. The public items list is filled by the caller before binding, and each cell's width
 * is a fifth of the screen. Each bound holder receives its position and the listener inherited
 * from BaseRecyclerAdapter.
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

public class HomeStyle16Adapter extends BaseRecyclerAdapter {
    public ArrayList items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;

    private int itemWidth;

    public HomeStyle16Adapter(ImageLoader imageLoader, AnimateFirstDisplayListener animateFirstDisplayListener, DisplayImageOptions _displayOptions) {
        items = new ArrayList();
        this.imageLoader = imageLoader;
        displayListener = animateFirstDisplayListener;
        displayOptions = _displayOptions;
        // Computed once per adapter. Example: a 1080 px screen gives 216 px cells.
        itemWidth = ZaltaVanApp.getInstance().getScreenWidth() / 5;


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_style16_item, null);
        // The cell gets an explicit width of itemWidth and a wrapped height. This replaces the
        // size the layout declared, since it was inflated without a parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        Style16ViewHolder viewHolder = new Style16ViewHolder(this, view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Style16ViewHolder viewHolder = (Style16ViewHolder) holder;

        Product3 product = (Product3) items.get(position);

        // The primary URL is used unless it is null, blank after trimming, or the literal text
        // "null". In those cases the alternative URL is loaded instead. Both are requested at 300
        // by 300.
        if (product.getImageUrl() != null && !"".equals(product.getImageUrl().trim()) && !"null".equals(product.getImageUrl())) {

            ResourceModule.getResourceMinZoom(product.getImageUrl(), 300, 300);
            imageLoader.displayImage
                    (ResourceModule.getResourceMinZoom(product.getImageUrl(), 300
                            , 300), viewHolder.imageView, displayOptions, displayListener);


        } else {


            ResourceModule.getResourceMinZoom(product.getAltImageUrl(), 300, 300);
            imageLoader.displayImage
                    (ResourceModule.getResourceMinZoom(product.getAltImageUrl(), 300
                            , 300), viewHolder.imageView, displayOptions, displayListener);

        }
        // The badge appears only for the entry titled "红包" with a nonzero count; for example, 3
        // shows as "3". The title must be non-null. The else branch hides the badge explicitly
        // because holders are reused, and one bound earlier may still show it.
        if (product.getTitle().equals("红包") && product.getBadgeCount() != 0) {
            viewHolder.numView.setVisibility(View.VISIBLE);
            viewHolder.numView.setText(String.valueOf(product.getBadgeCount()));
        } else
            viewHolder.numView.setVisibility(View.GONE);
        viewHolder.titleView.setText(product.getTitle());

        // Position and listener are set on every bind, because a recycled holder may last have
        // been bound to a different position.
        viewHolder.setPosition(position);
        viewHolder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

}
