/*
 * Binds a home-page section as three product tiles, each a RelativeLayout holding an image and a
 * title, and opens a product page when a tile is tapped. getView looks up all nine views in the
 * root view on every call and stores them in the fields. It then loads each product's image at 150
 * by 150, sets the three titles, and attaches click listeners to the tiles. The code reads
 * products 0 to 2 with no size check, so each section needs at least three products. The section
 * is then passed to the superclass's getItemView for the returned view.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.NewWebviewActivity;
import com.zaltavan.mobile.activity.PromotionDetailActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle8 extends HomeStyle {
	Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener displayListener;
	private TextView titleView1;
	private TextView titleView2;
	private TextView titleView3;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private RelativeLayout linear1, linear2, linear3;

	protected HomeStyle8() {
		super(null, null, null);
	}

	@Override
	public View getView(int position, ArrayList list) {
		final HomeSection2 section = (HomeSection2) list.get(position);
		// Looking the views up on each call ties the fields to whatever root view getRootView
		// returns at that moment.
		image1 = (ImageView) getRootView().findViewById(R.id.home_style8_img1);
		image2 = (ImageView) getRootView().findViewById(R.id.home_style8_img2);
		image3 = (ImageView) getRootView().findViewById(R.id.home_style8_img3);
		titleView1 = (TextView) getRootView().findViewById(
				R.id.home_style8_text1);
		titleView2 = (TextView) getRootView().findViewById(
				R.id.home_style8_text2);
		titleView3 = (TextView) getRootView().findViewById(
				R.id.home_style8_text3);
		linear1 = (RelativeLayout) getRootView().findViewById(
				R.id.home_style8_linear1);
		linear2 = (RelativeLayout) getRootView().findViewById(
				R.id.home_style8_linear2);
		linear3 = (RelativeLayout) getRootView().findViewById(
				R.id.home_style8_linear3);
		// The image URL goes to getResourceMinZoom without a null check, requested at 150 by 150.
		imageLoader
				.displayImage(ResourceModule.getResourceMinZoom(((Product3) section.getProducts()
						.get(0)).getImageUrl(), 150, 150), image1,
						displayOptions, displayListener);
		imageLoader
				.displayImage(ResourceModule
						.getResourceMinZoom(((Product3) section.getProducts().get(1)).getImageUrl(), 150, 150),
						image2, displayOptions, displayListener);
		imageLoader
				.displayImage(ResourceModule.getResourceMinZoom(((Product3) section.getProducts()
						.get(2)).getImageUrl(), 150, 150), image3,
						displayOptions, displayListener);
		// Titles come from the products themselves, in the same order as the images.
		titleView1.setText(((Product3) section.getProducts().get(0)).getTitle());
		titleView2.setText(((Product3) section.getProducts().get(1)).getTitle());
		titleView3.setText(((Product3) section.getProducts().get(2)).getTitle());

		// Listeners read the product from the section list at click time, so the list's contents
		// at that moment decide what opens.
		linear1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent();
				i.putExtra("nid", ((Product3) section.getProducts().get(0)).getNid());
				i.putExtra("title", ((Product3) section.getProducts().get(0)).getTitle());
				// Articles open NewWebviewActivity with isFromHome set, and promotions open
				// PromotionDetailActivity. With no default, any other item type reaches
				// startActivity with an intent that carries only nid and title and has no target
				// class.
				switch (((Product3) section.getProducts().get(0)).getItemType()) {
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
		linear2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent();
				i.putExtra("nid", ((Product3) section.getProducts().get(1)).getNid());
				i.putExtra("title", ((Product3) section.getProducts().get(1)).getTitle());
				switch (((Product3) section.getProducts().get(1)).getItemType()) {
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
		linear3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent();
				i.putExtra("nid", ((Product3) section.getProducts().get(2)).getNid());
				i.putExtra("title", ((Product3) section.getProducts().get(2)).getTitle());
				switch (((Product3) section.getProducts().get(2)).getItemType()) {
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

		return super.getItemView(position, section);
	}
}
