/*
 * Lays a section's products out in a swipeable pager with a circle indicator below it. Each bind
 * sizes the pager from the product count, builds a fresh page adapter for the computed number of
 * pages and fills its recommendList. It then configures the indicator, which is hidden when there
 * is only one page. The adapter, pager and indicator are fields shared across binds, so each call
 * replaces the adapter set by the previous one.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.HomeStyle16PageAdapter;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.ui.CirclePageIndicatorLoo;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle16 extends HomeStyle {

    private Context context6;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener animateListener;
    private ViewPager viewPager;
    private HomeStyle16PageAdapter pageAdapter;
    private CirclePageIndicatorLoo indicator;
    private int imageHeight;

    /**
     * Uses one of two fixed heights: 85dp for five products or fewer, 166dp otherwise, scaled by
     * ZaltaVanApp.density. At density 2.0 that gives 170px or 332px. The pager width is set to the
     * full screen width.
     */
    private void updateHeight(int productSize) {
        if (productSize <= 5) {
            imageHeight = (int) (85 * ZaltaVanApp.density);
        }
        else {
            imageHeight = (int) (166 * ZaltaVanApp.density);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = ZaltaVanApp.getInstance().getScreenWidth();
        params.height = imageHeight;
        viewPager.setLayoutParams(params);

    }

    @Override
    public View getView(final int position, ArrayList<HomeSection2> homeSection3s) {
        final HomeSection2 homeSection3 = homeSection3s.get(position);
        // Up to ten products fit on one page. Above that the count is size/10 rounded up, so 25 products
        // give 3 pages.
        int pageCount=1;

        // The guard also keeps the count at 1 for an empty section, where (0 + 9) / 10 would give
        // 0 pages.
        if(homeSection3.getProducts().size()>10){
            pageCount= (homeSection3.getProducts().size() + 9) / 10 ;
        }


        // Must run before the adapter is built, since the adapter takes imageHeight as computed
        // here. The height threshold of five is separate from the ten-per-page split, so 8
        // products get the taller 166dp pager on a single page.
        updateHeight(homeSection3.getProducts().size());

        pageAdapter = new HomeStyle16PageAdapter(context6,imageHeight,animateListener,this.imageLoader,displayOptions,pageCount);
        viewPager.setAdapter(pageAdapter);
        // The list is filled after setAdapter, and notifyDataSetChanged at the end makes the pager
        // pick up the products.
        pageAdapter.recommendList.clear();
        pageAdapter.recommendList.addAll(homeSection3.getProducts());

        indicator.setPageCount(pageCount);
        indicator.setViewPager(viewPager);
        indicator.setFillColor(0xffff0000);
        indicator.setPageColor(getContext().getResources()
                .getColor(R.color.font_color_light_grey), true);

        // A 3dp radius: at density 2.0 the dots are 6px in radius.
        indicator.setRadius(3 * ZaltaVanApp.getInstance().density);
        indicator.setPageChangeListener(new HomeStyle16PageChangeListener(HomeStyle16.this));
        if(pageCount==1){
            indicator.setVisibility(View.GONE);
        }else {
            indicator.setVisibility(View.VISIBLE);
        }

        pageAdapter.notifyDataSetChanged();

        return super.getView(position, homeSection3);
    }

    protected HomeStyle16() {
        super(null, null, null);
    }



}
