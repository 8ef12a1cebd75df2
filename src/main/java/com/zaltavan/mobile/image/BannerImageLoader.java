/*
 * Lets the banner widget load each slide through Universal Image Loader. On every displayImage
 * call it builds display options that use one placeholder for the loading, empty-URI and failed
 * states, and caches images in memory and on disk. It then asks ResourceModule for a 300 by 300
 * reduced-size address of the given URI and passes that address to the shared loader.
 */
package com.zaltavan.mobile.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
    private AnimateFirstDisplayListener displayListener;
    private DisplayImageOptions options;
    /**
     * Uses the library's process-wide loader, so the cache is shared with other screens that use
     * the same instance.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The listener and options fields are rebuilt and overwritten on each call rather than created
     * once.
     */
    @Override
    public void displayImage(Context context, Object uri, ImageView imageView) {
        // Create display listener
        displayListener = new AnimateFirstDisplayListener();

        // 所有占位图都使用同一张图片，位图配置为RGB_565
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_110)
                .showImageForEmptyUri(R.drawable.imageload_110)
                .showImageOnFail(R.drawable.imageload_110)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The cast requires each banner item to be a String; any other type throws
        // ClassCastException here.
        imageLoader.displayImage(ResourceModule.getResourceMinZoom((String) uri, 300, 300), imageView,
                options, displayListener);
    }
}
