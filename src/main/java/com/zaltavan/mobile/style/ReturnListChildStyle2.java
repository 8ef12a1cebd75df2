/*
 * Fills a one-line row inflated once from all_order_more. getChildView reads the Order2 at
 * groupPosition from the list passed as obj and puts its item count minus two into the
 * all_order_more string. For example, five items give "3" and one item gives "-1".
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;

import java.util.ArrayList;

public class ReturnListChildStyle2 extends ReturnListChildStyle {

	TextView showMoreView;
	ArrayList orders;

	public ReturnListChildStyle2(Context context, LayoutInflater inflater, Handler handler) {
		super(context, inflater, handler);

		setRootView(inflater.inflate(R.layout.all_order_more, null));
		showMoreView = (TextView) getRootView().findViewById(R.id.all_more_show);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, ViewGroup parent, Object obj) {
		orders = (ArrayList) obj;
		String tmp = String.valueOf(((Order2)orders.get(groupPosition)).getItems().size() - 2);
		String moremessage = getContext().getResources().getString(R.string.all_order_more, tmp);
		showMoreView.setText(moremessage);

		// The returned view comes from the inherited getItemView.
		return super.getItemView(groupPosition, obj);
	}

}
