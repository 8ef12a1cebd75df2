/*
 * Shows up to three points-rule texts from the list extra "JF_RULE_DESC". They appear in a panel
 * as wide as the screen and half its height plus 50 density-scaled pixels. Both the back area and
 * the OK button just finish the activity.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

import java.util.ArrayList;

/** 
 * 积分规则
*/
public class JFRuleActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout scoreBack; // 关闭界面
	private Button okButton; // 知道了
	private TextView ruleOne; // 规则1
	private TextView ruleTwo; // 规则2
	private TextView ruleSeven; // 规则7
	/**
	 * A raw list whose elements are cast to CharSequence when read; any element of another type
	 * would throw ClassCastException.
	 */
	private ArrayList ruleDescs = new ArrayList(); // 积分规则描述
	private float layoutHeight; // layout height
	private float layoutWidth; // layout width
	private RelativeLayout jifenLayout; // 积分规则layout
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jf_rule_layout);
		Intent intent = getIntent();
		if(intent != null){
			// Becomes null when the extra is missing, which the size check below allows for.
			ruleDescs = (ArrayList) intent.getSerializableExtra("JF_RULE_DESC");
		}
		initReceiver();
	}
	
	private void initReceiver(){
		jifenLayout = (RelativeLayout) findViewById(R.id.jifen_layout);
		// Example: a screen height of 1920 and density 3 give 960 + 150 = 1110 pixels.
		layoutHeight = ZaltaVanApp.getInstance().getScreenHeight()/2 + 50*ZaltaVanApp.density;
		layoutWidth = ZaltaVanApp.getInstance().getScreenWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jifenLayout.getLayoutParams();
		layoutParams.width = (int)layoutWidth;
		layoutParams.height = (int)layoutHeight;
		jifenLayout.setLayoutParams(layoutParams);
		
		scoreBack = (RelativeLayout) findViewById(R.id.score_back);
		scoreBack.setOnClickListener(this);
		
		okButton = (Button) findViewById(R.id.jf_rule_ok);
		okButton.setOnClickListener(this);
		
		ruleOne = (TextView) findViewById(R.id.jf_rule_one);
		ruleTwo = (TextView) findViewById(R.id.jf_rule_two);
		ruleSeven = (TextView) findViewById(R.id.jf_rule_seven);
		
		// Entries are taken by position: the first three fill ruleOne, ruleTwo and ruleSeven, and
		// an empty entry leaves the layout's own text in place.
		if(ruleDescs != null && ruleDescs.size() > 0){
			if(!TextUtils.isEmpty((CharSequence)ruleDescs.get(0))){
				ruleOne.setText((CharSequence)ruleDescs.get(0));
			}
			if(ruleDescs.size() > 1 && !TextUtils.isEmpty((CharSequence)ruleDescs.get(1))){
				ruleTwo.setText((CharSequence)ruleDescs.get(1));
			}
			if(ruleDescs.size() > 2 && !TextUtils.isEmpty((CharSequence)ruleDescs.get(2))){
				ruleSeven.setText((CharSequence)ruleDescs.get(2));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.score_back://关闭界面
			finish();
			break;
		case R.id.jf_rule_ok://关闭界面
			finish();
			break;
		}
	}
}
