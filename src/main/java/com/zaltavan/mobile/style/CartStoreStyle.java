/*
 * Builds the header row for one store group in the cart list, refilling one inflated layout from a
 * CartGroup each time getView runs. In activity mode the row shows a free-shipping progress strip,
 * worked out from the selected products and their promotions. Otherwise it shows the plain
 * free-shipping threshold and an expand/collapse switch. Selecting the store goes through
 * selectAvailable or deselectAll, then notifies the shared CartAdapter2 and sends handler message
 * 2. The switch flips the group's expanded flag and notifies the adapter.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CartAdapter2;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.PromotionDiscount;
import com.zaltavan.mobile.ui.CartPromDialog;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * 购物车店铺样式
 */
public class CartStoreStyle extends CartStyle {

	private TextView storeName;
	private TextView invalidTip;
	private TextView mallTip;
	private LinearLayout mallTipLayout;
	private LinearLayout selectStoreLayout;
	private LinearLayout rightLayout;
	private LinearLayout prodSwitchLayout;
    private ImageView divider;
	private ImageView selectAllIcon;
	private ImageView prodSwitchIcon;
	private ImageView promoIcon;
	private TextView fullText;
	private LinearLayout activityLayout;
	private TextView activityText;
	private TextView promoLink;
	private CartAdapter2 adapter;
	CartPromDialog cartPage;

	/**
	 * Each instance inflates its own cart_store_layout once, with no parent, so every getView call
	 * refills that same root view.
	 */
	public CartStoreStyle(Context context, LayoutInflater inflator,
			Handler handler, CartAdapter2 mAdapter) {
		super(context, inflator, handler);
		adapter = mAdapter;
		setRootView(getLayoutInflater().inflate(R.layout.cart_store_layout, null));
	}

	@Override
	public View getView(int position, ArrayList itemList) {
		// item is final so the click listeners below can capture it; they re-cast it when tapped
		// instead of holding on to cartGroup.
		final Object item = itemList.get(position);
		storeName = (TextView) getRootView().findViewById(
				R.id.cart_store_name);
		mallTip = (TextView) getRootView().findViewById(
				R.id.mall_tip);
		mallTipLayout = (LinearLayout) getRootView().findViewById(
				R.id.mall_tip_linear);
        divider = (ImageView) getRootView().findViewById(R.id.divider);
		invalidTip = (TextView) getRootView().findViewById(
				R.id.cart_store_invalid);
		selectStoreLayout = (LinearLayout) getRootView().findViewById(
				R.id.cart_select_store_layout);
		rightLayout = (LinearLayout) getRootView().findViewById(
				R.id.cart_store_right);
		fullText = (TextView) getRootView().findViewById(
				R.id.cart_full);
		prodSwitchLayout = (LinearLayout) getRootView().findViewById(
				R.id.cart_prod_switch_li);
		prodSwitchIcon = (ImageView) getRootView().findViewById(
				R.id.cart_prod_switch);
		activityLayout = (LinearLayout) getRootView().findViewById(
				R.id.cart_store_activity_layout);
		selectAllIcon = (ImageView) getRootView().findViewById(
				R.id.cart_select_store_all);
		activityText = (TextView) getRootView().findViewById(
				R.id.cart_store_activity);
		promoIcon = (ImageView) getRootView().findViewById(R.id.cart_prom_shuoming);
		promoLink = (TextView) getRootView().findViewById(R.id.cart_coudan);

		// asCartStore returns null for anything that is not a CartGroup, and the lines below use
		// the result without a check, so position must point at a CartGroup.
		CartGroup cartGroup = asCartStore(item);

		storeName.setText(cartGroup.getStoreName());
		if (cartGroup.isInvalid() == true) {
			invalidTip.setVisibility(View.VISIBLE);
		} else {
			invalidTip.setVisibility(View.GONE);
		}
		
		// Activity mode hides the right-hand switch area and shows the shipping strip; otherwise
		// the switch icon points up when expanded and down when collapsed.
		if (cartGroup.isActivityShown()) {
			rightLayout.setVisibility(View.GONE);
			activityLayout.setVisibility(View.VISIBLE);
		} else {
			if (cartGroup.isExpanded()) {
				rightLayout.setVisibility(View.VISIBLE);
				prodSwitchIcon.setBackgroundResource(R.drawable.up);
				activityLayout.setVisibility(View.GONE);
			} else {
				rightLayout.setVisibility(View.VISIBLE);
				prodSwitchIcon
						.setBackgroundResource(R.drawable.prod_detail_down_recmmend);
				activityLayout.setVisibility(View.GONE);
			}
		}
		
		selectAllIcon.setVisibility(View.VISIBLE);
		if (cartGroup.isAllSelected() == true) {
			selectAllIcon.setBackgroundResource(R.drawable.check_selected);
		} else {
			selectAllIcon.setBackgroundResource(R.drawable.check_normal);
		}

		// The tap reads the selection state at click time: a fully selected store is cleared, and
		// any other state selects only the valid, on-sale products.
		selectStoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CartGroup cg = asCartStore(item);
				if (cg.isAllSelected() == true) {
					deselectAll(cg);
				} else {
					selectAvailable(cg);
				}
				adapter.notifyDataSetChanged();
				// 与商品勾选、全选相同：由 handler 消息 2 更新合计与全选
				getHandler().sendEmptyMessage(2);
			}
		});

		// activityLayout was made visible above only when isActivityShown() is true, so this
		// branch follows that flag.
		if (activityLayout.getVisibility() == View.VISIBLE) {
			if (cartGroup.getShippingRules() != null && !cartGroup.getShippingRules().isEmpty()) {
				double exceed = 0.0D;
				double meetPrice = 0.0D;
				// exceed is the free-shipping threshold, taken from the first shipping rule's
				// weight; any later rules are not read.
				exceed = cartGroup.getShippingRules().get(0).getWeight();
				ArrayList<PromotionDiscount> promoList = new ArrayList<PromotionDiscount>();
				ArrayList<String> promoIds = new ArrayList<String>();
				
				// promoList takes one promotion per promotion id from the products that have one,
				// selected or not. meetPrice sums only products whose getFeatured() is true.
				for (java.util.Iterator<Product2> it = cartGroup.getProducts().iterator(); it.hasNext();) {
					Product2 prod = it.next();
					if (prod.hasPromotion() && !promoIds.contains(prod.getPromotion().getPromotionId())) {
						promoIds.add(prod.getPromotion().getPromotionId());
						promoList.add(prod.getPromotion());
					}
					if (prod.getFeatured()) {
						// A product's amount is getProductId() times getDiscount(); for example 2
						// × 30.0 adds 60.0 to meetPrice.
						meetPrice += prod.getProductId() * prod.getDiscount();
					}
				}
				
				double exemptPrice = 0.0D;
				java.util.Iterator<PromotionDiscount> it1;
				// For each distinct promotion, the same amount is summed over the selected
				// products that share its id. Its discount is added once when that sum reaches the
				// threshold, however far the sum goes past it.
				for (it1 = promoList.iterator(); it1.hasNext();) {
					PromotionDiscount pmDsc = it1.next();
					double store_promotion_sum = 0.0D;
					java.util.Iterator<Product2> it2 = cartGroup.getProducts().iterator();
					// The loop runs until the iterator is exhausted; the break is its only exit.
					do {
						if (!it2.hasNext()) {
							break;
						}
						Product2 prod2 = it2.next();
						if (prod2.getFeatured() && prod2.getPromotion() != null
								&& StringUtils.isEqual(pmDsc.getPromotionId(), prod2.getPromotion().getPromotionId())) {
							store_promotion_sum += prod2.getProductId()
									* prod2.getDiscount();
						}
					} while (true);
					// Example: with threshold 100, discount 30 and a matching sum of 120,
					// exemptPrice grows by 30.
					if (store_promotion_sum >= pmDsc.getThreshold()) {
						exemptPrice += pmDsc.getDiscountAmount();
					}
				}

				// 扣除满减优惠后的选中商品金额
				double freeShipPrice = meetPrice - exemptPrice;

				StringBuilder sbTip = new StringBuilder();
				// There are three outcomes, set by freeShipPrice against exceed. Continuing the
				// example, 120 − 30 gives 90, and with exceed at 99 the middle branch shows 9
				// still needed. A value of zero or less, as when nothing is selected, shows only
				// the threshold text.
				if (freeShipPrice <= 0.0D) {
					sbTip.append("满 ");
					sbTip.append(StringUtils.formatPrice(cartGroup.getShippingRules()
							.get(0).getWeight()));
					sbTip.append("免邮费");
					promoLink.setVisibility(View.GONE);
					promoIcon.setVisibility(View.GONE);
					SpannableStringBuilder style = new SpannableStringBuilder(
							sbTip.toString());
					// The red span starts after 满 at index 1 and stops before the trailing three
					// characters 免邮费, so it colours the space and the formatted price.
					style.setSpan(
							new ForegroundColorSpan(Color.RED),
							1,
							(sbTip.toString().length() - 3),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					activityText.setText(style);
				} else if (freeShipPrice < exceed) {

					sbTip.append("还差");
					sbTip.append(StringUtils.formatPrice(exceed
							- freeShipPrice));
					sbTip.append("元免邮费");
					promoIcon.setVisibility(View.VISIBLE);
					promoLink.setVisibility(View.VISIBLE);
					promoIcon.setBackgroundResource(R.drawable.cart_wenhao);
					SpannableStringBuilder style1 = new SpannableStringBuilder(
							sbTip.toString());
					// Index 2 skips 还差, and length − 4 stops before 元免邮费, so only the missing
					// amount is red.
					style1.setSpan(
							new ForegroundColorSpan(Color.RED),
							2,
							(sbTip.toString().length() - 4),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					activityText.setText(style1);
				} else {
					// Reached once the discounted amount is at least exceed; the link is hidden
					// while the icon stays visible with the cart_gantanhao drawable.
					sbTip.append("已免邮费");
					promoLink.setVisibility(View.GONE);
					promoIcon.setVisibility(View.VISIBLE);
					promoIcon.setBackgroundResource(R.drawable.cart_gantanhao);
					activityText.setText(sbTip.toString());
				}

				// The icon and the link both run the same StoreActivityClickListener for the
				// group. Any exception it throws is printed and swallowed, so the tap does not
				// propagate it.
				promoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            CartGroup cg = asCartStore(item);
                            new StoreActivityClickListener(CartStoreStyle.this, cg).onClick(arg0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
				promoLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            CartGroup cg = asCartStore(item);
                            new StoreActivityClickListener(CartStoreStyle.this, cg).onClick(arg0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
				activityLayout.setVisibility(View.VISIBLE);
			} else {
				// Without shipping rules the strip is hidden, even though the group is in activity
				// mode.
				activityLayout.setVisibility(View.GONE);
			}
		} else {
			// Outside activity mode the threshold is shown with the same 满…免邮费 red span, or the
			// text is hidden when there are no rules.
			if (cartGroup.getShippingRules() != null && !cartGroup.getShippingRules().isEmpty()) {
				StringBuilder sb = new StringBuilder();
				sb.append("满 ");
				sb.append(StringUtils.formatPrice(cartGroup.getShippingRules()
						.get(0).getWeight()));
				sb.append("免邮费");
				SpannableStringBuilder style = new SpannableStringBuilder(sb
						.toString());
				style.setSpan(new ForegroundColorSpan(Color.RED), 1,
						(sb.toString().length() - 3),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                fullText.setVisibility(View.VISIBLE);
				fullText.setText(style);
			} else {
				fullText.setVisibility(View.GONE);
			}

			// This listener is attached only in this branch. It inverts the group's expanded flag,
			// then asks the adapter to redraw.
			prodSwitchLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CartGroup cg = asCartStore(item);
					 // sw maps expanded to 1 and collapsed to 2; the two branches below just
					 // invert the flag.
					 int sw = cg.isExpanded() ? 1 : 2;
                    if (sw == 1) {
                        cg.setExpanded(false);
                        adapter.notifyDataSetChanged();
                    } else if (sw == 2) {
                        cg.setExpanded(true);
                        adapter.notifyDataSetChanged();
                    }

				}
			});
		}
		// The mall tip needs mall info, the tip flag and an open group (activity mode or
		// expanded), and an empty tip text also hides it.
		if (cartGroup != null && cartGroup.getMallInfo() != null
				&& cartGroup.isMallTipEnabled() == true
				&& (cartGroup.isActivityShown() || cartGroup
						.isExpanded())) {
			if(!StringUtils.isEmpty(cartGroup.getMallInfo().getTip())){
				mallTipLayout.setVisibility(View.VISIBLE);
				mallTip.setText(cartGroup.getMallInfo().getTip());
			}else{
				mallTipLayout.setVisibility(View.GONE);
			}
		} else {
			mallTipLayout.setVisibility(View.GONE);
		}

        // The divider shows only for a collapsed group that is not in activity mode.
        if(cartGroup.isActivityShown() || cartGroup.isExpanded()){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }

		// The row view returned comes from the inherited getItemView for this item.
		return super.getItemView(position, item);
	}

	/**
	 * Returns null instead of throwing a ClassCastException for an item that is not a CartGroup.
	 */
	private CartGroup asCartStore(Object item) {
		return item instanceof CartGroup ? (CartGroup) item : (CartGroup) null;
	}
	
	/* Select All Available Products in Store*/
	public void selectAvailable(CartGroup store) {
		for (int i = 0; i < store.getProducts().size(); ++i) {
			Product2 prod = store.getProducts().get(i);
			if (prod.isValid() && prod.getOnSale())
				prod.setFeatured(true);
		}
	}
	/* Deselect All Products in Store*/
	public void deselectAll(CartGroup store) {
		for (int i = 0; i < store.getProducts().size(); ++i) {
			Product2 prod = store.getProducts().get(i);
			prod.setFeatured(false);
		}
	}

}
