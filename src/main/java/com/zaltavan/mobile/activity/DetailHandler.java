/*
 * Runs the exchange page's results on the thread that created it, which is the thread whose looper
 * the no-argument Handler constructor takes. A detail result copies each present part of its map
 * into the activity and refreshes the page. A detail failure updates the loading view. An exchange
 * result or failure shows a toast. A spec-dialog confirm starts an exchange for the chosen sku.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.model.ShippingAddress;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results for the points exchange page. What 1/2 are the detail request (ProductDetailCallback),
 * 3/4 the exchange request (ScoreExchangeCallback) and 13 the confirm of the spec dialog.
 */
class DetailHandler extends Handler {
    final ExchangeScoreActivity activity;

    DetailHandler(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Every part of the detail map is optional and is read only when its key is there.
                HashMap map = (HashMap) msg.obj;
                // A null map skips every field, but refreshAll still runs below with whatever the
                // activity already holds.
                if (map != null) {
                    if (map.get("PreSkuInfo") != null) {
                        activity.preSkuInfo = (Commodity2) map.get("PreSkuInfo");
                    }
                    if (map.get("productDetailsSkuList") != null) {
                        // Clearing and refilling keeps the same list object, which the spec dialog
                        // built earlier also holds.
                        activity.skuList.clear();
                        activity.skuList.addAll((ArrayList) map.get("productDetailsSkuList"));
                    }
                    if (map.get("productDetailsImageList") != null) {
                        activity.imageList.clear();
                        activity.imageList.addAll((ArrayList) map.get("productDetailsImageList"));
                    }
                    if (map.get("productDetailsCommentVo") != null) {
                        activity.commentSummary = (ShippingAddress) map.get("productDetailsCommentVo");
                    }
                    if (map.get("productDetailVo") != null) {
                        activity.productDetail = (ProductDetail2) map.get("productDetailVo");
                    }
                    if (map.get("stroreInfoVo") != null) {
                        activity.storeInfo = (ProductDetail3) map.get("stroreInfoVo");
                    }
                }
                // The page is redrawn after every detail result, whether or not it carried data.
                activity.refreshAll();
                break;
            }
            case 2:
                // The exception, possibly null, decides what the loading view shows.
                activity.updateLoadingState((CommandException) msg.obj);
                break;
            case 3: {
                // Result code 0 is a finished exchange; the mall refuses with -1 for too few points
                // and -2 when none is left, shown in the points list's own words.
                int code = msg.obj != null ? ((Integer) msg.obj).intValue() : -99;
                if (code == 0) {
                    ZaltaVanApp.showToast("兑换成功");
                } else if (code == -1) {
                    ZaltaVanApp.showToast("您的积分不足，暂时无法兑换哦");
                } else if (code == -2) {
                    ZaltaVanApp.showToast("该商品已抢光");
                } else {
                    ZaltaVanApp.showToast("兑换失败");
                }
                break;
            }
            case 4:
                CommandException exception = (CommandException) msg.obj;
                // Without an exception the generic failure text is shown.
                ZaltaVanApp.showToast(exception != null ? exception.getMessage() : "兑换失败");
                break;
            case 13:
                // The spec dialog confirms the chosen sku, which is exchanged.
                if (msg.obj != null) {
                    // The exchange uses the sku chosen in the dialog, not the page's skuId.
                    activity.requestScoreExchange(((Product2) msg.obj).getSku());
                }
                break;
            default:
                break;
        }
    }
}
