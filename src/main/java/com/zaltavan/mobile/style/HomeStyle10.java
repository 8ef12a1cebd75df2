/*
 * Binds a HomeSection2 into a two-tile view. Up to two Product3 entries each get an image loaded
 * at 300x300 through getResourceMinZoom, a title and a click listener built from the whole
 * section. The views are looked up from the root view on every getView call, and the only
 * constructor here hands null context, inflater and handler to the base.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;

import java.util.ArrayList;

public class HomeStyle10 extends HomeStyle {

    private ImageView image1;
    private ImageView image2;
    private TextView text1;
    private TextView text2;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    Context context2;

    /**
     * getView calls findViewById on getRootView, so a root view must be set before the first bind.
     */
    protected HomeStyle10() {
        super(null, null, null);
    }

    @Override
    public View getView(int position, ArrayList data) {
        HomeSection2 item = (HomeSection2) data.get(position);
        // These lookups repeat on every bind instead of being cached once.
        image1 = (ImageView) getRootView().findViewById(R.id.home_style10_image1);
        image2 = (ImageView) getRootView().findViewById(R.id.home_style10_image2);
        text1 = (TextView) getRootView().findViewById(R.id.home_style10_text1);
        text2 = (TextView) getRootView().findViewById(R.id.home_style10_text2);
        // A non-empty list shows its first Product3; the second image, title and click listener
        // are bound only when index 1 exists. An empty title leaves the previous text in place.
        if (item.getItems() != null && !item.getItems().isEmpty()) {
            imageLoader.displayImage(ResourceModule.getResourceMinZoom((((Product3) item.getItems().get(0)).getImageUrl()), 300, 300), image1, displayOptions);
            if (item.getItems().size() > 1)
                imageLoader.displayImage(ResourceModule.getResourceMinZoom((((Product3) item.getItems().get(1)).getImageUrl()), 300, 300), image2, displayOptions);
            if (!TextUtils.isEmpty((((Product3) item.getItems().get(0)).getTitle()))) {
                text1.setText((((Product3) item.getItems().get(0)).getTitle()));
            }
            if (item.getItems().size() > 1 && !TextUtils.isEmpty((((Product3) item.getItems().get(1)).getTitle()))) {
                text2.setText((((Product3) item.getItems().get(1)).getTitle()));
            }
            image1.setOnClickListener(new HomeStyle10FirstItemClickListener(this, item));
            // Clearing the listener, rather than leaving it, stops a listener from an earlier
            // two-item section from firing on a one-item section.
            image2.setOnClickListener(item.getItems().size() > 1 ? new HomeStyle10SecondItemClickListener(this, item) : null);
        }
        // Passes the section itself, not the list, to the base getView.
        return super.getView(position, item);
    }

}
