/*
 * Shows the progress of a return shipment as a list. onCreate sets the layout, builds the action
 * bar with a centred title and a left back action, then attaches a LogisticsDetailAdapter to the
 * list. The layout must be set first, because both steps look up their views in it.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.LogisticsDetailAdapter;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class ReturnLogisticsDetailActivity extends BaseActivity {

	private ActionBarView actionBar;
	private ListView logisticsList;
	private LogisticsDetailAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_logistics_layout);
		
		initReceiver();//初始化标题栏
		initList();//初始化适配器
		
	}
	//初始化标题栏
	private void initReceiver(){
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		
		TextViewAction textViewAction = new TextViewAction(this);
		textViewAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		textViewAction.setActionText("进度详情");
		actionBar.addActionForMiddle(textViewAction);
		
		
		TextViewAction  backAction = new TextViewAction(this);
		backAction.setDrawableLeft(R.drawable.back);
		backAction.setActionText(getString(R.string.back));
		backAction.setActionTextSize(18.0F);
		backAction.setMargin(0, 0, 0, 0);
		// Colour value 0 is fully transparent, so the back label's text is invisible and only the
		// back drawable shows.
		backAction.setActionTextColor(0);
		backAction.setPerformAction(new ReturnLogisticsBackAction(this));
		actionBar.addActionForLeft(backAction);
	}
	//初始化适配器
	private void initList(){
		logisticsList = (ListView) findViewById(R.id.logistics_show);
		// The adapter is built from the activity alone; the list takes whatever rows it supplies.
		adapter = new LogisticsDetailAdapter(this);
		logisticsList.setAdapter(adapter);
	}

}
