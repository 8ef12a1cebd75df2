/*
 * Displays one full-screen-width image in a list row, with a height that depends on the style's
 * tag. The constructor inflates the layout, finds the image view and then builds the image loader
 * options. Each time getView receives a String, it resizes the view and starts an asynchronous
 * load. In every case it returns the base root view.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

public class FullcutImageItem extends BaseStyle {
		private ImageView imageView;
		private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
		ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions displayOptions;

	public FullcutImageItem(Context context, LayoutInflater inflater, Handler handler) {
		super(context, inflater, handler);
		setRootView(inflater.inflate(R.layout.fullcut_img_item, null));
		// This must follow setRootView, because the image view is looked up inside the root view.
		initImageView();
		// One placeholder covers the loading, empty and failed states. RGB_565 stores two bytes
		// per pixel, and both memory and disk caching are enabled.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	public void initImageView() {
		imageView = (ImageView)getRootView().findViewById(R.id.fullcut_img);
	}

	@Override
	public View getView(Object item, int position) {
		// Items that are null or not Strings leave the image untouched and only return the root
		// view.
		if (item!=null && item instanceof String) {
			// Example on a 1080-pixel-wide screen: tag "lunbo" gives 1080*356/750 = 512, "jf"
			// gives 360, and any other tag gives 1080*296/750 = 426. Each result is truncated by
			// the int cast.
			int height = "lunbo".equals(getTag())?(int)(ZaltaVanApp.getInstance().getScreenWidth()*356f/750f):
					("jf".equals(getTag())?(int)(ZaltaVanApp.getInstance().getScreenWidth()/3f):
							(int)(ZaltaVanApp.getInstance().getScreenWidth()*296f/750f));
			android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(
					ZaltaVanApp.getInstance().getScreenWidth(), height);
			imageView.setLayoutParams(layoutParams);
			// The resource URL is requested at a 300 by 300 minimum size, independent of the
			// on-screen size.
			imageLoader.displayImage(ResourceModule.getResourceMinZoom((String) item,300,300),
					imageView, displayOptions, displayListener);
		}
		return super.getView(item, position);
	}
}
