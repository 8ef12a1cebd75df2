/*
 * Lets the user choose between two invoice types and one content item, then hands the choice back
 * to the calling screen. onCreate builds the action bar and fills a fixed list of four items, with
 * the fourth preselected. It also inflates a header holding the two type rows and the company-name
 * field, and restores the type and name passed in as intent extras. onClick shares invoiceType
 * with onCreate: it toggles that field and the check images, and on confirm it validates the
 * input, returns extras through setResult(103) and finishes.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.InvoiceItemAdapter;
import com.zaltavan.mobile.model.InvoiceItem;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

public class InvoiceInfoActivity extends BaseActivity implements OnClickListener {
	private ArrayList<InvoiceItem> invoiceItems = new ArrayList<InvoiceItem>();
	private ImageView personalCheck, unitCheck;
	private LinearLayout personalLayout, unitLayout;
	private TextView confirmButton;
	private EditText companyNameInput;
	private ListView contentList;
	private View headerView;
	// "0" = personal invoice, "1" = company invoice
	private String invoiceType = "0", companyName;
	private ActionBarView actionBar;

	/**
	 * Wraps the same invoiceItems list instance that getInvoiceContent later scans for checked
	 * items.
	 */
	private InvoiceItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_info_layout);
		actionBar = (ActionBarView) this.findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(this.getResources().getColor(R.color.title_bg_color));

		TextViewAction middleTextAction = new TextViewAction(this);
		middleTextAction.setActionTextColor(this.getResources().getColor(R.color.title_text_color));
		middleTextAction.setActionText(this.getString(R.string.invoice_info));
		actionBar.addActionForMiddle(middleTextAction);

		TextViewAction backBtn = new TextViewAction(this);
		backBtn.setDrawableLeft(R.drawable.back);
		backBtn.setActionTextColor(0);
		backBtn.setPerformAction(new InvoiceInfoBackAction(this));
		backBtn.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(backBtn);

		TextViewAction sendAction = new TextViewAction(this);
		sendAction.setActionTextColor(this.getResources().getColor(R.color.title_button_text_color));
		sendAction.setPerformAction(new InvoiceInfoNoticeAction(this));
		sendAction.setActionText(this.getString(R.string.invoice_xuzhi));
		sendAction.setActionTextSize(14.0f);
		actionBar.addActionForRight(sendAction);

		InvoiceItem item1 = new InvoiceItem();
		item1.setName("办公用品");
		item1.setChecked(false);
		invoiceItems.add(item1);

		InvoiceItem item2 = new InvoiceItem();
		item2.setName("电脑配件");
		item2.setChecked(false);
		invoiceItems.add(item2);

		InvoiceItem item3 = new InvoiceItem();
		item3.setName("耗材");
		item3.setChecked(false);
		invoiceItems.add(item3);

		InvoiceItem item4 = new InvoiceItem();
		item4.setName("食品");
		item4.setChecked(true);
		invoiceItems.add(item4);

		// Inflated with no parent, so it joins the screen only through addHeaderView below.
		headerView = LayoutInflater.from(this).inflate(R.layout.invoice_info_header, null);
		personalCheck = (ImageView) headerView.findViewById(R.id.invoice_geren);
		unitCheck = (ImageView) headerView.findViewById(R.id.invoice_danwei);
		personalLayout = (LinearLayout) headerView.findViewById(R.id.invoice_geren_li);
		unitLayout = (LinearLayout) headerView.findViewById(R.id.invoice_danwei_li);
		companyNameInput = (EditText) headerView.findViewById(R.id.company_name);

		contentList = (ListView) findViewById(R.id.content_list);
		// The header is added before setAdapter, which older ListView versions require.
		contentList.addHeaderView(headerView);
		confirmButton = (TextView) findViewById(R.id.confirm);

		personalLayout.setOnClickListener(this);
		unitLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		adapter = new InvoiceItemAdapter(this, invoiceItems);
		contentList.setAdapter(adapter);

		// A missing extra makes getStringExtra return null, so invoiceType can be null after this
		// block.
		if (getIntent() != null) {
			invoiceType = getIntent().getStringExtra("invoiceType");
			companyName = getIntent().getStringExtra("companyName");
		}

		// Falls back to the personal type when no type was passed, e.g. on a first visit.
		if (invoiceType == null) {
			invoiceType = "0";
		}

		// A value other than "0" or "1" matches neither branch, so the check images keep whatever
		// the layout sets.
		if ("0".equals(invoiceType)) {
			personalCheck.setBackgroundResource(R.drawable.check_selected);
			unitCheck.setBackgroundResource(R.drawable.check_normal);
		} else if ("1".equals(invoiceType)) {
			personalCheck.setBackgroundResource(R.drawable.check_normal);
			unitCheck.setBackgroundResource(R.drawable.check_selected);

			companyNameInput.setVisibility(View.VISIBLE);
			companyNameInput.setText(companyName);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.invoice_geren_li:
			// Acts only on an actual change, so tapping the row that is already selected does
			// nothing.
			if ("1".equals(invoiceType)) {
				invoiceType = "0";
				personalCheck.setBackgroundResource(R.drawable.check_selected);
				unitCheck.setBackgroundResource(R.drawable.check_normal);
				// Hiding the field keeps its text; the text is only read while the type is "1".
				companyNameInput.setVisibility(View.GONE);
			}
			break;
		case R.id.invoice_danwei_li:
			if ("0".equals(invoiceType)) {
				invoiceType = "1";
				personalCheck.setBackgroundResource(R.drawable.check_normal);
				unitCheck.setBackgroundResource(R.drawable.check_selected);
				companyNameInput.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.confirm:
			Intent intent = new Intent();
			// The type is always returned, but companyName is added only for the company type.
			intent.putExtra("invoiceType", invoiceType);
			if ("1".equals(invoiceType)) {
				// The company name is validated before the content, and each early return leaves
				// the activity open without setting a result.
				if (StringUtils.isEmpty(companyNameInput.getText().toString())) {
					showMessage("请填写单位名称");
					return;
				} else {
					intent.putExtra("companyName", companyNameInput.getText().toString());
				}
			}

			String content = getInvoiceContent();

			if (StringUtils.isEmpty(content)) {
				showMessage("请选择发票内容");
				return;
			} else {
				intent.putExtra("invoiceContend", content);
			}

			// The caller must check for result code 103 to read these extras.
			setResult(103, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the name of the first checked item in list order, or an empty string if none is
	 * checked. In the initial state only the fourth item is checked, so its name is returned. If
	 * several items are checked, only the first one counts.
	 */
	private String getInvoiceContent() {
		String content = "";

		for (InvoiceItem item : invoiceItems) {
			if (item.isChecked()) {
				content = item.getName();
				break;
			}
		}

		return content;
	}
}
