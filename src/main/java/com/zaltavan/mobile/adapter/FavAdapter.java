/*
 * Supplies favorite rows whose layout and binding are done by FavStyle objects. The adapter only
 * holds the list and the shared image loader, display listener, handler and select listener.
 * getView reuses the FavStyle found on a recycled view's tag, or builds a new one, and then asks
 * it to render the row for a position from the whole list.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.style.FavStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

/**
 * FavStyle 保存UI逻辑
 * Favadapter保存数据 .
 */
public class FavAdapter extends BaseAdapter {

    private ArrayList items = new ArrayList();
    private Context context;
    private SelectListener selectListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;
    private ImageView imageView;

    Handler handler;

    /**
     * Constructor.
     */
    public FavAdapter(Context context, ArrayList items, ImageLoader imageLoader, AnimateFirstDisplayListener displayListener, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.displayListener = displayListener;

        // RGB_565 uses two bytes per pixel, half of ARGB_8888. resetViewBeforeLoading keeps a
        // recycled view from showing its previous image while the next one loads.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_110)
                .showImageForEmptyUri(R.drawable.imageload_110)
                .showImageOnFail(R.drawable.imageload_110)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

        imageView = new ImageView(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavStyle holder;
        // A view without a tag also gets a new FavStyle, so the cast below only runs on views that
        // carry a tag.
        if (convertView == null || convertView.getTag() == null) {
            holder =new FavStyle(context,LayoutInflater.from(context), handler,  displayListener, imageLoader, selectListener);
        } else {

            holder = (FavStyle) convertView.getTag();
        }
        // The tag is set on the style's root on every call, so the view FavStyle renders into
        // carries its style for the next recycle.
        holder.getRootView().setTag(holder);

        return holder.getView(position, items);
    }

    /**
     * Only FavStyle instances built after this call receive the listener; existing ones keep the
     * value they were created with.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
