/*
 * Holds the views of one OrdersListAdapter row; getView creates a fresh holder for every row and
 * finds each view in the all_orders_item layout, and ReturnApplyClickListener later passes its
 * returnApply view on as the clicked button.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderItemHolder {
    TextView activityTag;               // 顶部活动提示
    TextView title;                     // 名称
    TextView specs;                     // 规格
    ImageView logo;                     // 商品logo小图
    TextView price;                     // 实发价格
    TextView num;                       // 数量
    TextView sale;                      // 原价
    TextView newTag;
    TextView wholesaleTag;
    TextView statusDesc;
    RelativeLayout moreLayout;
    TextView moreText;
    TextView pointSign;                 // 积分标识
    TextView point;                     // 积分
    TextView returnApply;
}
