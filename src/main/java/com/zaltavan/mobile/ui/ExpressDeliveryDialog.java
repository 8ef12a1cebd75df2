/*
 * Shows a list of delivery choices in a dialog pinned to the bottom of the screen. The dialog is
 * full width and half the screen tall. The dialog owns the items list that ExpressDeliveryAdapter
 * reads, and it wires both a row tap and the cancel view to dismiss it.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

import java.util.ArrayList;

public class ExpressDeliveryDialog extends Dialog {
	private ListView list;
	private TextView cancelButton;
	private static int theme = R.style.Dialog;

	/**
	 * The adapter and the listeners read this field directly; the constructor replaces the empty
	 * default with the caller's list, so it must not be null.
	 */
	ArrayList items = new ArrayList();

	public ExpressDeliveryDialog(Context context, ArrayList items) {
		super(context, theme);
		this.items = items;
		setContentView(R.layout.express_delivery_select_layout);

		// 设置宽度等属性
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Half of the app-reported screen height, e.g. 1920 px gives a 960 px tall window.
		lp.height = (int) (ZaltaVanApp.getInstance().getScreenHeight() * 0.5); // 设置高度
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
		lp.gravity = Gravity.BOTTOM;

		this.getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		 list = (ListView) findViewById(R.id.select_list);
		 // The adapter, the item listener and the cancel listener all hold this dialog; they are
		 // created only after setContentView, because findViewById needs the inflated layout.
		 list.setAdapter(new ExpressDeliveryAdapter(this));
		 list.setOnItemClickListener(new ExpressDeliveryItemClickListener(this));
		 this.cancelButton = (TextView) findViewById(R.id.item_dialog_cancel);
		 cancelButton.setOnClickListener(new
		 ExpressDeliveryCancelClickListener(this));

	}
	
	
	
}
