package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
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
    private f_2 imageLoader;
    private d_2 displayOptions;
    private AnimateFirstDisplayListener displayListener;
    private ImageView imageView;

    Handler handler;

    /**
     * Constructor.
     */
    public FavAdapter(Context context, ArrayList items, f_2 imageLoader, AnimateFirstDisplayListener displayListener, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.displayListener = displayListener;

        // Decoded images use RGB_565, which takes two bytes per pixel and has no alpha.
        displayOptions = new e_2()
                .a(R.drawable.imageload_110)
                .b(R.drawable.imageload_110)
                .c(R.drawable.imageload_110)
                .a(true)
                .b(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .a(new com.b.a.b.c.e()).a();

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
        // A convert view without a tag is not reused, and a new FavStyle is created.
        if (convertView == null || convertView.getTag() == null) {
            // selectListener is passed in at creation. A FavStyle built before setSelectListener
            // is called keeps the old value.
            holder =new FavStyle(context,LayoutInflater.from(context), handler,  displayListener, imageLoader, selectListener);
        } else {

            holder = (FavStyle) convertView.getTag();
        }
        // Tags the FavStyle's item view so a later call can find and reuse it.
        holder.getItemView().setTag(holder);

        return holder.getView(position, items);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
