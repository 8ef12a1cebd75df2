/*
 * One click handler for the points exchange page. It switches on the tapped view's id to close the
 * page, open the spec dialog, open the store, exchange, open the comments or show the large
 * picture dialog. It reads and lazily fills the activity's shared fields.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.ImageDetailDialog;
import com.zaltavan.mobile.ui.SpecDialog;

/**
 * Taps on the points exchange page: spec/style rows open the spec dialog, the store rows open the
 * store, the confirm button exchanges (login first), the comment title opens the comments and the
 * pictures open the large image view.
 */
class DetailClickListener implements View.OnClickListener {
    final ExchangeScoreActivity activity;

    DetailClickListener(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_back:
                activity.finish();
                break;
            case R.id.product_detail_spec_all:
            case R.id.product_style_r:
            case R.id.line2_c:
                // The dialog is built once and reused. DetailHandler refills skuList in place, so
                // a dialog built earlier still sees later sku lists.
                if (activity.specDialog == null) {
                    activity.specDialog = new SpecDialog(activity, activity.skuList, activity.productDetail,
                            activity.imageLoader, activity.uiHandler, null, activity.preSkuInfo);
                }
                activity.specDialog.setBuyNow(Boolean.valueOf(true));
                activity.specDialog.showDialog(0, 0);
                break;
            case R.id.product_enter_shop:
            case R.id.product_store_info:
                Intent storeIntent = new Intent(activity, StoreHomeActivity.class);
                // Hands the store data loaded by DetailHandler to the store page under the key
                // spelled "stroreInfoVo".
                storeIntent.putExtra("stroreInfoVo", activity.storeInfo);
                activity.startActivity(storeIntent);
                break;
            case R.id.exchange_confrirm:
                // A logged-out user goes to the login page and no exchange is requested; after
                // logging in they must tap again.
                if (ZaltaVanApp.getInstance().isLoggedOut()) {
                    activity.startActivity(new Intent(activity, MobileLoginActivity.class));
                } else {
                    activity.requestScoreExchange(activity.skuId);
                }
                break;
            case R.id.comment_title:
                activity.openCommentActivity();
                break;
            case R.id.product_detail_pic:
            case R.id.product_detail_pic_big:
                if (activity.progressDialog == null) {
                    // The dialog is built once and needs productDetail to be filled by a detail
                    // result before the first tap.
                    activity.progressDialog = new ImageDetailDialog(activity, activity.productDetail.getDetail(),
                            activity.imageList, activity.preSkuInfo, activity.uiHandler);
                }
                // Detaching before attaching means each show attaches the web view once more
                // before the HTML is loaded again.
                activity.progressDialog.detachWebView();
                activity.progressDialog.attachWebView();
                activity.progressDialog.loadHtml();
                activity.progressDialog.show();
                break;
            default:
                break;
        }
    }
}
