/*
 * Looping image pager over Announcement entries. getCount reports 1000 times the item count, and
 * each page position maps back to an entry with position % size. Each page loads the entry's
 * content as a 400x400 resource image and gets its own click listener built with this adapter.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Announcement;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ClassStyle1Adapter extends PagerAdapter{

    private LayoutInflater inflater;
    private ArrayList items;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateListener;

    public ClassStyle1Adapter(Context context, ArrayList _items, AnimateFirstDisplayListener animateFirstDisplayListener, ImageLoader imageLoader2, DisplayImageOptions _displayOptions) {
        this.items = _items;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader2;
        animateListener = animateFirstDisplayListener;
        displayOptions = _displayOptions;
    }

    /**
     * For example, 3 items give 3000 pages. An empty list gives 0 pages, so instantiateItem never
     * takes a modulo by zero.
     */
    @Override
    public int getCount() {
        // Large multiple lets the pager loop through the items
        return items.size()*1000;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view==object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.ad_image_display, null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.ad_image_display);
        String imageUrl = null;
        // Position 4 with 3 items maps to entry 1. An entry with null content gets no image
        // request.
        if(((Announcement)items.get(position%items.size())).getContent()!=null){
            imageUrl = ((Announcement)items.get(position%items.size())).getContent();
            imageUrl = ResourceModule.getResourceMinZoom(imageUrl,400,400);
            this.imageLoader.displayImage(imageUrl, imageView, this.displayOptions,animateListener);
        }
        imageLayout.setTag(position);
        container.addView(imageLayout);
        // The listener gets only the adapter, not the position or the entry.
        imageView.setOnClickListener(new ClassStyle1ClickListener(this));
        return imageLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
