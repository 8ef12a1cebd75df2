/*
 * Hosts JFShoppingFragment in the jf_act_ll container, passing "activity" = "JFShoppingActivity"
 * in its arguments. commitAllowingStateLoss lets the commit go through even after state has been
 * saved, but then the transaction may be lost on restore.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.fragment.JFShoppingFragment;

/**
 * 承载JFShoppingFragment的页面
 */
public class JFShoppingActivity extends BaseFragmentActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jf_act_layout);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("activity","JFShoppingActivity");
		JFShoppingFragment jfShoppingFragment = new JFShoppingFragment();
		jfShoppingFragment.setArguments(bundle);
		// replace runs on every onCreate, so after recreation a new fragment replaces any restored
		// one.
		transaction.replace(R.id.jf_act_ll, jfShoppingFragment);

		transaction.commitAllowingStateLoss();
	}
}
