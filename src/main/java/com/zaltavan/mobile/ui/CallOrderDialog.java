/*
 * A bottom sheet that shows a product's name and grouped code with a call button. The constructor
 * inflates the views and fills in the name and code; showWithPhone then sets the phone text, wires
 * the call listener and lays out the window before showing it.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zaltavan.mobile.R;

public class CallOrderDialog extends Dialog {

	Context context;
	private Button callButton;
	private TextView nameView;
	private Window window = null;
	private String productName;
	private String productCode;
	private TextView codeView;
	private TextView cancelView;
	String phone;
	public CallOrderDialog(Context context, String productName,
			String productCode) {
		super(context);
		this.context = context;
		this.productName = productName;
		this.productCode = productCode;
		this.setContentView(R.layout.call_order);
		setCanceledOnTouchOutside(true);
		initViews();
	}

	/**
	 * Both layout arguments are passed to setWindowLayout, which does not read them.
	 */
	public void showWithPhone(int layoutModel1, int layoutModel2, String phone) {
		this.phone = phone;
		setWindowLayout(layoutModel1, layoutModel2);
		callButton.setText(context.getString(R.string.orders_detailed_phone,phone));
		// A new CallOrderCallListener replaces any listener set by an earlier call.
		callButton.setOnClickListener(new CallOrderCallListener(this));
		this.show();
	}

	public void setWindowLayout(int layoutModel1, int layoutModel2) {
		
		window = this.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Full width, content height, anchored to the bottom edge.
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
	}

	private void initViews() {
		nameView = (TextView) this.findViewById(R.id.call_to_name);
		codeView = (TextView) this.findViewById(R.id.call_to_code);
		callButton = (Button) this.findViewById(R.id.call_to_order);
		cancelView = (TextView)this.findViewById(R.id.dlg_cancel);
		nameView.setText("商品名称:" + productName);
		// The code is split 3-3-3-rest, e.g. "1234567890123" becomes "123-456-789-0123";
		// productCode needs at least nine characters or substring throws.
		String tempCode1 = productCode.substring(0, 3);
		String tempCode2 = productCode.substring(3, 6);
		String tempCode3 = productCode.substring(6, 9);
		String tempCode4 = productCode.substring(9);
		String code = tempCode1 + "-" + tempCode2 + "-" + tempCode3 + "-"
				+ tempCode4;
		codeView.setText("商品编号:" + code);
		cancelView.setOnClickListener(new CallOrderCancelListener(this));
	}
}
