/*
 * Shows a list of promotions in a bottom-anchored dialog that is full width and 70% of the screen
 * tall. A tap outside the dialog or on its close image closes it. The caller's list is handed
 * straight to a PromotionAdapter. The window is given its animation, background and size after the
 * views are set up.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.PromotionAdapter;

import java.util.ArrayList;

public class PromotionDialog extends Dialog{

	private PromotionAdapter adapter;
	private Window window = null;

	private ListView promotionList;

	private ArrayList promotions = new ArrayList();
	private Context context;
	private ImageView closeButton;
	public PromotionDialog(Context context, ArrayList promotions) {
		super(context);
		this.context=context;
		// The list is passed on to the adapter as is; later changes to it show only after that
		// adapter is told to refresh.
		this.promotions=promotions;
		this.setContentView(R.layout.detail_prom_dlg);
		this.setCanceledOnTouchOutside(true); // dismiss when touching outside the dialog
		// initViews must run after setContentView, because it looks up dlg_cancel and prom_list in
		// the inflated layout.
		initViews();
		initWindow();

	}

	public void initViews() {
		closeButton = (ImageView) findViewById(R.id.dlg_cancel);
		promotionList = (ListView) findViewById(R.id.prom_list);
		adapter = new PromotionAdapter(context, promotions);
		promotionList.setAdapter(adapter);
		closeButton.setOnClickListener(new PromotionCancelClickListener(this));

	}

	public void initWindow() {
		window =getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 70% of the app-reported screen height, e.g. 1920 px gives 1344 px.
		lp.height = (int) (ZaltaVanApp.getInstance().getScreenHeight()*0.7); // height: 70% of the screen
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}


}
