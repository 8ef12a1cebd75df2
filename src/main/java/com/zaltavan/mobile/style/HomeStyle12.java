/*
 * Fills a section layout made of a title and ten fixed image slots from one HomeSection2, then
 * hands the view back through the base getView. Each of the first ten products drives the slot of
 * the same index. Its image is requested at 300 by 300 through ResourceModule and shown by the
 * shared ImageLoader. The slot also gets its own click listener class, bound to this style and the
 * whole section. Products past the tenth are ignored. Slots with no matching product are not
 * touched here, so they keep whatever image and listener they had.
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

public class HomeStyle12 extends HomeStyle {
    /**
     * ImageLoader.getInstance() returns the library's process-wide loader, so every style shares
     * the same loader and its request queue.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener animateListener;
    Context context3;

    @Override
    public View getView(final int position, final ArrayList<HomeSection2> homeSection3s) {
        // position must be a valid index into the list; get() throws IndexOutOfBoundsException
        // otherwise.
        final HomeSection2 homeSection3 = homeSection3s.get(position);

        // Views are looked up on every call rather than cached, so the root view must already hold
        // the style12 layout before getView runs.
        TextView txt_title = (TextView) getRootView().findViewById(R.id.home_style12_title);
        ImageView img12_1 = (ImageView) getRootView().findViewById(R.id.style12_img1);
        ImageView img12_2 = (ImageView) getRootView().findViewById(R.id.style12_img2);
        ImageView img12_3 = (ImageView) getRootView().findViewById(R.id.style12_img3);
        ImageView img12_4 = (ImageView) getRootView().findViewById(R.id.style12_img4);
        ImageView img12_5 = (ImageView) getRootView().findViewById(R.id.style12_img5);
        ImageView img12_6 = (ImageView) getRootView().findViewById(R.id.style12_img6);
        ImageView img12_7 = (ImageView) getRootView().findViewById(R.id.style12_img7);
        ImageView img12_8 = (ImageView) getRootView().findViewById(R.id.style12_img8);
        ImageView img12_9 = (ImageView) getRootView().findViewById(R.id.style12_img9);
        ImageView img12_10 = (ImageView) getRootView().findViewById(R.id.style12_img10);

        if(homeSection3!=null){
            // A null title leaves the text view with whatever it showed before, which matters when
            // the same root view is rebound to another section.
            if(homeSection3.getTitle()!=null){
                txt_title.setText(homeSection3.getTitle());
            }

        }

        // Each size check guards the get() that follows: a section with three products fills slots
        // 1 to 3 and skips the other seven blocks.
        if(homeSection3.getProducts().size()>0){
            final Product3 product3 = homeSection3.getProducts().get(0);
            // A product with no image URL still gets its click listener; only the image request is
            // skipped.
            if(product3.getImageUrl()!=null){
                // The same 300, 300 pair is passed to ResourceModule for all ten slots, so every
                // slot requests one image size regardless of its on-screen size.
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_1, displayOptions, animateListener);
            }
            // The listener receives the section, not the product, and a separate listener class is
            // used per slot, Item0 for the first through Item9 for the tenth.
            img12_1.setOnClickListener(new HomeStyle12Item0ClickListener(HomeStyle12.this,homeSection3));
        }

        if(homeSection3.getProducts().size()>1){
            Product3 product3 = homeSection3.getProducts().get(1);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_2, displayOptions, animateListener);
            }
            img12_2.setOnClickListener(new HomeStyle12Item1ClickListener(HomeStyle12.this,homeSection3));

        }

        if(homeSection3.getProducts().size()>2){
            Product3 product3 = homeSection3.getProducts().get(2);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_3, displayOptions, animateListener);
            }
            img12_3.setOnClickListener(new HomeStyle12Item2ClickListener(HomeStyle12.this,homeSection3));

        }
        if(homeSection3.getProducts().size()>3){
            Product3 product3 = homeSection3.getProducts().get(3);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_4, displayOptions, animateListener);
            }
            img12_4.setOnClickListener(new HomeStyle12Item3ClickListener(HomeStyle12.this,homeSection3));

        }

        if(homeSection3.getProducts().size()>4){
            Product3 product3 = homeSection3.getProducts().get(4);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_5, displayOptions, animateListener);
            }
            img12_5.setOnClickListener(new HomeStyle12Item4ClickListener(HomeStyle12.this,homeSection3));

        }
        if(homeSection3.getProducts().size()>5){
            Product3 product3 = homeSection3.getProducts().get(5);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_6, displayOptions, animateListener);
            }
            img12_6.setOnClickListener(new HomeStyle12Item5ClickListener(HomeStyle12.this,homeSection3));

        }
        if(homeSection3.getProducts().size()>6){
            Product3 product3 = homeSection3.getProducts().get(6);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_7, displayOptions, animateListener);
            }
            img12_7.setOnClickListener(new HomeStyle12Item6ClickListener(HomeStyle12.this,homeSection3));

        }
        if(homeSection3.getProducts().size()>7){
            Product3 product3 = homeSection3.getProducts().get(7);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_8, displayOptions, animateListener);
            }
            img12_8.setOnClickListener(new HomeStyle12Item7ClickListener(HomeStyle12.this,homeSection3));

        }
        if(homeSection3.getProducts().size()>8){
            Product3 product3 = homeSection3.getProducts().get(8);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_9, displayOptions, animateListener);
            }
            img12_9.setOnClickListener(new HomeStyle12Item8ClickListener(HomeStyle12.this,homeSection3));

        }
        // The tenth product is the last one shown; an eleventh or later product never reaches the
        // layout.
        if(homeSection3.getProducts().size()>9){
            Product3 product3 = homeSection3.getProducts().get(9);
            if(product3.getImageUrl()!=null){
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(product3.getImageUrl(),300,300), img12_10, displayOptions, animateListener);
            }
            img12_10.setOnClickListener(new HomeStyle12Item9ClickListener(HomeStyle12.this,homeSection3));

        }

        // The base getView takes the single section rather than the list, and its result is what
        // the caller receives.
        return super.getView(position, homeSection3);
    }

    /**
     * Passes null for all three base constructor arguments. Apart from the image loader, none of
     * the fields used by getView are set here.
     */
    protected HomeStyle12() {
        super(null, null, null);
    }



}
