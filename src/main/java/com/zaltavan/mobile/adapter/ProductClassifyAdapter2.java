/*
 * Fills a grid of Announcement entries. Each cell shows the description as its title and an image
 * scaled from the content through ResourceModule, sized to a square a quarter of the usable screen
 * width. Views are cached in a ClassifyItemHolder on each cell's tag. Each bind attaches a
 * ClassifyClickListener, which reads this adapter's context and items to open the product list.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.List;

public class ProductClassifyAdapter2 extends BaseAdapter {

    /**
     * Package-private so ClassifyClickListener can start activities and read the clicked entry.
     */
    Context context;
    List items;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;

    public ProductClassifyAdapter2(List items, Context context, ImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;

        displayListener = new AnimateFirstDisplayListener();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_62)
                .showImageForEmptyUri(R.drawable.imageload_62)
                .showImageOnFail(R.drawable.imageload_62)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

    }

    @Override
    public int getCount() {
        return items.size() ;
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

        ClassifyItemHolder holder ;
        if(null == convertView) {
            holder=new ClassifyItemHolder(this);
            convertView=LayoutInflater.from(context).inflate(R.layout.productclassify_gv_item, null);
            holder.layout=(LinearLayout)convertView.findViewById(R.id.productclassfy_gv_item_layou);
            holder.titleView=(TextView)convertView.findViewById(R.id.store_gv_item_tv);
            holder.imageView=(ImageView)convertView.findViewById(R.id.store_gv_item_iv);
            convertView.setTag(holder);
        } else {
            holder=(ClassifyItemHolder)convertView.getTag();
        }
        // The square's side is the screen width minus 60 scaled by ZaltaVanApp.density, split four
        // ways. At a width of 1080 px and a density of 3.0, that is (1080 - 180) / 4 = 225 px.
        float itemWidth = ((ZaltaVanApp.getInstance().getScreenWidth()-60.0F*ZaltaVanApp.density) / 4.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.imageView.getLayoutParams();
        layoutParams.width=(int) itemWidth;
        layoutParams.height=(int) itemWidth;
        holder.imageView.setLayoutParams(layoutParams);
        holder.titleView.setText(((com.zaltavan.mobile.model.Announcement) items.get(position)).getDescription());
        // Requests a 300 by 300 variant of the content image; the shared placeholder shows while
        // loading, for an empty address and on failure.
        imageLoader.displayImage(ResourceModule.getResourceMinZoom(((com.zaltavan.mobile.model.Announcement) items.get(position)).getContent(), 300, 300), holder.imageView, displayOptions, displayListener);

        // The listener keeps only the position and looks up the entry when the cell is clicked.
        holder.layout.setOnClickListener(new ClassifyClickListener(this, position));
        return convertView;
    }

}
