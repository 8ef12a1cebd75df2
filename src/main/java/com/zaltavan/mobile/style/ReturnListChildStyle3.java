/*
 * Fills the footer row of one order in the return list: quantity total, amount, freight, points, a
 * payable label, the action buttons and an expand control. The constructor inflates
 * return_list_item_bottom once and caches every widget, so each getChildView call rewrites the
 * same views for the Order2 at groupPosition of the list passed as obj. updateButtons chooses the
 * visible buttons from the order's getProductSpec code and attaches OrderItemClickListener
 * instances carrying this style and the group position. showReceiveConfirm opens a two-button
 * dialog whose callback receives this style and the order.
 */
package com.zaltavan.mobile.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.CartDeleteDialog2;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ReturnListChildStyle3 extends ReturnListChildStyle {

	private TextView countView; // 商品总个数
	private TextView totalView;// 商品总金额
	private TextView freightView; // 运费

	private Button logisticsButton; // 查看物流按钮
	private Button receiveButton; // 确认收货按钮
	private Button payButton; // 付款按钮
	private Button noticeButton;
	private Button appraiseButton;
	private TextView payFinishView;
	private TextView payCloseView;
	private LinearLayout expandLayout;
	
	private LinearLayout buttonLayout;

	/**
	 * Context kept for building the confirmation dialog in showReceiveConfirm.
	 */
	private Context context21;
	
	private ImageView dividerView;
	
	private TextView pointPlusView;
	private TextView pointView;
	private TextView payTextView;
	/**
	 * List from the last getChildView call, replaced on each bind.
	 */
	ArrayList<Order2> orders;

	public ReturnListChildStyle3(Context context, LayoutInflater inflater, Handler handler) {
		super(context, inflater, handler);

		setRootView(inflater.inflate(R.layout.return_list_item_bottom, null));
		this.context21 = context;
		countView = (TextView) getRootView().findViewById(R.id.order_bottom_count);
		totalView = (TextView) getRootView().findViewById(R.id.order_bottom_total);
		logisticsButton = (Button) getRootView().findViewById(R.id.order_bottom_wuliu);
		receiveButton = (Button) getRootView().findViewById(R.id.order_bottom_recieve);
		payButton = (Button) getRootView().findViewById(R.id.order_bottom_pay);
		noticeButton = (Button) getRootView().findViewById(R.id.order_bottom_notice);
		appraiseButton = (Button) getRootView().findViewById(R.id.order_bottom_appraise);
		payFinishView = (TextView) getRootView().findViewById(R.id.orders_pay_finish);
		payCloseView = (TextView) getRootView().findViewById(R.id.orders_pay_close);
		freightView = (TextView) getRootView().findViewById(R.id.order_bottom_yunfei);
		dividerView = (ImageView) getRootView().findViewById(R.id.fengexian);
		expandLayout = (LinearLayout) getRootView().findViewById(R.id.img_shousuo);
		buttonLayout = (LinearLayout) getRootView().findViewById(R.id.button_linear);
		pointPlusView = (TextView) getRootView().findViewById(R.id.order_bottom_jia);
		pointView = (TextView) getRootView().findViewById(R.id.order_bottom_jf);
		payTextView = (TextView) getRootView().findViewById(R.id.order_bottom_paytext);

	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, ViewGroup parent, Object obj) {
		// Unchecked cast: obj must hold Order2 elements, and groupPosition must be a valid index.
		orders = (ArrayList) obj;
		Order2 order = orders.get(groupPosition);

		// 商品总个数
		int count = 0;
		// Every item's description must parse as an int or parseInt throws NumberFormatException;
		// items described "2" and "3" give a count of 5, and an order with no items gives 0.
		for (int i = 0; i < orders.get(groupPosition).getItems().size(); i++) {
			count += Integer.parseInt(orders.get(groupPosition).getItems().get(i).getDescription());
		}

		// 商品总金额
		double total = orders.get(groupPosition).getWeight();
		// 运费
		double yunfei = orders.get(groupPosition).getDiscount();

		countView.setText(String.format(String.valueOf(getContext().getText(R.string.order_jianshu)), count));
		totalView.setText(getContext().getText(R.string.cart_rmb) + StringUtils.formatPrice(total));
		
		// Integer.valueOf unboxes for the == 0 test, so this is a numeric comparison, and a
		// non-numeric description throws NumberFormatException. Zero hides both point views;
		// otherwise the description is shown with a fixed suffix.
		if (Integer.valueOf(orders.get(groupPosition).getDescription()) == 0) {
			pointPlusView.setVisibility(View.GONE);
			pointView.setVisibility(View.GONE);
		} else {
			pointView.setText(orders.get(groupPosition).getDescription() + "积分");
			pointPlusView.setVisibility(View.VISIBLE);
			pointView.setVisibility(View.VISIBLE);
		}
		// The getDiscount value read above is formatted with formatPrice before it is substituted
		// into the order_yunfei pattern.
		freightView.setText(String.format(String.valueOf(getContext().getText(R.string.order_yunfei)), StringUtils.formatPrice(yunfei)));

		// Runs on every bind because it also resets the button row and divider visibility left by
		// the previous order.
		updateButtons(orders, logisticsButton, receiveButton, payButton, noticeButton, appraiseButton, groupPosition, payFinishView, payCloseView);
		
		// With province "01" or "00", codes a, 2, 3, 5 and 4 get "应付款"; in any other province only
		// code 2 does, and every other case gets "实付款". Province "01" with code 3 shows the first
		// label, while province "02" with code 3 shows the second.
		if ("01".equals(order.getProvince()) || "00".equals(order.getProvince())) {
			if ("a".equalsIgnoreCase(order.getProductSpec()) || "2".equalsIgnoreCase(order.getProductSpec()) || "3".equalsIgnoreCase(order.getProductSpec()) || "5".equalsIgnoreCase(order.getProductSpec()) || "4".equalsIgnoreCase(order.getProductSpec())) {
				payTextView.setText("应付款");
			} else {
				payTextView.setText("实付款");
			}
		} else {
			if ("2".equalsIgnoreCase(order.getProductSpec())) {
				payTextView.setText("应付款");
			} else {
				payTextView.setText("实付款");
			}
		}
		
		// The expand control shows only for a selected order with more than two items, e.g. a
		// selected order with 3 items; any unselected order hides it whatever its size.
		if (order.isSelected() && order.getItems().size() > 2) {
			expandLayout.setVisibility(View.VISIBLE);
		} else {
			expandLayout.setVisibility(View.GONE);
		}

		// The listener is attached even when the control is hidden, replacing the previous one
		// with the current group position.
		expandLayout.setOnClickListener(new OrderItemClickListener(this, groupPosition));

		return super.getItemView(groupPosition, obj);
	}

	/**
	 * 
	 * @param logisticsButton
	 *            物流按钮
	 * @param receiveButton
	 *            收货按钮
	 * @param payButton
	 *            付款按钮
	 * @param position
	 *            位置
	 */

	private void updateButtons(ArrayList t, Button logisticsButton, Button receiveButton, Button payButton, Button noticeButton, Button appraiseButton, final int position,
			TextView payFinishView, TextView payCloseView) {

		// Codes are compared ignoring case and tried in the order 2, 3, 5, c, 4, 8, a; t is the
		// same list as orders and position is the group position. A code that matches none of them
		// changes no view, so the previous bind's visibility stays.
		if ("2".equalsIgnoreCase(((Order2)t.get(position)).getProductSpec())) {

			// Code 2: only the pay button shows, together with the button row and the divider.
			payButton.setVisibility(View.VISIBLE);

			receiveButton.setVisibility(View.GONE);

			logisticsButton.setVisibility(View.GONE);
			
			noticeButton.setVisibility(View.GONE);
			
			appraiseButton.setVisibility(View.GONE);

			payFinishView.setVisibility(View.GONE);

			payCloseView.setVisibility(View.GONE);
			
			buttonLayout.setVisibility(View.VISIBLE);

			payButton.setOnClickListener(new OrderItemClickListener(this, position));
			
			dividerView.setVisibility(View.VISIBLE);

		} else if ("3".equalsIgnoreCase(((Order2)t.get(position)).getProductSpec())) {

			// Code 3: every button, both status texts, the button row and the divider are hidden.
			payButton.setVisibility(View.GONE);

			receiveButton.setVisibility(View.GONE);

			logisticsButton.setVisibility(View.GONE);
			
			noticeButton.setVisibility(View.GONE);
			
			appraiseButton.setVisibility(View.GONE);

			payFinishView.setVisibility(View.GONE);

			payCloseView.setVisibility(View.GONE);
			
			buttonLayout.setVisibility(View.GONE);

			noticeButton.setOnClickListener(new OrderItemClickListener(this, position));
			
			dividerView.setVisibility(View.GONE);

		} else if ("5".equalsIgnoreCase(((Order2)t.get(position)).getProductSpec())) {

			// Code 5: the receive and logistics buttons show, each with its own listener.
			payButton.setVisibility(View.GONE);

			receiveButton.setVisibility(View.VISIBLE);

			logisticsButton.setVisibility(View.VISIBLE);
			
			noticeButton.setVisibility(View.GONE);

			payFinishView.setVisibility(View.GONE);

			payCloseView.setVisibility(View.GONE);
			
			appraiseButton.setVisibility(View.GONE);

			logisticsButton.setOnClickListener(new OrderItemClickListener(this, position));
			receiveButton.setOnClickListener(new OrderItemClickListener(this, position));
			dividerView.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		} else if ("c".equalsIgnoreCase(((Order2)t.get(position)).getProductSpec())) {
			// Code c: the logistics and appraise buttons show, each with its own listener.
			payButton.setVisibility(View.GONE);

			receiveButton.setVisibility(View.GONE);

			payFinishView.setVisibility(View.GONE);

			payCloseView.setVisibility(View.GONE);
			
			logisticsButton.setVisibility(View.VISIBLE);
			
			noticeButton.setVisibility(View.GONE);
			
			appraiseButton.setVisibility(View.VISIBLE);

			logisticsButton.setOnClickListener(new OrderItemClickListener(this, position));
			appraiseButton.setOnClickListener(new OrderItemClickListener(this, position));
			buttonLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			
			
		} else if ("4".equalsIgnoreCase(((Order2)t.get(position)).getProductSpec())) {
			// Code 4: no button shows; payCloseView is the only visible item in the row.
			payButton.setVisibility(View.GONE);

			receiveButton.setVisibility(View.GONE);

			logisticsButton.setVisibility(View.GONE);

			payFinishView.setVisibility(View.GONE);
			
			payCloseView.setVisibility(View.VISIBLE);
			
			noticeButton.setVisibility(View.GONE);
			
			appraiseButton.setVisibility(View.GONE);
			dividerView.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		} else if ("8".equalsIgnoreCase(((Order2)t.get(position)).getProductSpec())) {
			
			// Code 8: only the logistics button shows.
			payButton.setVisibility(View.GONE);

			receiveButton.setVisibility(View.GONE);

			logisticsButton.setVisibility(View.VISIBLE);
			
			noticeButton.setVisibility(View.GONE);

			appraiseButton.setVisibility(View.GONE);
			payFinishView.setVisibility(View.GONE);

			payCloseView.setVisibility(View.GONE);
			logisticsButton.setOnClickListener(new OrderItemClickListener(this, position));
			dividerView.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		} else if ("a".equalsIgnoreCase(((Order2)t.get(position)).getProductSpec())) {
			// Code a: all buttons, both status texts and the divider are hidden.
			payButton.setVisibility(View.GONE);

			receiveButton.setVisibility(View.GONE);

			logisticsButton.setVisibility(View.GONE);
			
			noticeButton.setVisibility(View.GONE);

			appraiseButton.setVisibility(View.GONE);
			payFinishView.setVisibility(View.GONE);

			payCloseView.setVisibility(View.GONE);
			logisticsButton.setOnClickListener(new OrderItemClickListener(this, position));
			noticeButton.setOnClickListener(new OrderItemClickListener(this, position));
			dividerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds a new dialog on each call with context21, then sets the title and message, the two
	 * button labels and a ReturnListChildStyle3Callback holding this style and the given order
	 * before showing it.
	 */
	void showReceiveConfirm(Order2 order) {
		
		CartDeleteDialog2 dialog = new CartDeleteDialog2(context21);
		dialog.setCallback(new ReturnListChildStyle3Callback(this, order));
		
		dialog.setTipsAndInfo("提示", "请您在收到货后再点击“确认”，否则可能钱货两空。");
		dialog.setYesAndNoText("确认", "取消");
		dialog.show();
		
	}
}
