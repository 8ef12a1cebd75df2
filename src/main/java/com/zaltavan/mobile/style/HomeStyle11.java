/*
 * Binds a HomeSection2 of up to four Product3 entries into four image tiles. Each entry's image is
 * loaded at 300x300 through getResourceMinZoom, and each tile gets a per-position click listener
 * that receives the whole section. The first, third and fourth tiles load with roundOptions, and
 * the second with displayOptions.
 */
package com.zaltavan.mobile.style;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;

import java.util.ArrayList;

public class HomeStyle11 extends HomeStyle {

    private ImageView image1, image2, image3, image4;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions, roundOptions;

    /**
     * Passes null context, inflater and handler to the base.
     */
    protected HomeStyle11() {
        super(null, null, null);
    }

    @Override
    public View getView(int position, ArrayList data) {
        HomeSection2 item = (HomeSection2) data.get(position);
        // Each image gets a listener only when its item exists; the others have their listener
        // cleared.
        int count = item.getItems() == null ? 0 : item.getItems().size();
        // Example: a section with two items gives listeners to image1 and image2 and clears those
        // on image3 and image4.
        image1.setOnClickListener(count > 0 ? new HomeStyle11FirstItemClickListener(this,item) : null);
        image2.setOnClickListener(count > 1 ? new HomeStyle11SecondItemClickListener(this,item) : null);
        image3.setOnClickListener(count > 2 ? new HomeStyle11ThirdItemClickListener(this,item) : null);
        image4.setOnClickListener(count > 3 ? new HomeStyle11FourthItemClickListener(this,item) : null);
        // Tiles beyond the count are not reloaded, so with two items the third and fourth keep
        // whatever they showed before; a null list loads nothing.
        if (item.getItems() != null) {
            if (!item.getItems().isEmpty())
                imageLoader.displayImage(ResourceModule.getResourceMinZoom((((Product3) item.getItems().get(0)).getImageUrl()), 300, 300), image1, roundOptions);
            if (item.getItems().size() > 1)
                imageLoader.displayImage(ResourceModule.getResourceMinZoom((((Product3) item.getItems().get(1)).getImageUrl()), 300, 300), image2, displayOptions);
            if (item.getItems().size() > 2)
                imageLoader.displayImage(ResourceModule.getResourceMinZoom((((Product3) item.getItems().get(2)).getImageUrl()), 300, 300), image3, roundOptions);
            if (item.getItems().size() > 3)
                imageLoader.displayImage(ResourceModule.getResourceMinZoom((((Product3) item.getItems().get(3)).getImageUrl()), 300, 300), image4, roundOptions);
        }
        // Hands the section rather than the list to the base getView.
        return super.getView(position, item);
    }

}
