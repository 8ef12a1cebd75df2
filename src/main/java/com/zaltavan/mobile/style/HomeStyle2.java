/*
 * Fills a four-image home floor. getView takes the section at the given position, looks up four
 * image views in the content view and loads each product's picture at a 300 by 300 size through
 * the image loader. It then attaches one click class per image, each given this style and the
 * floor. The floor must hold at least four products, or get(3) throws IndexOutOfBoundsException.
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

public class HomeStyle2 extends HomeStyle {
    /**展示4个商品*/
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    Context context;
    private DisplayImageOptions options;
    /**
     * The loader is the process-wide ImageLoader singleton returned by getInstance.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener animateFirstListener;

    @Override
    public View getView(int position, ArrayList floorAll) {
        HomeSection2 floor = (HomeSection2) floorAll.get(position);

        // The views are looked up again on every call, so these fields always point into the
        // current content view.
        this.firstImage = (ImageView) super.getContentView().findViewById(R.id.home_style2_image0);
        this.secondImage = (ImageView) super.getContentView().findViewById(R.id.home_style2_image1);
        this.thirdImage = (ImageView) super.getContentView().findViewById(R.id.home_style2_image2);
        this.fourthImage = (ImageView) super.getContentView().findViewById(R.id.home_style2_image3);

        // A null picture URL skips loading, so that image view keeps whatever it already showed.
        if (((Product3) floor.getProducts().get(0)).getPictureUrl() != null) {
            this.imageLoader.displayImage(
                    ResourceModule.getResourceMinZoom(((Product3) floor.getProducts().get(0)).getPictureUrl(), 300, 300),
                    this.firstImage, this.options, this.animateFirstListener);
        }

        if (((Product3) floor.getProducts().get(1)).getPictureUrl() != null) {
            this.imageLoader.displayImage(
                    ResourceModule.getResourceMinZoom(((Product3) floor.getProducts().get(1)).getPictureUrl(), 300, 300),
                    this.secondImage, this.options, this.animateFirstListener);
        }

        if (((Product3) floor.getProducts().get(2)).getPictureUrl() != null) {
            this.imageLoader.displayImage(
                    ResourceModule.getResourceMinZoom(((Product3) floor.getProducts().get(2)).getPictureUrl(), 300, 300),
                    this.thirdImage, this.options, this.animateFirstListener);
        }

        if (((Product3) floor.getProducts().get(3)).getPictureUrl() != null) {
            this.imageLoader.displayImage(
                    ResourceModule.getResourceMinZoom(((Product3) floor.getProducts().get(3)).getPictureUrl(), 300, 300),
                    this.fourthImage, this.options, this.animateFirstListener);
        }

        // Each image gets its own click class rather than one listener with an index; all four
        // receive the same floor, so each click is tied to the section bound in this call.
        this.firstImage.setOnClickListener(new HomeStyle2ItemClick0(this, floor));
        this.secondImage.setOnClickListener(new HomeStyle2ItemClick1(this, floor));
        this.thirdImage.setOnClickListener(new HomeStyle2ItemClick2(this, floor));
        this.fourthImage.setOnClickListener(new HomeStyle2ItemClick3(this, floor));
        // Returns getItemView for this floor, not the content view itself.
        return super.getItemView(position, floor);
    }

    protected HomeStyle2() {
        super(null, null, null);
    }

}
