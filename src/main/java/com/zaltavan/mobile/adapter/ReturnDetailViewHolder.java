/*
 * Holds view references for one ReturnDetailAdapter row, filled right after inflation within a
 * single getView call; the holder is never stored on the row.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReturnDetailViewHolder {
	final ReturnDetailAdapter adapter;
	
	ReturnDetailViewHolder(final ReturnDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}
       
	TextView activity;//商品活动
	TextView title;//商品名称
	TextView color;//商品属性
	ImageView logo;//商品图片
	TextView price;//商品价格
	TextView num;//商品数量
	TextView sale;//商品销售价格
	TextView newTag;//新品标识	
	TextView wholesaleTag;//是否加入批发标识
	/**
	 * This is the collapsed-mode "more" bar, visible only when the order has further items.
	 */
	RelativeLayout moreLayout;
	TextView moreText;
	TextView descStatus;
	TextView pointSymbol;//积分符号
	TextView point;//商品积分
}
