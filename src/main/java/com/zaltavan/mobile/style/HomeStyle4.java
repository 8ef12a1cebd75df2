/*
 * Binds one home-page section that shows a main banner image above three product images, each
 * product image opening a web page for that product. getView takes the section at the given
 * position, loads the banner from the section's image URL and the first three products' images
 * through the shared ImageLoader, then wires a click listener to each product image. The section
 * is then handed to the superclass's getItemView for the returned view. The code reads products 0,
 * 1 and 2 without a size check, so a section is expected to carry at least three products.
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

public class HomeStyle4 extends HomeStyle {
	private ImageView mainImage;// 活动主图
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener displayListener;
	Context context;

	protected HomeStyle4() {
		super(null, null, null);

	}

	@Override
	public View getView(int position, ArrayList list) {
		// The list holds HomeSection2 items; any other element type fails this cast with a
		// ClassCastException.
		final HomeSection2 section = (HomeSection2) list.get(position);

		imageLoader.displayImage(
				ResourceModule.getResource(section.getImageUrl()),
				mainImage, displayOptions, displayListener);
		// Product images are requested at 600 by 600 through getResourceMinZoom. A product with a
		// null image URL skips the load, so its ImageView keeps whatever it showed before.
		if (((Product3) section.getProducts().get(0)).getImageUrl() != null) {
			imageLoader.displayImage(
					ResourceModule.getResourceMinZoom(((Product3) section.getProducts().get(0)).getImageUrl(),
							600, 600), image1, displayOptions, displayListener);
		}
		if (((Product3) section.getProducts().get(1)).getImageUrl() != null) {
			imageLoader.displayImage(
					ResourceModule.getResourceMinZoom(((Product3) section.getProducts().get(1)).getImageUrl(),
							600, 600), image2, displayOptions, displayListener);
		}
		if (((Product3) section.getProducts().get(2)).getImageUrl() != null) {
			imageLoader.displayImage(
					ResourceModule.getResourceMinZoom(((Product3) section.getProducts().get(2)).getImageUrl(),
							600, 600), image3, displayOptions, displayListener);
		}

		// Each listener reads the product from the section when clicked, not when bound. It always
		// targets NewWebviewActivity with isFromHome set and passes the product's nid and title.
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
