/*
 * Binds a titled home-page section with up to three product images that open product pages by item
 * type. Image one loads with displayOptions, and images two and three load with
 * smallDisplayOptions. getView sets the section title, binds each of the first three products that
 * exists with a 300 by 300 image and a click listener, and ignores any later products. It returns
 * the superclass's getItemView for the section.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.activity.NewWebviewActivity;
import com.zaltavan.mobile.activity.PromotionDetailActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle7 extends HomeStyle {
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private TextView titleView;
	Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions smallDisplayOptions;

	protected HomeStyle7() {
		super(null, null, null);
	}

	@Override
	public View getView(int position, ArrayList list) {
		HomeSection2 sections = (HomeSection2) list.get(position);
		titleView.setText(sections.getTitle());
		// Slots are bound only up to the product count, and getProducts is dereferenced without a
		// null check.
		if (sections.getProducts().size() > 0) {

			final Product3 product1 = (Product3) sections.getProducts().get(0);
			// A null image URL skips loading, leaving the view's earlier image in place.
			if (product1.getImageUrl() != null) {
				imageLoader.displayImage(ResourceModule
						.getResourceMinZoom(product1.getImageUrl(), 300,
								300), image1, displayOptions,
						displayListener);
			}
			image1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent i = new Intent();
					i.putExtra("nid", product1.getNid());
					i.putExtra("title", product1.getTitle());
					// The default label comes first, but Java still matches the ARTICLE and
					// PROMOTION cases, so only other item types return without starting an
					// activity.
					switch (product1.getItemType()) {
					default:
						return;
					case Product3.ITEMTYPE_ARTICLE:
						// Only articles carry isFromHome; promotions get just nid and title.
						i.putExtra("isFromHome", true);
						i.setClass(context, NewWebviewActivity.class);
						break;

					case Product3.ITEMTYPE_PROMOTION:
						i.setClass(context, PromotionDetailActivity.class);
						break;

					}
					context.startActivity(i);
				}
			});
		}
		if (sections.getProducts().size() > 1) {

			final Product3 product2 = (Product3) sections.getProducts().get(1);
			if (product2.getImageUrl() != null) {
				imageLoader.displayImage(ResourceModule
						.getResourceMinZoom(product2.getImageUrl(), 300,
								300), image2, smallDisplayOptions,
						displayListener);
			}
			image2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent i = new Intent();
					i.putExtra("nid", product2.getNid());
					i.putExtra("title", product2.getTitle());
					switch (product2.getItemType()) {
					default:
						return;
					case Product3.ITEMTYPE_ARTICLE:
						i.putExtra("isFromHome", true);
						i.setClass(context, NewWebviewActivity.class);
						break;

					case Product3.ITEMTYPE_PROMOTION:
						i.setClass(context, PromotionDetailActivity.class);
						break;

					}
					context.startActivity(i);
				}
			});
		}
		if (sections.getProducts().size() > 2) {
			// Each product is captured as a final local at bind time. Replacing entries in the
			// section's list after binding therefore does not change which product a click opens.
			final Product3 product3 = (Product3) sections.getProducts().get(2);
			if (product3.getImageUrl() != null) {
				imageLoader.displayImage(ResourceModule
						.getResourceMinZoom(product3.getImageUrl(), 300,
								300), image3, smallDisplayOptions,
						displayListener);
			}
			image3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent();
					i.putExtra("nid", product3.getNid());
					i.putExtra("title", product3.getTitle());
					switch (product3.getItemType()) {
					default:
						return;
					case Product3.ITEMTYPE_ARTICLE:
						i.putExtra("isFromHome", true);
						i.setClass(context, NewWebviewActivity.class);
						break;

					case Product3.ITEMTYPE_PROMOTION:
						i.setClass(context, PromotionDetailActivity.class);
						break;

					}
					context.startActivity(i);
				}
			});

		}

		return super.getItemView(position, sections);
	}
}
