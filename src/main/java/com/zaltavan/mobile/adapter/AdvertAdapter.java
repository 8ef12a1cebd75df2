/*
 * ViewPager adapter that shows one advert image for each UserInfo in adverts. Each page inflates a
 * layout and loads an image from a resource URL built from the entry's name. It also attaches a
 * click listener that knows the page position. Pages are added to and removed from the container
 * directly, and each page view is its own key object. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page after notifyDataSetChanged.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.UserInfo;
import com.zaltavan.mobile.net.impl.ResourceModule;

import java.util.ArrayList;

public class AdvertAdapter extends PagerAdapter {

    Context context;
    Handler handler;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    ArrayList<UserInfo> adverts ;
    public AdvertAdapter(Context context,ArrayList<UserInfo> adverts,Handler handler){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.adverts = adverts;
        this.handler = handler;
        // Images are reset before loading and cached both in memory and on disk, and
        // SimpleBitmapDisplayer shows the bitmap with no animation.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        return adverts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.ad_image_display2, null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.ad_image_display);
        String imageUrl = null;
        // An entry whose name is null gets no image request, so its page keeps the layout's empty
        // image view.
        if(adverts.get(position).getName()!=null){
            imageUrl = ResourceModule.getResourceAdUrl(adverts.get(position).getName());
            this.imageLoader.displayImage(imageUrl, imageView, this.displayOptions);
        }
        imageLayout.setTag(position);
        container.addView(imageLayout);
        imageView.setOnClickListener(new AdvertClickListener(this,position));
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
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored here instead of being passed to PagerAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
