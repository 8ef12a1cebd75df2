/*
 * Fills a grid with one cell per product in a home-page section; each cell shows the product title
 * and image and opens a screen chosen by the product's item type. getView looks up home_gridLayout
 * in the root view and clears it. It then inflates home_style5_item once per product, sizes and
 * spaces the cell, and attaches a click listener before adding the cell. The returned view comes
 * from the superclass's getItemView for the same section.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.NewObtainCouponActivity;
import com.zaltavan.mobile.activity.NewWebviewActivity;
import com.zaltavan.mobile.activity.NormalLoginActivity;
import com.zaltavan.mobile.activity.PromotionDetailActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle5 extends HomeStyle {
	Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener displayListener;

	// Cell width as OneSCFragment sizes the same home_style5_item cells: (screen width - 80dp) / 3.
	private float itemSize = (ZaltaVanApp.getInstance().getScreenWidth() - 80 * ZaltaVanApp.density) / 3;

	protected HomeStyle5() {
		super(null, null, null);
	}

	@Override
	public View getView(int position, ArrayList list) {
		HomeSection2 section = (HomeSection2) list.get(position);
		GridLayout gridLayout = (GridLayout) getRootView().findViewById(
				R.id.home_gridLayout);

		// Clearing first keeps cells from a previous call from piling up when the same root view
		// is bound again. A section with null products leaves the grid empty.
		gridLayout.removeAllViews();
		if (section.getProducts() != null) {

			for (int i = 0; i < section.getProducts().size(); i++) {
				final Product3 product = (Product3) section.getProducts().get(i);
				View view = getLayoutInflater().inflate(
						R.layout.home_style5_item, null);
				TextView title = (TextView) view
						.findViewById(R.id.home_style5_item_text);
				ImageView image = (ImageView) view
						.findViewById(R.id.home_style5_item_image);
				title.setText(product.getTitle());
				if (product.getImageUrl() != null) {
					imageLoader.displayImage(ResourceModule
							.getResourceMinZoom(product.getImageUrl(),
									300, 300), image, displayOptions,
							displayListener);
				}
				// The cell is inflated with no parent, so the layout's own root layout parameters
				// are not applied; these explicit parameters supply the width instead. For
				// example, a 1080 px screen at density 3 gives (1080 - 240) / 3 = 280 px per cell.
				GridLayout.LayoutParams params = new GridLayout.LayoutParams();
				params.width = (int) itemSize;
				params.height = GridLayout.LayoutParams.WRAP_CONTENT;

				// This is ten density-independent pixels converted to px and truncated: at density
				// 2.0 it is 20 px, used for the left and top margin of every cell.
				int pad_10 = (int) (10 * ZaltaVanApp.density);
				// the last item also gets a bottom margin
				if (i == section.getProducts().size() - 1) {
					params.setMargins(pad_10, pad_10, 0, pad_10);
				} else {
					params.setMargins(pad_10, pad_10, 0, 0);
				}

				view.setLayoutParams(params);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra("nid", product.getNid());
						i.putExtra("title", product.getTitle());
						// Articles open NewWebviewActivity with isFromHome set, and promotions
						// open PromotionDetailActivity. A redeem item opens
						// NewObtainCouponActivity only when the app holds a non-null, non-empty
						// uid, and otherwise sends the user to NormalLoginActivity. Any other item
						// type leaves the intent without a target class before startActivity.
						switch (product.getItemType()) {
						case Product3.ITEMTYPE_ARTICLE:
							i.putExtra("isFromHome", true);
							i.setClass(context, NewWebviewActivity.class);
							break;

						case Product3.ITEMTYPE_PROMOTION:
							i.setClass(context, PromotionDetailActivity.class);
							break;

                        case Product3.ITEMTYPE_REDEEM:
                        	if(ZaltaVanApp.getInstance().getUid()!=null && !"".equals(ZaltaVanApp.getInstance().getUid()))
                        		i.setClass(context, NewObtainCouponActivity.class);
                        	else
                        		i.setClass(context, NormalLoginActivity.class);
                            break;

						}
						context.startActivity(i);
					}
				});
				final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						(int) itemSize, (int) itemSize);

				gridLayout.addView(view);
			}
		}

		return super.getItemView(position, section);
	}
}
