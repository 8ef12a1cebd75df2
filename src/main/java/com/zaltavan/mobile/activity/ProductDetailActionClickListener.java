/*
 * Routes taps on the product detail screen by view id to the matching action on the shared
 * ProductDetailActivity. Those actions are closing, sharing, opening the cart, buying now, adding
 * to the cart, showing the large image dialog and opening comments. The buy and image dialogs are
 * built on first use, stored back on the activity and reused on later taps. Adding to the cart is
 * not done here: a message is posted to the activity's uiHandler, which does the work. Each case
 * reads activity fields such as preSkuInfo and productDetail, so these must be loaded before the
 * views can be tapped.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.ImageDetailDialog;
import com.zaltavan.mobile.ui.SpecDialog;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;

public class ProductDetailActionClickListener implements View.OnClickListener {
	final ProductDetailActivity activity;

	public ProductDetailActionClickListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onClick(View view) {
		// Ids not listed fall to the default case and do nothing.
		switch (view.getId()) {
		default:
			return;

		case R.id.product_back: 
			activity.finish();
			return;

		case R.id.product_detail_share:
			Intent shareIntent = new Intent(activity, com.zaltavan.mobile.activity.ShareActivity.class);
			shareIntent.putExtra("SkuId", activity.preSkuInfo.getSkuId());
			shareIntent.putExtra("title", activity.productDetail.getTitle());
			// A thumbnail that starts with "http" gets the size suffix appended directly; any
			// other value goes through ResourceModule.getResourceMinZoom with the same 150 by 150
			// size.
			shareIntent.putExtra(
					"thumbnailImage",
					activity.preSkuInfo.getThumbnail().startsWith("http") ? activity.preSkuInfo
							.getThumbnail() + "&op=s1_w150_h150"
							: ResourceModule.getResourceMinZoom(
									activity.preSkuInfo.getThumbnail(), 150, 150));
			// The share screen opens with custom enter and exit animations so it appears as a
			// dialog over this screen.
			activity.startActivity(shareIntent);
			activity.overridePendingTransition(R.anim.share_dlg_in_anim,
					R.anim.share_dlg_exit_anim);
			return;

		case R.id.list_cart: 
			StatService.onEvent(activity, "1001", "商品详情购物车", 1);
			Intent iCart = new Intent(activity, com.zaltavan.mobile.activity.MobileCartActivity.class);
			// The cart is opened for a result with request code 3, so the activity's
			// onActivityResult sees its return under that code.
			activity.startActivityForResult(iCart, 3);
			
			// Logs the cart tap through viewTrace with the current user id and the current time
			// formatted to seconds.
			UserModule2.getInstance().viewTrace("", "detail", "shopping_cart", "", "", "dh", ZaltaVanApp.getInstance()
					.getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
			return;

		case R.id.product_details_buy: //立即购买
			StatService.onEvent(activity, "1001", "立即购买", 1);
			// The spec dialog is created once and kept on the activity; the purchase limit becomes
			// its low-stock threshold only at creation time.
			if (activity.specDialog == null) {
				activity.specDialog = new SpecDialog(activity, activity.skuList,
						activity.productDetail, activity.imageLoader, activity.uiHandler, null,
						activity.preSkuInfo);
				activity.specDialog.setLowStockThreshold(activity.productDetail
						.getPurchaseLimit());
			}
			if (activity.specDialog != null) {
				activity.specDialog.setBuyNow(Boolean.valueOf(true));
				activity.specDialog.setSourceType(1);
				// pointFlag selects bottom bar layout 3; otherwise layout 1 is used.
				if (activity.pointFlag)
					activity.specDialog.switchBottomBar(3);
				else
					activity.specDialog.switchBottomBar(1);
				// Pricing is applied again on every tap, so changes to useScoreFlag since the last
				// tap are picked up before the dialog shows.
				activity.specDialog.applyPricing(activity.useScoreFlag, activity.productDetail);
				activity.specDialog.showDialog(0, 0);
			}
			return;

		case R.id.cart_add: //加入购物车
			StatService.onEvent(activity, "1001", activity.getString(R.string.product_spec_add), 1);
			Product2 product = new Product2();
			product.setSku(activity.preSkuInfo.getSkuId());
			// The product id is fixed at 1 here; only the SKU id comes from the current selection.
			product.setProductId(1);
			Message addToCartMessage = new Message();
			addToCartMessage.what = 7;
			addToCartMessage.obj = product;
			// Message 7 carries the Product2 to uiHandler, which performs the actual add to cart.
			activity.uiHandler.sendMessage(addToCartMessage);
			return;

		case R.id.product_detail_pic: //查看大图
			// The image dialog is created lazily and shared with the product_detail_pic_big case
			// below.
			if (activity.progressDialog == null)
				activity.progressDialog = new ImageDetailDialog(activity, activity.productDetail
						.getDetail(), activity.imageList, activity.preSkuInfo, activity.uiHandler);
			if (activity.progressDialog != null) {
				// The web view is detached and attached again before the HTML loads, on every
				// show.
				activity.progressDialog.detachWebView();
				activity.progressDialog.attachWebView();
				activity.progressDialog.loadHtml();
				activity.progressDialog.show();
			}
			return;

		case R.id.product_detail_pic_big:
			if (activity.progressDialog == null)
				activity.progressDialog = new ImageDetailDialog(activity, activity.productDetail
						.getDetail(), activity.imageList, activity.preSkuInfo, activity.uiHandler);
			if (activity.progressDialog != null) {
				activity.progressDialog.detachWebView();
				activity.progressDialog.attachWebView();
				activity.progressDialog.loadHtml();
				activity.progressDialog.show();
			}
			return;

		case R.id.product_comment_count:
			// A null or empty count, or one that trims to "0" (for example " 0 "), shows a toast
			// instead of opening comments.
			if (StringUtils.isEmpty(activity.productDetail.getCommentCount())
					|| "0".equals(activity.productDetail.getCommentCount().trim())) {
				activity.showShortToast("暂无评论");
				return;
			} else {
				activity.openComment();
			}
		}
	}
}
