/*
 * Opens ShareActivity with a title, thumbnail and link for the current full-cut promotion. When
 * promotionDiscount is set, the title states its threshold and reduction amounts before a fixed
 * slogan; otherwise the slogan stands alone. The link is the promotion's share URL when that is
 * non-empty, and a fixed default otherwise.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.Action;

class FullCutShareAction implements Action.PerformAction {

    final FullCutActivity activity;

    FullCutShareAction(FullCutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void performAction(View view) {
        Intent intent = new Intent(activity, ShareActivity.class);
        if (activity.promotionDiscount != null) {
            StringBuilder final_content = new StringBuilder();
            final_content.append("限时促销：");
            final_content.append("满");
            // Whole amounts print without decimals: 99.0 gives "99", while 99.5 goes through
            // formatDecimal.
            if ((int) (activity.promotionDiscount.getQuantity()) < activity.promotionDiscount
                    .getQuantity()) {
                final_content.append(StringUtils
                        .formatDecimal(activity.promotionDiscount.getQuantity()));
            } else {
                final_content.append((int) (activity.promotionDiscount.getQuantity()));
            }
            final_content.append("减");
            // The reduction amount, read through getDisplayName as a number, follows the same
            // whole-versus-fractional rule as the threshold above.
            if ((int) (activity.promotionDiscount.getDisplayName()) < activity.promotionDiscount
                    .getDisplayName()) {
                final_content.append(StringUtils
                        .formatDecimal(activity.promotionDiscount.getDisplayName()));
            } else {
                final_content.append((int) (activity.promotionDiscount.getDisplayName()));
            }
            final_content.append("，示例超市限时满减促销活动,精挑细选，就等你来~");
            intent.putExtra("title", final_content.toString());
        } else {
            intent.putExtra("title", "示例超市限时满减促销活动,精挑细选，就等你来~");
        }
        intent.putExtra(
                "thumbnailImage",
                "http://img0.shop.example/rw/img/s1_w140_h140/g1_M00_66_F7_ChQXC1kZIVqIYIkcAAAblvzMDIsAAAOxwIVqoQAABuu366.png");

        // A null promotionDetail and an empty share URL both fall back to the default link.
        if (activity.promotionDetail != null
                && !StringUtils.isEmpty(activity.promotionDetail.getShareUrl())) {
            intent.putExtra("url", activity.promotionDetail.getShareUrl());
        } else {
            intent.putExtra("url", "http://h.shop.example");
        }
        activity.startActivity(intent);
        // This must follow startActivity so the share dialog's enter and exit animations replace
        // the default transition.
        activity.overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
    }
}
