/*
 * Shows product comments in four tabs: all, positive, moderate and negative. Each tab title
 * carries a count from the intent. One fragment per tab is created up front and shares the same
 * SKU_ID arguments. selectTab recolours the titles and swaps that tab's fragment into the content
 * area, both at start and on each title tap.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.fragment.CommentAllFragment;
import com.zaltavan.mobile.fragment.CommentModerateFragment;
import com.zaltavan.mobile.fragment.CommentNegativeFragment;
import com.zaltavan.mobile.fragment.CommentPositiveFragment;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

/**
 * 商品评价：全部、好评、中评、差评四个页卡，页卡标题带上详情页传来的条数
 * (extra "totle"、"positive"、"mid"、"negative")，各页按 "SKU_ID" 加载评价。
 * 各页在activity中按id查找列表，所以同一时间只放入一个页卡。
 */
public class CommentActivity extends BaseFragmentActivity implements View.OnClickListener {

	TextView[] tabViews = new TextView[4];
	private int[] tabIds = new int[] { R.id.comment_all_tv, R.id.comment_positive_tv, R.id.comment_moderate_tv,
			R.id.comment_negative_tv };
	private String[] tabTitles = new String[] { "全部", "好评", "中评", "差评" };
	/**
	 * Keys into the intent extras, matched by index with tabIds and tabTitles.
	 */
	private String[] countKeys = new String[] { "totle", "positive", "mid", "negative" };
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		initActionBar();
		Bundle extras = getIntent().getExtras();
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			// With no extras, or a missing key, the count shows as 0. Any value type is printed,
			// so positive=12 gives "好评(12)".
			Object count = extras == null ? null : extras.get(countKeys[i]);
			tabViews[i].setText(tabTitles[i] + "(" + (count == null ? "0" : String.valueOf(count)) + ")");
			tabViews[i].setOnClickListener(this);
		}
		Bundle args = new Bundle();
		// All four fragments receive this one Bundle object, so they all load comments for the
		// same SKU_ID.
		args.putString("SKU_ID", getIntent().getStringExtra("SKU_ID"));
		fragments.add(new CommentAllFragment());
		fragments.add(new CommentPositiveFragment());
		fragments.add(new CommentModerateFragment());
		fragments.add(new CommentNegativeFragment());
		for (Fragment fragment : fragments) {
			fragment.setArguments(args);
		}
		// The activity always opens on the first tab (all comments).
		selectTab(0);
	}

	private void initActionBar() {
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		TextViewAction titleAction = new TextViewAction(this);
		titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		titleAction.setActionText("商品评价");
		actionBar.addActionForMiddle(titleAction);

		TextViewAction backAction = new TextViewAction(this);
		backAction.setMargin(0, 0, 0, 0);
		backAction.setActionTextColor(Color.TRANSPARENT);
		backAction.setPerformAction(new CommentBackAction(this));
		backAction.setDrawableLeft(R.drawable.back);
		actionBar.addActionForLeft(backAction);
	}

	/**
	 * 显示第index个页卡，选中的页卡标题标红，其余为黑色
	 */
	final void selectTab(int index) {
		for (int i = 0; i < tabViews.length; i++) {
			// Only the tab at index is red. An index outside 0–3 would leave every title black.
			tabViews[i].setTextColor(i == index ? Color.RED : Color.BLACK);
		}
		// replace removes whichever tab was showing, so only one tab's fragment is in the
		// container at a time. The same fragment instances are reused on each switch.
		getSupportFragmentManager().beginTransaction().replace(R.id.comment_content, fragments.get(index)).commit();
	}

	@Override
	public void onClick(View view) {
		// The tapped view's id is compared with each tab id, and only the matching tab is
		// selected.
		for (int i = 0; i < tabIds.length; i++) {
			if (view.getId() == tabIds[i]) {
				selectTab(i);
			}
		}
	}
}
