/*
 * Fills a three-image home floor. getView takes the section at the given position and finds a
 * title text view and three image views in the content view. It loads the pictures of the first
 * three products at 300 by 300 when their URLs are non-null. It then attaches one click class per
 * image, each given this style and the floor, and returns getItemView for that floor.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle3 extends HomeStyle {
    Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener animateFirstListener;

    @Override
    public View getView(int position, ArrayList floorAll) {
        HomeSection2 floor = (HomeSection2) floorAll.get(position);
        // The views are locals looked up on every call, so no view reference from an earlier bind
        // is kept in fields.
        TextView titleText = (TextView) super.getContentView()
                .findViewById(R.id.home_style3_text0);
        ImageView firstImage = (ImageView) super.getContentView().findViewById(
                R.id.home_style3_image0);
        ImageView secondImage = (ImageView) super.getContentView().findViewById(
                R.id.home_style3_image1);
        ImageView thirdImage = (ImageView) super.getContentView().findViewById(
                R.id.home_style3_image2);
        // At least three products are required, since get(2) throws IndexOutOfBoundsException on a
        // shorter list; a null URL leaves that image unloaded.
        if (((Product3) floor.getProducts().get(0)).getPictureUrl() != null) {
            this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(((Product3) floor.getProducts().get(0)).getPictureUrl(), 300, 300), firstImage, this.options, this.animateFirstListener);
        }

        if (((Product3) floor.getProducts().get(1)).getPictureUrl() != null) {
            this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(((Product3) floor.getProducts().get(1)).getPictureUrl(), 300, 300), secondImage, this.options, this.animateFirstListener);
        }

        if (((Product3) floor.getProducts().get(2)).getPictureUrl() != null) {
            this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(((Product3) floor.getProducts().get(2)).getPictureUrl(), 300, 300), thirdImage, this.options, this.animateFirstListener);
        }

        // All three click classes receive the same floor along with this style instance.
        firstImage.setOnClickListener(new HomeStyle3ItemClick0(this, floor));
        secondImage.setOnClickListener(new HomeStyle3ItemClick1(this, floor));
        thirdImage.setOnClickListener(new HomeStyle3ItemClick2(this, floor));
        return super.getItemView(position, floor);
    }

    protected HomeStyle3() {
        super(null, null, null);
    }

}
