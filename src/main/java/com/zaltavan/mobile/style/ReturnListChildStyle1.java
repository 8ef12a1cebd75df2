/*
 * Binds one product line of a return-list order into a single reused row view. The constructor
 * inflates return_list_item once and caches its widgets. Each getChildView call takes the list of
 * Order2 passed as obj, picks item childPosition of order groupPosition, and fills image, title,
 * category, prices, points and quantity. Because the same views are refilled on every call, the
 * checks below mostly set a view on both branches. The apply link gets a fresh click listener on
 * each bind, and the finished view comes from the inherited getItemView.
 */
package com.zaltavan.mobile.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ReturnListChildStyle1 extends ReturnListChildStyle {

	private ImageView logoView; // 商品图片
	private TextView colorView; // 分类
	private TextView titleView; // 商品标题
	private TextView priceView; // 商品价格
	private TextView numView; // 商品数量
	/**
	 * Shows the amount chosen at the weight-or-price check; package-private, unlike its
	 * neighbours.
	 */
	TextView saleView;
	// 标签
	private TextView activityView;
	/**
	 * Shared by every image request from this row: the same placeholder drawable is used for an
	 * empty URI, while loading and on failure. The view is reset before each load so a refilled
	 * row does not keep the previous picture, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions displayOptions;

	private AnimateFirstDisplayListener displayListener;
	private ImageLoader imageLoader;
	private TextView statusView;  // 订单状态
	
	
	private TextView newTagView;
	private TextView wholesaleView;
	private View dividerView;
	private TextView pointView;
	private TextView pointSignView;
	private TextView applyView;
	
	/**
	 * Raw list from the last getChildView call, replaced on each bind; its elements are cast to
	 * Order2.
	 */
	private ArrayList orders;
	/**
	 * Same Context given to the superclass, kept here for the score_txt string in the points
	 * label.
	 */
	Context context20;

	@SuppressWarnings("deprecation")
	public ReturnListChildStyle1(Context context, LayoutInflater inflater,
			Handler handler, AnimateFirstDisplayListener displayListener,
			ImageLoader imageLoader) {

		super(context, inflater, handler);
		this.context20 = context;
		// Inflated with no parent, once per instance; every later bind reuses these views.
		setRootView(inflater.inflate(R.layout.return_list_item, null));

		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		titleView = (TextView) getRootView().findViewById(R.id.all_orders_title);
		colorView = (TextView)getRootView().findViewById(R.id.all_orders_color);
		logoView = (ImageView) getRootView().findViewById(R.id.all_orders_logo);
		priceView = (TextView) getRootView().findViewById(R.id.all_orders_price);
		numView = (TextView) getRootView().findViewById(R.id.all_orders_num);
		saleView = (TextView) getRootView().findViewById(R.id.all_orders_sale);

		activityView = (TextView) getRootView().findViewById(R.id.orders_activity);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.imageload_62)
				.showImageOnLoading(R.drawable.imageload_62)
				.showImageOnFail(R.drawable.imageload_62)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		
		statusView = (TextView) getRootView().findViewById(R.id.order_detail_item_desc_status);
		newTagView = (TextView) getRootView().findViewById(R.id.order_detail_item_xinpin);
		wholesaleView = (TextView) getRootView().findViewById(R.id.order_detail_item_pifa);
		dividerView = getRootView().findViewById(R.id.orders_child_divider);
		pointView = (TextView) getRootView().findViewById(R.id.all_orders_point);
		pointSignView = (TextView) getRootView().findViewById(R.id.all_orders_point_fuhao);
		applyView = (TextView) getRootView().findViewById(R.id.return_apply);

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			ViewGroup parent, Object obj) {

		// obj must be an ArrayList whose elements are Order2, otherwise the casts below throw
		// ClassCastException; groupPosition and childPosition must index an existing order and
		// item.
		orders = (ArrayList) obj;
		final Order2 order = (Order2) orders.get(groupPosition);
		
		String imageUrl = ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getImageUrl();
		if (!TextUtils.isEmpty(imageUrl)) {
			
			// lastIndexOf gives -1 when there is no '=', so substring(0) keeps the whole string;
			// for "a=b=c" only "c" is kept. Only a string whose last '=' is at index 0 skips the
			// cut and is passed unchanged.
			if (((Order2)orders.get(groupPosition)).getItems().get(childPosition).getImageUrl().lastIndexOf('=') != 0) {
				imageUrl = imageUrl.substring(imageUrl.lastIndexOf('=') + 1, imageUrl.length());
				// The resulting key is handed to getResourceMinZoom with 150 by 150.
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(imageUrl, 150, 150), logoView, displayOptions, displayListener);
			} else {
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(imageUrl, 150, 150), logoView, displayOptions, displayListener);
			}
			
		}
		// For coverUrl "AB" and unit "pcs" the title is "ABpcs" with the first two characters in
		// opaque red (0xffff0000 is ARGB). EXCLUSIVE_INCLUSIVE lets text inserted at the end of
		// the span take the colour too.
		if (!StringUtils.isEmpty(((Order2)orders.get(groupPosition)).getItems().get(childPosition).getCoverUrl())) {
			String html = ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getCoverUrl() + ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getUnit();
			SpannableString spannable = new SpannableString(html); 
			spannable.setSpan(new ForegroundColorSpan(0xffff0000), 0,
					((Order2)orders.get(groupPosition)).getItems().get(childPosition).getCoverUrl().length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			titleView.setText(spannable);
		} else {
			String html = ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getUnit();
			titleView.setText(html);
		}

		/**
		 * 
		 * 设置分类
		 * 
		 * category也就是分类
		 * 
		 * 分类获取显示
		 * 
		 */

		String category = ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getCategory();

		// Null, the empty string and the literal string "null" all hide the category line.
		if (category != null && (!category.equals("")) && (!category.equals("null"))) {

			// The format is "name:::value" entries joined by "|||". For "颜色:::红|||尺码:::L" the
			// result is "颜色:红   尺码:L   ". An entry without ":::" is shown with an empty value.
			String[] k = category.split("\\|\\|\\|");

			String categoryText = "";

			for (int i = 0; i < k.length; i++) {

				String[] categoryTemp = k[i].split(":::");
				categoryText = categoryText + categoryTemp[0] + ":" + (categoryTemp.length > 1 ? categoryTemp[1] : "") + "   ";

			}

			colorView.setVisibility(View.VISIBLE);

			colorView.setText(categoryText);

		} else {

			colorView.setVisibility(View.GONE);

		}

		// With no title, or a title other than "2", the cost price goes through
		// StringUtils.formatPrice. With title "2" a whole number drops its decimals (9.0 gives
		// "9"), and any other value keeps one decimal place via DecimalFormat "0.0" (9.5 gives
		// "9.5").
		double d = ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getCostPrice();
		if (StringUtils.isEmpty(((Order2)orders.get(groupPosition)).getItems().get(childPosition).getTitle())) {
			priceView.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(d));
		} else {
			if ("2".equals(((Order2)orders.get(groupPosition)).getItems().get(childPosition).getTitle())) {
				if (d == (int) d) {
					priceView.setText(getContext().getString(R.string.cart_rmb) + (int) d);
				} else {
					DecimalFormat sf = new DecimalFormat("0.0");
					String priceDouble = sf.format(d);
					priceView.setText(getContext().getString(R.string.cart_rmb) + priceDouble);
				}
			} else {
				priceView.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(d));
			}
		}

		
		
		// A getStockText that is not an integer string counts as 0, which hides both point views.
		if (OrdersChildStyle1.parsePoints(((Order2)orders.get(groupPosition)).getItems().get(childPosition).getStockText()) == 0) {
			pointView.setVisibility(View.GONE);
			pointSignView.setVisibility(View.GONE);
		} else {
			// Reached only when parsePoints is non-zero; the raw string is shown, not the parsed
			// number, followed by the score_txt string.
			pointView.setText(((Order2)orders.get(groupPosition)).getItems().get(childPosition).getStockText() + context20.getString(R.string.score_txt));
			pointView.setVisibility(View.VISIBLE);
			pointSignView.setVisibility(View.VISIBLE);
		}
		
		// A positive weight is shown as the sale amount; a weight of zero or below falls back to
		// the item price.
		if (((Order2)orders.get(groupPosition)).getItems().get(childPosition).getWeight() > 0) {
			double w = ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getWeight();
			saleView.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(w));
		} else {
			double p = ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getPrice();
			saleView.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(p));
		}
		// Quantity is the description text after "x ", e.g. "x 3".
		numView.setText("x " + ((Order2)orders.get(groupPosition)).getItems().get(childPosition).getDescription());

		Commodity tlg = ((Order2)orders.get(groupPosition)).getItems().get(childPosition);
		
		if (tlg != null && "1".equals(tlg.getDeliveryNote())) {
			newTagView.setVisibility(View.GONE);
		} else {
			newTagView.setVisibility(View.GONE);
		}
		
		if (tlg != null && "1".equals(tlg.getExtraInfo())) {
			wholesaleView.setVisibility(View.GONE);
		} else {
			wholesaleView.setVisibility(View.GONE);
		}
		// The status text is hidden on this row on every bind.
		statusView.setVisibility(View.GONE);
		if (childPosition == 1 || childPosition == order.getItems().size() - 1) {
			if (childPosition == 1) {
			} else {
			}
		}
		
		// A new listener holding this style is attached on each bind, replacing the one from the
		// previous row.
		applyView.setOnClickListener(new ReturnListChildStyle1Click(this));
		
		// The widgets above are already filled; the returned view is whatever the inherited
		// getItemView gives for this group.
		return super.getItemView(groupPosition, obj);
	}
	
}
