package com.zaltavan.mobile.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

public class BannerImageLoader extends com.youth.banner.b.a_2 {
    private AnimateFirstDisplayListener displayListener;
    private d_2 options;
    private f_2 imageLoader = f_2.a();

    /**
     * The view must be an ImageView, or the cast throws ClassCastException.
     */
    @Override
    public void a(Context context, Object uri, View view) {
        a(context, uri, (ImageView) view);
    }

    public void a(Context context, Object uri, ImageView imageView) {
        // Create display listener
        displayListener = new AnimateFirstDisplayListener();

        // 所有占位图都使用同一张图片，位图配置为RGB_565
        options = new e_2()
                .a(R.drawable.imageload_110)
                .b(R.drawable.imageload_110)
                .c(R.drawable.imageload_110)
                .a(true)
                .b(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .a();
        // The uri must be a String. The image is requested through getResourceMinZoom at 300 by
        // 300, not at its original address.
        imageLoader.a(ResourceModule.getResourceMinZoom((String) uri, 300, 300), imageView,
                options, displayListener);
    }
}
