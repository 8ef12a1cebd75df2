/*
 * Binds Product3 entries into list rows, each with a square image a third of the screen wide,
 * name, first spec value, price, sales count, badges and cart buttons; position 0 instead shows a
 * taller title image and hides the wholeLayout group. Rows are reused through a Home30ViewHolder
 * kept in the view's tag. Because of that, each bind sets every badge's visibility in both
 * branches and builds fresh listeners that capture this row's product and holder. The add and
 * minus buttons are wired according to promotion type, purchase limit and cart count.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StyleHome30Adapter extends BaseAdapter {
	/**
	 * Handed to every CartClickListener2 built in getView.
	 */
	public Handler handler;
	Context context;
	/**
	 * Read by position and cast to Product3; getCount treats null as empty.
	 */
	public ArrayList products;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener animateListener;
	/**
	 * Read by CartClickListener2 at tap time, not when the listener is built.
	 */
	OnAddToCartListener cartListener;
	private float itemWidth ;

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int arg0) {
		return products.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Home30ViewHolder holder = null;
		// Only a fresh row is inflated and searched; a recycled row returns its holder from the
		// tag.
		if (convertView == null) {
			holder = new Home30ViewHolder(this);
			convertView = View.inflate(context, R.layout.style_home30_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.style_home30_item_grid_img_id);
			holder.title = (TextView) convertView
					.findViewById(R.id.style_home30_item_grid_item_title);
			holder.specLayout = (LinearLayout) convertView
					.findViewById(R.id.style_home30_item_grid_spec);
			holder.price = (TextView) convertView
					.findViewById(R.id.style_home30_item_grid_price);
			holder.specValue = (TextView) convertView
					.findViewById(R.id.style_home30_item_grid_spec_value);
			holder.addCartButton = (ImageView) convertView
					.findViewById(R.id.style_home30_item_add_cart);
			holder.cartNum = (TextView) convertView
					.findViewById(R.id.style_home30_item_grid_cart_num);
			holder.deduceCartButton = (ImageView) convertView
					.findViewById(R.id.style_home30_item_deduce_cart);
			holder.discount = (TextView) convertView
					.findViewById(R.id.style_home30_product_discount);
			holder.descStatus = (TextView) convertView
					.findViewById(R.id.style_home30_desc_status);
			holder.angleView = (ImageView) convertView
					.findViewById(R.id.style_home30_angle_view);
			holder.wholeLayout = (LinearLayout) convertView
					.findViewById(R.id.style_home30_item_whole);
			holder.newArrival = (TextView) convertView
					.findViewById(R.id.style_home30_xinpin);
			holder.wholesale = (TextView) convertView
					.findViewById(R.id.style_home30_pifa);
			holder.salesAmount = ((TextView) convertView
					.findViewById(R.id.style_home30_item_grid_saled_amount));
			// 活动显示
			holder.priceLayout = (RelativeLayout) convertView
					.findViewById(R.id.style_home30_rl_price_layout);
			holder.balanceShow = (TextView) convertView
					.findViewById(R.id.style_home30_balance_show);
			holder.shengTitle = (TextView) convertView
					.findViewById(R.id.grid_item_title_sheng);

			//第一个标题
			holder.titleImage = (ImageView) convertView
					.findViewById(R.id.title_img);
			convertView.setTag(holder);

		} else {
			holder = (Home30ViewHolder) convertView.getTag();
		}

		// Recomputed on each bind from the screen width: at 1080 px and density 3, (1080 − 6) / 3
		// = 358 px.
		itemWidth = (ZaltaVanApp.getInstance().getScreenWidth() - 2 * ZaltaVanApp.density)/ 3;

		final Product3 product = (Product3) products.get(position);


		if(position==0){
			// The image's params object is handed to the title image, so both views then share it.
			// The height adds 123 dp, e.g. 358 + 369 = 727 px at density 3.
			RelativeLayout.LayoutParams titleImageParms = (RelativeLayout.LayoutParams) holder.image
					.getLayoutParams();
			titleImageParms.width = (int) itemWidth;
			titleImageParms.height = (int) itemWidth+(int)(123*ZaltaVanApp.density);
			holder.titleImage.setLayoutParams(titleImageParms);
			imageLoader.displayImage( ResourceModule.getResourceMinZoom(product.getImageUrl(), 300, 300),holder.titleImage, displayOptions,animateListener);
			holder.titleImage.setVisibility(View.VISIBLE);
			holder.wholeLayout.setVisibility(View.GONE);
		}else{
			// Other rows get a square image and show the wholeLayout group again, since a
			// first-row bind of this view may have hidden it.
			RelativeLayout.LayoutParams imageParms = (RelativeLayout.LayoutParams ) holder.image.getLayoutParams();
			imageParms.width = (int)itemWidth;
			imageParms.height = (int)itemWidth;
			holder.image.setLayoutParams(imageParms);
			holder.titleImage.setVisibility(View.GONE);
			holder.wholeLayout.setVisibility(View.VISIBLE);
		}

		final double price = product.getOriginalPrice();
		final double price2 = product.getPrice();
		// Savings rounded to cents: 12.50 − 9.99 is 2.5100000000000016, times 100 rounds to 251,
		// giving 2.51.
		final double diffPrice = Math.round((price - price2) * 100) / (double) 100;
		imageLoader.displayImage( ResourceModule.getResourceMinZoom(product.getImageUrl(), 300, 300),
				holder.image, displayOptions, animateListener);
		holder.title.setText(product.getName());
		// Clearing the text keeps a recycled row from showing the previous product's spec.
		if (null != product.getSpecs() && product.getSpecs().size() > 0) {
			holder.specValue.setText(product.getSpecs().get(0).getValue());
		} else {
			holder.specValue.setText("");
		}
		holder.price.setText(context.getResources().getString(
				R.string.cart_rmb)
				+ StringUtils.formatPrice(product.getPrice()));
		holder.salesAmount.setText(String.format(
				context.getResources().getString(R.string.ammount),
				product.getSaleAmount()));
		holder.cartNum.setText(String.valueOf(product.getCartNum()));
		if (product.getCartNum() != 0) {
			holder.cartNum.setVisibility(View.GONE);
			holder.deduceCartButton.setVisibility(View.GONE);
		} else {
			holder.cartNum.setVisibility(View.GONE);
			holder.deduceCartButton.setVisibility(View.GONE);
		}

		// Type "0" with maxBuyNum 0 has no limit, so both buttons go to the cart. Otherwise, a
		// count at or above maxBuyNum makes add show the limit toast. For any other type, a limit
		// of 0 sends every count of 0 or more there, e.g. type "1", limit 0, count 0.
		if ("0".equals(product.getPromotionType()) && (product.getMaxBuyNum() == 0)) {
			holder.addCartButton
					.setOnClickListener(new CartClickListener2(this, holder,
							product, handler));
			holder.deduceCartButton
					.setOnClickListener(new CartClickListener2(this, holder,
							product, handler));
		} else {
			if (product.getCartNum() >= product.getMaxBuyNum()) {
				holder.addCartButton.setOnClickListener(new MaxLimitClickListener(this));
				holder.deduceCartButton
						.setOnClickListener(new CartClickListener2(this, holder,
								product, handler));
			} else if ("3".equals(product.getPromotionType())) {
				// Type "3" under its limit opens the detail page instead, and any minus listener a
				// recycled row carries is cleared.
				holder.addCartButton
						.setOnClickListener(new ProductDetailClickListener3(this, product));
				holder.deduceCartButton
						.setOnClickListener(null);
			} else {
				holder.addCartButton
						.setOnClickListener(new CartClickListener2(this, holder,
								product, handler));
				holder.deduceCartButton
						.setOnClickListener(new CartClickListener2(this, holder,
								product, handler));
			}
		}

		// Discount and angle stay hidden either way; only the status text follows descStatus.
		if (!StringUtils.isEmpty(product.getDescStatus())) {
			holder.descStatus.setText(product.getDescStatus());
			holder.descStatus.setVisibility(View.VISIBLE);
			holder.discount.setVisibility(View.GONE);
			holder.angleView.setVisibility(View.GONE);
		} else {
			holder.discount.setVisibility(View.GONE);
			holder.descStatus.setVisibility(View.GONE);
			holder.angleView.setVisibility(View.GONE);
		}
		if (1 == product.getIsNew()) {
			holder.newArrival.setVisibility(View.VISIBLE);
		} else {
			holder.newArrival.setVisibility(View.GONE);
		}
		if (1 == product.getIsWholesale()) {
			holder.wholesale.setVisibility(View.VISIBLE);
		} else {
			holder.wholesale.setVisibility(View.GONE);
		}
		// 活动
		if (product.getBalance() <= product.getBalanceLimit()
				&& product.getBalance() > 0) {
			// Shown only when 0 < balance ≤ balanceLimit, e.g. with limit 10 it shows a balance of
			// 3 but not 0 or 11.
			holder.balanceShow.setVisibility(View.VISIBLE);
			holder.balanceShow.setText(String.format(
					context.getString(R.string.balance_show),
					product.getBalance()));

		} else {
			holder.balanceShow.setVisibility(View.GONE);
		}
		// 活动显示生
		if (diffPrice > 0 && !StringUtils.isEmpty(product.getDescStatus())
				&& Integer.valueOf(product.getPromotionType()) > 0) {
			// Reached only with positive savings and a non-empty descStatus. Only then is
			// promotionType parsed, and a null or non-numeric type throws NumberFormatException.
			// Example: 2.51 saved with type "2" fills title_sheng with 2.51.
			holder.shengTitle.setText(String.format(
					context.getString(R.string.title_sheng), diffPrice));
			holder.shengTitle.setVisibility(View.VISIBLE);
		} else {
			holder.shengTitle.setVisibility(View.GONE);
		}

		return convertView;
	}
}
