/*
 * Lays out a four-image promotion block and fills it from a section's items. The constructor
 * inflates the layout and sizes the images from the screen width: a tall left image, two right
 * images of equal width and a full-width bottom image. getView shows the block only when the
 * section has at least four items, then loads each image through ResourceModule.getResourceMinZoom
 * at 300 by 300 and attaches a click listener holding this style and the section.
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

public class StyleHome23 extends HomeStyle{
	private TextView titleText;
	private ImageView image0, image2, image3, image4;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener listener;
	private DisplayImageOptions displayOptions;
	private RelativeLayout layout;
	
	public StyleHome23(Context context, LayoutInflater layoutInflater, Handler mHandler,
			AnimateFirstDisplayListener displayImageListener, ImageLoader imageLoader) {
		super(context, layoutInflater, mHandler);
		
		setRootView(getLayoutInflater().inflate(R.layout.style_home_23,null));
		this.imageLoader=imageLoader;
		listener=displayImageListener;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		layout = (RelativeLayout) getRootView().findViewById(R.id.style23_layout);
		titleText = (TextView) getRootView().findViewById(R.id.style23_txt);
		image0 = (ImageView) getRootView().findViewById(R.id.style23_img1);
		image2 = (ImageView) getRootView().findViewById(R.id.style23_img2);
		image3 = (ImageView) getRootView().findViewById(R.id.style23_img3);
		image4 = (ImageView) getRootView().findViewById(R.id.style23_img4);

		// The first three widths split the screen width minus 27 dp in a 270:396 ratio out of 666,
		// and each height is the design height times width divided by the design width. With 1080
		// px and density 3, 999 px remain and image0 becomes 405 by 606.
		android.widget.RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) image0.getLayoutParams();
		param1.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*27)*(270.0/666));
		param1.height = (int) (404 /(1.0*270/((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*27)*(270.0/666))));
		image0.setLayoutParams(param1);
		
		// image2 and image3 both take the 396 part: 594 by 300 in the same example.
		android.widget.RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) image2.getLayoutParams();
		param2.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*27)*(396.0/666));
		param2.height = (int) (200 /(1.0*396/((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*27)*(396.0/666))));
		image2.setLayoutParams(param2);
		
		android.widget.RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) image3.getLayoutParams();
		param3.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*27)*(396.0/666));
		param3.height = (int) (200 /(1.0*396/((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*27)*(396.0/666))));
		image3.setLayoutParams(param3);
		
		// image4 spans the screen width minus 24 dp at a 672:198 ratio: 1008 by 297 at 1080 px and
		// density 3.
		android.widget.RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) image4.getLayoutParams();
		param4.width = (int) ((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*24));
		param4.height = (int) (198 /(1.0*672/((ZaltaVanApp.getInstance().getScreenWidth()-ZaltaVanApp.density*24))));
		image4.setLayoutParams(param4);
	}

	@Override
	public View getView(int position, ArrayList list) {
		// list.get(position) must be a HomeSection2; a null section, a null item list or fewer
		// than four items hides the whole block.
		com.zaltavan.mobile.model.HomeSection2 data = ((com.zaltavan.mobile.model.HomeSection2)list.get(position));
		if (data == null || data.getItems() == null || data.getItems().size() < 4) {
			
			layout.setVisibility(View.GONE);
		}else {
			// Items 0 to 3 go to image0, image2, image3 and image4 in that order; each listener
			// receives the whole section rather than the single item.
			layout.setVisibility(View.VISIBLE);
			if (data.getItems().size() > 0) {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(0).getImageUrl(), 300, 300), image0, displayOptions, listener);
				image0.setOnClickListener(new Home23PromoClick0(this, data));
			}
			if (data.getItems().size() > 1) {
				
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(1).getImageUrl(), 300, 300), image2, displayOptions, listener);
				image2.setOnClickListener(new Home23PromoClick1(this, data));
			}
			if (data.getItems().size() > 2) {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(2).getImageUrl(), 300, 300), image3, displayOptions, listener);
				image3.setOnClickListener(new Home23PromoClick2(this, data));
			}
			if (data.getItems().size() > 3) {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(data.getItems().get(3).getImageUrl(), 300, 300), image4, displayOptions, listener);
				image4.setOnClickListener(new Home23PromoClick3(this, data));
			}
		
		}
		// Called whether or not the block is hidden, so the caller still gets the inherited
		// getItemView result for this position.
		return super.getItemView(position, data);
	}
}
