/*
 * Lays out a promotion block of one wide banner above three equal tiles and fills it from a
 * section's items. The constructor inflates the layout and sizes the four images from the screen
 * width and the display density. getView hides the block unless the section holds at least four
 * items, otherwise loads each image through ResourceModule.getResourceMinZoom at 300 by 300 and
 * attaches a click listener built with this style and the whole section.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StyleHome24 extends HomeStyle {
	private TextView titleText;
	private ImageView image0, image1, image2, image3;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener listener;
	private DisplayImageOptions displayOptions;
	private RelativeLayout layout;

	public StyleHome24(Context context, LayoutInflater layoutInflater, Handler mHandler,
			AnimateFirstDisplayListener displayImageListener, ImageLoader imageLoader) {
		super(context, layoutInflater, mHandler);

		setRootView(getLayoutInflater().inflate(R.layout.style_home_24, null));
		this.imageLoader = imageLoader;
		listener = displayImageListener;
		// Bitmaps decode as RGB_565, and loading, empty-URI and failure states all show the same
		// placeholder.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		layout = (RelativeLayout) getRootView().findViewById(R.id.style24_layout);
		titleText = (TextView) getRootView().findViewById(R.id.style24_txt);
		image0 = (ImageView) getRootView().findViewById(R.id.style24_img0);
		image1 = (ImageView) getRootView().findViewById(R.id.style24_img1);
		image2 = (ImageView) getRootView().findViewById(R.id.style24_img2);
		image3 = (ImageView) getRootView().findViewById(R.id.style24_img3);

		// The banner takes the screen width minus 24 dp at a 672:218 ratio, with height equal to
		// 218 times width divided by 672: at 1080 px and density 3 that is 1008 by 327.
		android.widget.RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) image0.getLayoutParams();
		param1.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 24));
		param1.height = (int) (218 / (1.0 * 672 / ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 24))));
		image0.setLayoutParams(param1);

		// Each tile takes a third of the screen width minus 30 dp, with height equal to 260 times
		// width divided by 218: in the same example 990 / 3 gives 330 px wide, and 393.58
		// truncates to 393 px tall.
		android.widget.RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) image1.getLayoutParams();
		param2.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 30) / 3);
		param2.height = (int) (260 / (1.0 * 218 / ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 30) / 3)));
		image1.setLayoutParams(param2);

		android.widget.RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) image2.getLayoutParams();
		param3.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 30) / 3);
		param3.height = (int) (260 / (1.0 * 218 / ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 30) / 3)));
		image2.setLayoutParams(param3);

		android.widget.RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) image3.getLayoutParams();
		param4.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 30) / 3);
		param4.height = (int) (260 / (1.0 * 218 / ((ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 30) / 3)));
		image3.setLayoutParams(param4);
	}

	@Override
	public View getView(int position, ArrayList list) {
		// list.get(position) must be a HomeSection2, otherwise this cast throws
		// ClassCastException.
		com.zaltavan.mobile.model.HomeSection2 data = ((com.zaltavan.mobile.model.HomeSection2) list.get(position));
		// A null section, a null item list or fewer than four items hides the whole block and
		// skips image loading.
		if (data == null || data.getItems() == null || data.getItems().size() < 4) {

			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			// Items 0 to 3 map to image0 to image3 in order; each Home24PromoClick listener gets
			// this style and the full section, not just its own item.
			if (data.getItems().size() > 0) {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(0)
						.getImageUrl(), 300, 300), image0, displayOptions, listener);
				image0.setOnClickListener(new Home24PromoClick0(this, data));
			} else {
				layout.setVisibility(View.GONE);
			}
			if (data.getItems().size() > 1) {

				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(1)
						.getImageUrl(), 300, 300), image1, displayOptions, listener);
				image1.setOnClickListener(new Home24PromoClick1(this, data));
			} else {
				layout.setVisibility(View.GONE);
			}
			if (data.getItems().size() > 2) {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(2)
						.getImageUrl(), 300, 300), image2, displayOptions, listener);
				image2.setOnClickListener(new Home24PromoClick2(this, data));
			} else {
				layout.setVisibility(View.GONE);
			}
			if (data.getItems().size() > 3) {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(3)
						.getImageUrl(), 300, 300), image3, displayOptions, listener);
				image3.setOnClickListener(new Home24PromoClick3(this, data));
			} else {
				layout.setVisibility(View.GONE);
			}

		}
		// Called whether the block is shown or hidden, so the caller always gets the inherited
		// getItemView result for this position.
		return super.getItemView(position, data);
	}
}
