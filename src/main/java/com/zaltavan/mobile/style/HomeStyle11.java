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
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions, roundOptions;

    protected HomeStyle11() {
        super(null, null, null);
    }

    @Override
    public View getView(int position, ArrayList data) {
        HomeSection2 item = (HomeSection2) data.get(position);
        // Listeners are attached before the null check, so all four images get one even when there
        // are no items.
        image1.setOnClickListener(new HomeStyle11FirstItemClickListener(this,item));
        image2.setOnClickListener(new HomeStyle11SecondItemClickListener(this,item));
        image3.setOnClickListener(new HomeStyle11ThirdItemClickListener(this,item));
        image4.setOnClickListener(new HomeStyle11FourthItemClickListener(this,item));
        // Each image loads only if its index exists, and missing entries leave that image
        // unloaded. Images 1, 3 and 4 use roundOptions, while image 2 uses displayOptions.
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
        return super.getView(position, item);
    }

}
