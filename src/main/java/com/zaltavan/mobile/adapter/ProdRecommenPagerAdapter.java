/*
 * Shows a product list as pages of six in a three-column grid. Each page has its own
 * BrandRecommendAdapter built from that page's slice. The page count comes from the constructor,
 * separately from the list size. Every instantiateItem call replaces the recyclerView,
 * brandAdapter and layoutManager fields with the newest page's objects.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

public class ProdRecommenPagerAdapter extends PagerAdapter {
	Context context;
	private int pageCount;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener;

	private int spanCount;

	public ProdRecommenPagerAdapter(Context context, int spanCount, AnimateFirstDisplayListener animateFirstDisplayListener,
									ImageLoader imageLoader2, DisplayImageOptions _displayOptions, int count, ArrayList products) {
		this.context = context;
		this.spanCount = spanCount;
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader2;
		displayListener = animateFirstDisplayListener;
		displayOptions = _displayOptions;
		pageCount = count;
		this.products = products;
	}

	private RecyclerView recyclerView;
	private BrandRecommendAdapter brandAdapter;
	private GridLayoutManager layoutManager;

	/**
	 * Field initializers run before the constructor body, so the constructor's products argument
	 * replaces this empty list.
	 */
	ArrayList products = new ArrayList();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View imageLayout = inflater.inflate(R.layout.prod_rec_pager_item, null);

		recyclerView = (RecyclerView) imageLayout.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);

		layoutManager = new GridLayoutManager(context, 3);
		recyclerView.addItemDecoration(new DividerItemDecoration(context,
				1, R.color.white));
		recyclerView.addItemDecoration(new DividerItemDecoration(context,
				0, R.color.white));

		recyclerView.setLayoutManager(layoutManager);

		// Six products per page
		ArrayList list = new ArrayList();

		for (int j = 0; j < 6; j++) {
			// Page 1 of an 8-product list takes only indices 6 and 7. Indices at or past the list
			// size are skipped, so a page beyond the data is empty.
			if (products.size() > position * 6 + j) {
				list.add(products.get(position * 6 + j) );
			}
		}

		brandAdapter = new BrandRecommendAdapter(context, imageLoader, displayListener, displayOptions, list);

		recyclerView.setAdapter(brandAdapter);

		recyclerView.setHorizontalScrollBarEnabled(false);

		// The listener gets the page index, not the slice; for example, 1 for the second page.
		brandAdapter.setOnRecyclerViewListener(new RecommendItemClickListener(this, position));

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

	/**
	 * No getItemPosition override exists here. The default POSITION_UNCHANGED keeps existing pages
	 * after notifyDataSetChanged, while the other pagers rebuild theirs.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
