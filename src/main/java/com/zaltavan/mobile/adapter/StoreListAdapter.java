/*
 * Binds StoreListItem entries to rows showing a logo, a title, a goods total and an owner. A text
 * field counts as missing when it is empty or the literal string "null", and is then cleared so
 * recycled rows do not keep old text. The image URL is built one of two ways: an http address gets
 * a size parameter appended, anything else goes through ResourceModule at 150x150.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.StoreListItem;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

/**
 * 类名:StoreListAdapter.java
 */
public class StoreListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument.
     */
    private ArrayList<StoreListItem> items = new ArrayList<StoreListItem>();
    private Context context;
    private ImageLoader loader;
    private AnimateFirstDisplayListener displayListener;
    private DisplayImageOptions displayOptions;

    public StoreListAdapter(Context context, ImageLoader loader, AnimateFirstDisplayListener listener, ArrayList list) {
        this.context = context;
        this.items = list;
        this.loader = loader;
        this.displayListener = listener;
        // The store logo drawable covers loading, empty URI and failure, and
        // resetViewBeforeLoading clears a recycled row's image first.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.store_logo).showImageForEmptyUri(R.drawable.store_logo).showImageOnFail(R.drawable.store_logo)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        // A null list is not allowed here.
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
        final StoreListViewHolder holder;
        // The item is fetched before the view is inflated or reused.
        StoreListItem item = items.get(position);
        if (convertView == null) {
            holder = new StoreListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.store_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.store_item_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.store_item_title);
            holder.ownerText = (TextView) convertView.findViewById(R.id.store_item_owner);
            holder.totalText = (TextView) convertView.findViewById(R.id.store_item_total);
            convertView.setTag(holder);
        } else {
            holder = (StoreListViewHolder) convertView.getTag();
        }
        if (item != null) {
            // The literal string "null" counts as no image, as does null or empty.
            if (item.getImageUrl() != null && !"".equals(item.getImageUrl()) && !"null".equals(item.getImageUrl())) {
                String imgUrl = "";
                // A prefix of "http" also matches https URLs. The size parameter is appended with
                // '&', not '?'.
                if (item.getImageUrl().startsWith("http")) {
                    imgUrl = item.getImageUrl() + "&op=s1_w300_h300";
                    loader.displayImage(imgUrl, holder.image, displayOptions, displayListener);
                } else {
                    // Anything that does not start with http is a resource path, resized by
                    // ResourceModule to 150x150.
                    imgUrl = ResourceModule.getResourceMinZoom(item.getImageUrl(), 150, 150);
                    loader.displayImage(imgUrl, holder.image, displayOptions, displayListener);
                }
            } else {
                // A null URI makes the loader show the empty-URI drawable, which replaces any
                // image left from a recycled row.
                loader.displayImage(null, holder.image, displayOptions, displayListener);
            }
            if (!TextUtils.isEmpty(item.getTitle()) && !"null".equals(item.getTitle())) {
                holder.titleText.setText(item.getTitle());
            } else {
                holder.titleText.setText("");
            }
            if (!TextUtils.isEmpty(item.getTotal()) && !"null".equals(item.getTotal())) {
                // The total is put into the store_total format string; the owner below is handled
                // the same way with store_owner.
                holder.totalText.setText(String.format(context.getString(R.string.store_total), item.getTotal()));
            } else {
                holder.totalText.setText("");
            }
            if (!TextUtils.isEmpty(item.getOwner()) && !"null".equals(item.getOwner())) {
                holder.ownerText.setText(String.format(context.getString(R.string.store_owner), item.getOwner()));
            } else {
                holder.ownerText.setText("");
            }
        }
        return convertView;
    }
}
