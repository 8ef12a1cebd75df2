/*
 * Shows only the first product of a section as a single promotion image. The image is requested at
 * 300 by 300 and wired to a click listener that gets both that product and the section. Sections
 * with a null or empty product list leave the image view as it was, and the view is returned
 * through the base getView.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle15 extends HomeStyle {
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener animateListener;
    private com.zaltavan.mobile.model.HomeSection2 homeModule;
    Context context5;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public View getView(final int position, ArrayList<HomeSection2> homeSection3s) {
        final HomeSection2 homeModule = homeSection3s.get(position);
        this.homeModule = null;
        this.homeModule = homeModule;

        // The null check comes first so size() is never called on a null list.
        if ((homeModule.getProducts() != null) && (homeModule.getProducts().size() > 0)) {
            final Product3 product = homeModule.getProducts().get(0);
            ImageView imageView = (ImageView) getRootView().findViewById(R.id.style15_img);

            if (null != product) {
                // The URL is read again from index 0, the same object as product.
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(homeModule.getProducts().get(0).getImageUrl(),300,300),
                        imageView, displayOptions, animateListener);
                imageView.setOnClickListener(new HomeStyle15PromotionClickListener(HomeStyle15.this,product,homeModule));

            }

        }

        return super.getView(position, homeModule);
    }

    protected HomeStyle15() {
        super(null, null, null);
    }



}
