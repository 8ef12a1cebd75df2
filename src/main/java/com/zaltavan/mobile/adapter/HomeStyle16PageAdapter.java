/*
 * Splits recommendList into pages of ten and shows each page as a five-column grid backed by its
 * own HomeStyle16Adapter. The page count comes from the constructor, not from the list size, and a
 * page beyond the data is shown empty. recommendList is read when each page is instantiated. Every
 * instantiateItem call overwrites the recyclerView, innerAdapter and layoutManager fields, so they
 * refer only to the most recently built page.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

public class HomeStyle16PageAdapter extends PagerAdapter {
    Context context;
    private int pageCount;
    private LayoutInflater inflater;
    private int pageHeight;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;


    public HomeStyle16PageAdapter(Context context, int pageHeight, AnimateFirstDisplayListener animateFirstDisplayListener, ImageLoader imageLoader2, DisplayImageOptions _displayOptions, int count) {
        this.pageHeight = pageHeight;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader2;
        displayListener = animateFirstDisplayListener;
        displayOptions = _displayOptions;
        pageCount = count;

    }

    private RecyclerView recyclerView;
    private HomeStyle16Adapter innerAdapter;
    private GridLayoutManager layoutManager;

    private int cellWidth;
    private int firstPosition = 0;

    public ArrayList recommendList = new ArrayList();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.home_style16_page, null);
        // With a 1080-pixel screen and density 3, this is (1080 - 360) / 5 = 144 pixels.
        cellWidth = (int) (((ZaltaVanApp.getInstance().getScreenWidth()) - 120.0F * ZaltaVanApp.density) / 5.0F);
        recyclerView = (RecyclerView) imageLayout.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(context, 5);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.color.white));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0, R.color.white));

        innerAdapter = new HomeStyle16Adapter(imageLoader, displayListener, displayOptions);

        recyclerView.setLayoutManager(layoutManager);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The grid spans the full screen width, and its height is the pageHeight given to the
        // constructor.
        lp.width = ZaltaVanApp.getInstance().getScreenWidth();
        lp.height = pageHeight;
        recyclerView.setLayoutParams(lp);

        int totalpage = 1;

        if (recommendList.size() > 10) {
            totalpage = recommendList.size() / 10 + 1;
        }
        // Ten items per page
        ArrayList list = new ArrayList();
        // Page position selects indices position*10 through position*10+9 and skips those past the
        // end. Page 2 of a 23-item list gets items 20, 21 and 22.
        for (int i = position * 10; i < (position + 1) * 10; i++) {
            if (i < recommendList.size()) {
                list.add(recommendList.get(i) );
            }
        }

        // The inner adapter is new for each page, so each page holds its own copy of its slice.
        innerAdapter.items.clear();
        innerAdapter.items.addAll(list );
        recyclerView.setAdapter(innerAdapter);


        recyclerView.setHorizontalScrollBarEnabled(false);

        // The click listener is built with this page's slice, not the whole recommendList.
        innerAdapter.setOnRecyclerViewListener(new PageItemClickListener(this, list));

        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so changes to recommendList show on pages
        // already created.
        return PagerAdapter.POSITION_NONE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are not passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
