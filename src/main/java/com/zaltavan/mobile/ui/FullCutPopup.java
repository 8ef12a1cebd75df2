/*
 * Presents a two-level category picker as an undimmed dialog placed below a given screen position.
 * The first list shows the caller's categories and the second shows the children of one of them.
 * Both lists are capped at a third of the screen height. The two item-click listeners read and
 * change this popup's package-visible lists, adapters, filter and handler directly. Every show and
 * dismiss is reported to the Handler with fixed message codes, so the handler must be non-null. A
 * choice in the second list reaches the caller as a separate message sent before the dismissal.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductListActivity;
import com.zaltavan.mobile.adapter.PopupListAdapter;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.model.StoreCategory;

import java.util.ArrayList;

public class FullCutPopup extends Dialog implements View.OnClickListener {

	private RelativeLayout rootBackground;
	RelativeLayout content;
	/**
	 * secondAdapter stays null when the popup starts with no first-level items; the listeners
	 * check for this.
	 */
	PopupListAdapter secondAdapter, firstAdapter;
	/**
	 * This one list object backs secondAdapter for the life of the popup; the listeners clear and
	 * refill it, never replace it.
	 */
	ArrayList secondItems = new ArrayList();
	ArrayList firstItems = new ArrayList();

	/**
	 * Public and read by both listeners: it decides which children are shown as selected after a
	 * first-level tap.
	 */
	public BrandFilter filter;
	private MaxListView firstList, secondList;

	private Window window = null;

	Context context;
	Handler handler;

	public FullCutPopup(Context context, Handler handler, ArrayList items) {
		super(context);
		View view = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.fullcut_bc_pop, null);
		this.setContentView(view);
		this.context = context;
		this.handler = handler;
		// The caller's list is used as is, not copied, and must not be null because initViews
		// reads its size.
		this.firstItems = items;
		initViews();
		this.setCanceledOnTouchOutside(true); // 设置点击屏幕时，对话框消失
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		// A dim amount of zero leaves the content behind the popup fully visible; the root
		// background view still takes outside taps through onClick.
		window.setDimAmount(0f);

	}

	public void initViews() {
		rootBackground = (RelativeLayout) findViewById(R.id.bc_root_bg);
		rootBackground.setOnClickListener(this);
		content = (RelativeLayout) this.findViewById(R.id.content);
		firstList = (MaxListView) this.findViewById(R.id.bc_id_list);
		secondList = (MaxListView) this.findViewById(R.id.bc_id3_list);

		// One third of the screen height, e.g. a 1920 px screen gives each list at most 640 px.
		int height = ZaltaVanApp.getInstance().getScreenHeight() / 3;
		firstList.setMaxHeight(height);
		secondList.setMaxHeight(height);

		rootBackground = (RelativeLayout) findViewById(R.id.bc_root_bg);
		rootBackground.setOnClickListener(this);
		// Before any tap, the second list is filled with the children of the first category.
		if (firstItems.size() > 0) {
			StoreCategory Category = (StoreCategory) firstItems.get(0);
			secondItems.addAll(Category.getChildren());
			secondAdapter = new PopupListAdapter(context, secondItems, false);
		}

		firstAdapter = new PopupListAdapter(context, firstItems, true);
		firstList.setAdapter(firstAdapter);
		if (secondAdapter != null)
			secondList.setAdapter(secondAdapter);

		firstList
				.setOnItemClickListener(new FullCutFirstListClickListener(this));

		secondList
				.setOnItemClickListener(new FullCutSecondListClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bc_root_bg:
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Sizes and places the window before showing it. The height is the screen height minus y minus
	 * the status bar height: a 1920 px screen, y = 300 and a 75 px status bar give 1545 px.
	 */
	public void showAt(int x, int y) {
		WindowManager.LayoutParams params = window.getAttributes();

		params.width = ZaltaVanApp.getInstance().getScreenWidth();
		params.height = ZaltaVanApp.getInstance().getScreenHeight() - y
				- ProductListActivity.getStatusBarHeight();
		params.gravity = Gravity.TOP;
		params.x = x;
		params.y = y;

		onWindowAttributesChanged(params);

		window.setAttributes(params);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
		// A negative y moves the content up by the same amount. With density 3 and y = -30, the
		// top margin is 123 - 30 = 93 px; for any y of 0 or more it stays 123 px.
		if(y<0){
			lp.topMargin = (int) (41*ZaltaVanApp.density+y);
		}else{
			lp.topMargin = (int) (41*ZaltaVanApp.density);
		}
		content.setLayoutParams(lp);
		show();

	}

	public void setFilter(BrandFilter filter) {
		this.filter = filter;
	}

	@Override
	public void dismiss() {
		super.dismiss();

		// what=104 is sent after every dismissal, including the one made after a second-level
		// choice.
		handler.sendEmptyMessage(104);

	}

	@Override
	public void show() {
		super.show();
		// what=106 is sent after every show, including the one made by showAt.
		handler.sendEmptyMessage(106);
	}

}
