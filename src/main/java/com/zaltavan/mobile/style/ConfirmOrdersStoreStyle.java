/*
 * Binds the store header row of the order confirmation list from a CartGroup. The store name is
 * always set; the logo is loaded only when getStoreLogo is not empty. The layout is inflated once
 * in the constructor, the two views are looked up again on each bind, and the returned view comes
 * from CartStyle.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ConfirmOrdersStoreStyle extends CartStyle {

	private ImageView storeImage;
	private TextView storeName;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener;
	
	public ConfirmOrdersStoreStyle(Context context, LayoutInflater inflater,
			Handler handler41,AnimateFirstDisplayListener displayListener,ImageLoader imageLoader) {
		super(context, inflater, handler41);
		// Of the extra arguments, only imageLoader is stored.
		this.imageLoader =imageLoader;
		setRootView(getLayoutInflater().inflate(R.layout.confirm_orders_store,null));
	}
	
	@Override
	public View getItemView(int position, ArrayList items) {
		storeName = (TextView)  getRootView().findViewById(R.id.confirm_orders_store_name);
		storeImage = (ImageView) getRootView().findViewById(R.id.confirm_store_img);
		CartGroup cartGroup = (CartGroup) items.get(position);
		storeName.setText(cartGroup.getStoreName());
		// The logo is requested through ResourceModule at 150 by 150, the same size the product
		// row uses.
		if(!StringUtils.isEmpty(cartGroup.getStoreLogo())){
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(cartGroup.getStoreLogo(),150,150),storeImage,displayOptions,displayListener);

		}
		return super.getItemView(position, items);
	}

}
