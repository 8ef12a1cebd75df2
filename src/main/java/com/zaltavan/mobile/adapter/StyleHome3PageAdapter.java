/*
 * A ViewPager adapter that splits items into pages of ten and shows each page as a five-column
 * grid backed by a new StyleHome3Adapter. The page count comes from the constructor, not from
 * items, so the caller must fill items and pass a matching count. instantiateItem builds a fresh
 * grid, adapter and click listener for each page. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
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

public class StyleHome3PageAdapter extends PagerAdapter {


    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private AnimateFirstDisplayListener imageListener;
    private LayoutInflater inflater;
    Context context;

    private int cellWidth;
    private int pageHeight;                                        //page高度
    private int pageCount;                                        //page数
    /**
     * Each instantiateItem call overwrites recyclerView, adapter and layoutManager, so they refer
     * only to the page built most recently.
     */
    private RecyclerView recyclerView;
    /**
     * Page n shows indexes n*10 through n*10+9 of this list.
     */
    public ArrayList items = new ArrayList();          //数据
    private StyleHome3Adapter adapter;
    private GridLayoutManager layoutManager;
    private int selectedPage = 0;

    public StyleHome3PageAdapter(Context context, int pageHeight, AnimateFirstDisplayListener imageListener, ImageLoader imageLoader, DisplayImageOptions imageOptions, int hot_tag) {
        this.pageHeight = pageHeight;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        this.imageOptions = imageOptions;
        // The last constructor argument becomes the number of pages as it stands.
        this.pageCount = hot_tag;

    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.style_home3_page, null);
        // Five cells share the screen width minus 120 dp; a 1080 px screen at density 3 gives
        // (1080 - 360) / 5 = 144 px.
        cellWidth = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - 120 * ZaltaVanApp.density) / 5);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(context,5);
        // The decorations go onto this page's newly inflated RecyclerView, so they do not pile up
        // across pages.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.color.white));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0, R.color.white));

        adapter = new StyleHome3Adapter(imageLoader, imageListener, imageOptions);
        recyclerView.setLayoutManager(layoutManager);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = ZaltaVanApp.getInstance().getScreenWidth();
        params.height = pageHeight;
        recyclerView.setLayoutParams(params);

        //按页面大小算第n页显示的数据
        int pages = 0;
        if (items.size() > 10) {
            pages = items.size() / 10 + 1;
        }
        //找到每页第一个点和最后一点，加入adapter
        ArrayList pageItems = new ArrayList();
        // A page covers indexes from position*10 up to, but not including, the smaller of
        // (position+1)*10 and items.size(). With 23 items, page 2 gets indexes 20 to 22, and page
        // 3 gets an empty grid.
        int fromIndex = position * 10;
        int toIndex = (position + 1) * 10;
        if (toIndex > items.size()) toIndex = items.size();
        //拿到第position页对应的数据
        for (int i = fromIndex; i < toIndex; i++) {
            pageItems.add(items.get(i));
        }
        // The adapter is new, so this clear only empties its default list.
        adapter.items.clear();
        adapter.items.addAll(pageItems);

        recyclerView.setAdapter(adapter);
        recyclerView.setHorizontalScrollBarEnabled(false);
        // The listener gets this page's own item list, whose indexes match the positions set on
        // the page's holders.
        adapter.setOnRecyclerViewListener(new StyleHome3ItemClickListener(this, pageItems));
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to PagerAdapter.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }

}
