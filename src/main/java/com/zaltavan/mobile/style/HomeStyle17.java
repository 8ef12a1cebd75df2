/*
 * Shows a section's own image and title, not its products, in a fixed image and text view, then
 * returns the base getView result.
 */
package com.zaltavan.mobile.style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle17 extends HomeStyle {
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener animateListener;

    @Override
    public View getView(final int position, ArrayList<HomeSection2> homeSection3s) {
        final HomeSection2 homeSection3 = homeSection3s.get(position);

    // Both views are looked up on each bind, so the root view must already contain the style17
    // layout.
    ImageView img17 = (ImageView) getRootView().findViewById(R.id.style17_img);
    TextView txt_title17 = (TextView) getRootView().findViewById(R.id.style17_text);

    // The image comes from the section itself and is requested at the same 300, 300 size that the
    // product-based styles pass to ResourceModule.
    imageLoader.displayImage(ResourceModule.getResourceMinZoom(homeSection3.getImageUrl(), 300, 300), img17, displayOptions, animateListener);
    txt_title17.setText(homeSection3.getTitle());




    return super.getView(position, homeSection3);
}

    protected HomeStyle17() {
        super(null, null, null);
    }



}
