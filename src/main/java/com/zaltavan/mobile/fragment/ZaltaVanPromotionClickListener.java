package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.BannerItem;
import com.zaltavan.mobile.style.AdapterStyle;
import com.zaltavan.mobile.ui.ScrollTopItemListener;
import com.zaltavan.mobile.util.StringUtils;

/**
 * Opens a tapped banner. Promotion links go to FullcutPromActivity; anything else goes through
 * AdapterStyle.openLink.
 */
class ZaltaVanPromotionClickListener implements ScrollTopItemListener{
	final ZaltaVanFragmentHandler owner;

	ZaltaVanPromotionClickListener(ZaltaVanFragmentHandler owner2) {
	    this.owner = owner2;
	}
	
	@Override
	public void onItemClick(View v, Object data) {
		BannerItem item = (BannerItem) data;
		openPromotion(v, item);
	}

	public void openPromotion(View v, BannerItem item) {
        // 如果link为空，不做任何处理
	    if (item.link == null || "".equals(item.link) || "null".equals(item.link)) {
	        return;
	    }
	    
	    if (!StringUtils.isEmpty(item.link) && item.link.startsWith("promotion://")) {
	        String[] arr = item.link.split("/");
	        if (arr != null && !StringUtils.isEmpty(arr[arr.length - 1])) {
	            Intent intent = new Intent(owner.fragment.getActivity(), FullcutPromActivity.class);
                intent.putExtra("prom_id", arr[arr.length - 1]);
                intent.putExtra("img_url", item.imageUrl);
                intent.putExtra("title", item.title);
                intent.putExtra("sku_id", item.skuId);
                owner.fragment.getActivity().startActivity(intent);
	        }
	    } else {
	        AdapterStyle.openLink(item.link, owner.fragment.getActivity());
	    }
	}
}
