/*
 * Toggles a single-coupon selection in a list whose first row is a summary line. It then rebuilds
 * the adapter's useItems as that summary string followed by useCoupons, and refreshes useAdapter.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Coupon3;

class CartDiscountItemClickListener implements AdapterView.OnItemClickListener
{
	final CartDiscountAdapter			adapter;

	CartDiscountItemClickListener(CartDiscountAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String str = "";//列表首行显示的已选红包提示
		// Position 0 is the summary row and is ignored; list position p maps to useCoupons index p
		// - 1.
		if(position > 0){
			// Tapping a different coupon unchecks the previous one, if any, and checks the new
			// one; with selectedPosition 0, tapping position 3 checks index 2.
			if(adapter.selectedPosition != position - 1)
			{
				if(adapter.selectedPosition != -1){
					((Coupon3) adapter.useCoupons.get(adapter.selectedPosition)).setChecked(false);
				}
				((Coupon3) adapter.useCoupons.get(position - 1)).setChecked(true);
				adapter.selectedPosition = position - 1;
				adapter.selectedCoupon = (Coupon3) adapter.useCoupons.get(position - 1);
				//有一个红包选中的情况下
				str = "已选择"+"<font color='red'><b>1</b></font>个红包，可抵扣<font color='red'><b>"+adapter.selectedCoupon.getValue()+"</b></font>元";
			}else{
				((Coupon3) adapter.useCoupons.get(adapter.selectedPosition)).setChecked(false);
				// Tapping the coupon that is already selected clears the selection, and -1 then
				// means none is selected.
				adapter.selectedCoupon = null;
				//一个都没选中的情况下
				str = "已选择"+"<font color='red'><b>0</b></font>个红包，可抵扣<font color='red'><b>0.0</b></font>元";
				adapter.selectedPosition = -1;
			}
			// Rebuilt in this order so the summary string stays at index 0, which keeps the p - 1
			// offset valid.
			adapter.useItems.clear();
			adapter.useItems.add(str);
			adapter.useItems.addAll(adapter.useCoupons);
			if(adapter.useAdapter != null)
			{
				adapter.useAdapter.notifyDataSetChanged();
			}
		}

	}
}
