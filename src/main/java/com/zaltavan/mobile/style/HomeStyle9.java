/*
 * Binds a home-page section as three product images, each opening the product's web page. When the
 * section has products, getView loads the first three products' images at 300 by 300. It then
 * attaches a listener to each image that always opens NewWebviewActivity with isFromHome, nid and
 * title, and returns the superclass's getItemView for the section.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.activity.NewWebviewActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

/**
 * 三个商品
 */
public class HomeStyle9 extends HomeStyle {
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener displayListener;

	protected HomeStyle9() {
		super(null, null, null);

	}

	@Override
	public View getView(int position, ArrayList list) {
		final HomeSection2 section = (HomeSection2) list.get(position);
		// The guard only rules out a null or empty list. The body still reads indices 1 and 2, so
		// a section needs three products once it has any.
		if (section.getProducts() != null && !section.getProducts().isEmpty()) {
			if (((Product3) section.getProducts().get(0)).getImageUrl() != null) {
				imageLoader.displayImage(ResourceModule
						.getResourceMinZoom(((Product3) section.getProducts().get(0)).getImageUrl(),
								300, 300), image1, displayOptions,
						displayListener);
			}

			// Each image URL is checked for null separately, so one product without an image does
			// not stop the others from loading.
			if (((Product3) section.getProducts().get(1)).getImageUrl() != null) {
				imageLoader.displayImage(ResourceModule
						.getResourceMinZoom(((Product3) section.getProducts().get(1)).getImageUrl(),
								300, 300), image2, displayOptions,
						displayListener);
			}
			if (((Product3) section.getProducts().get(2)).getImageUrl() != null) {
				imageLoader.displayImage(ResourceModule
						.getResourceMinZoom(((Product3) section.getProducts().get(2)).getImageUrl(),
								300, 300), image3, displayOptions,
						displayListener);
			}

		}
		// Listeners are attached even when the guard skipped the images. They read the section's
		// products at click time, so a click needs the product at that index to exist then.
		image1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent =new Intent();
                intent.putExtra("isFromHome", true);
				intent.putExtra("nid", ((Product3) section.getProducts().get(0)).getNid());
				intent.putExtra("title", ((Product3) section.getProducts().get(0)).getTitle());
				intent.setClass(context, NewWebviewActivity.class);
				context.startActivity(intent);
			}
		});
		image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent =new Intent();
                intent.putExtra("isFromHome", true);
				intent.putExtra("nid", ((Product3) section.getProducts().get(1)).getNid());
				intent.putExtra("title", ((Product3) section.getProducts().get(1)).getTitle());
				intent.setClass(context, NewWebviewActivity.class);
				context.startActivity(intent);
			}
		});
		image3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent =new Intent();
                intent.putExtra("isFromHome", true);
				intent.putExtra("nid", ((Product3) section.getProducts().get(2)).getNid());
				intent.putExtra("title", ((Product3) section.getProducts().get(2)).getTitle());
				intent.setClass(context, NewWebviewActivity.class);
				context.startActivity(intent);
			}
		});

		return super.getItemView(position, section);
	}

}
