/*
 * Runs an endless banner pager over FilterOption entries whose values are image addresses.
 * Integer.MAX_VALUE pages map onto the list by modulo. Each page's image loads asynchronously with
 * the supplied loader and options. Clicks go to a listener built from the adapter and the raw page
 * position.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ProductSecondHeadAdapter extends PagerAdapter {
    Context context;
    ArrayList banners;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;

    public ProductSecondHeadAdapter(Context context, ArrayList _banners, AnimateFirstDisplayListener animateFirstDisplayListener, ImageLoader imageLoader2, DisplayImageOptions _displayOptions) {
        this.context = context;
        this.banners = _banners;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader2;
        displayListener = animateFirstDisplayListener;
        displayOptions = _displayOptions;
    }

    @Override
    public int getCount() {
        // Effectively endless: position 5 with 2 banners shows banner 5 % 2 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.ad_image_display, null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.ad_image_display);

        // The size check runs first and short-circuits, so an empty list never reaches the modulo.
        // The page is then added without an image request, the same as when the value is null.
        if (banners.size() != 0 && ((FilterOption) banners.get(position % banners.size())).getValue() != null) {

            String imgUrld = "";
            // A value starting with "http" is loaded as is, with "&op=s1_w300_h300" appended. Any
            // other value goes through ResourceModule.getResourceMinZoom with 400 by 400.
            if (((FilterOption) banners.get(position % banners.size())).getValue().startsWith("http")) {
                imgUrld = ((FilterOption) banners.get(position % banners.size())).getValue() + "&op=s1_w300_h300";
                imageLoader.displayImage(imgUrld, imageView, displayOptions, displayListener);
            } else {
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(((FilterOption) banners.get(position % banners.size())).getValue(), 400, 400), imageView, displayOptions, displayListener);

            }
        }

        // The tag and the click listener keep the unreduced pager position, not the list index.
        imageLayout.setTag(position);
        container.addView(imageLayout);

        imageView.setOnClickListener(new HeadItemClickListener(this, position));

        return imageLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page after
        // notifyDataSetChanged, so changed banners appear.
        return PagerAdapter.POSITION_NONE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped instead of being passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }


}
