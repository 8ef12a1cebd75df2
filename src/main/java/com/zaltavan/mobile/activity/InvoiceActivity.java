/*
 * Lets the user choose between no invoice and a paper invoice. For a paper invoice the user also
 * picks a person or company title and whether detailed contents ("明细") are included. The choice
 * goes back to the caller as the Range extra "invoice" with RESULT_OK. Range fields are reused for
 * this: minCount holds the invoice type, maxCount the title type, label the company name, hint the
 * tax number and suffix the content text. onCreate builds the action bar, binds the views and then
 * restores a Range passed in. After that, onClick changes invoiceType, titleType and content and
 * keeps the visible views in step with them.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Range;
import com.zaltavan.mobile.ui.CommonTipDialog;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout tipLayout;
	private RelativeLayout titleLayout;
	private ImageView offButton;
	private ImageView tipImage;
	private ImageView contentCheck;
	private ImageView personCheck;
	private ImageView compCheck;
	private ImageView divider;
	private TextView noNeedText;
	private TextView paperText;
	private TextView contentText;
	private TextView confirmButton;
	private LinearLayout personLayout;
	private LinearLayout compLayout;
	private LinearLayout contentLayout;
	private EditText companyNameEdit;
	private EditText taxNumberEdit;
	CommonTipDialog tipDialog;
	private int invoiceType = 0; // 是否开发票。 .0：不需要，1：纸质发票
	/**
	 * Becomes -1 in the returned Range when no invoice is chosen.
	 */
	private int titleType = 1; // 1=个人，2=公司
	/**
	 * "明细" means the content box is checked; an empty string means it is unchecked.
	 */
	private String content = "明细";
	/**
	 * The Range passed in is edited and returned; a new one is created only when none was passed.
	 */
	private Range invoice;
	private ActionBarView actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_layout);
		initActionBar();
		// initViews must run first, because initReceiver writes to the views it finds.
		initViews();
		initReceiver();
	}

	private void initReceiver() {
		if (getIntent() != null) {
			// A missing extra leaves invoice null, so the defaults (no invoice, person title,
			// "明细") stay in force.
			invoice = (Range) getIntent().getSerializableExtra("invoice");
		}
		if (invoice != null) {
			invoiceType = invoice.getMinCount();
			// Only type 1 changes the layout. Any other minCount keeps the inflated "no invoice"
			// look, but invoiceType still holds that value.
			if (invoiceType != 0) {
				if (invoiceType == 1) {
					noNeedText.setBackgroundResource(R.drawable.gray_corners);
					paperText.setBackgroundResource(R.drawable.red_border_bg);
					titleLayout.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.VISIBLE);
					// Example: minCount 1 and maxCount 2 select the company title and fill the two
					// edits from label and hint. A maxCount other than 1 or 2 leaves both
					// checkboxes as inflated.
					titleType = invoice.getMaxCount();
					if (titleType == 1) {
						personCheck.setBackgroundResource(R.drawable.check_selected);
						compCheck.setBackgroundResource(R.drawable.check_normal);
						companyNameEdit.setVisibility(View.GONE);
						taxNumberEdit.setVisibility(View.GONE);
						tipImage.setVisibility(View.GONE);
					} else if (titleType == 2) {
						personCheck.setBackgroundResource(R.drawable.check_normal);
						compCheck.setBackgroundResource(R.drawable.check_selected);
						companyNameEdit.setVisibility(View.VISIBLE);
						taxNumberEdit.setVisibility(View.VISIBLE);
						tipImage.setVisibility(View.VISIBLE);
						companyNameEdit.setText(invoice.getLabel());
						taxNumberEdit.setText(invoice.getHint());
					}
					// A null or empty suffix shows the content box unchecked.
					content = invoice.getSuffix();
					if (!StringUtils.isEmpty(content)) {
						contentCheck.setBackgroundResource(R.drawable.check_selected);
					} else {
						contentCheck.setBackgroundResource(R.drawable.check_normal);
					}
				}
			}

		}
	}

	private void initViews() {
		tipLayout = (RelativeLayout) findViewById(R.id.invoice_tip_re);
		titleLayout = (RelativeLayout) findViewById(R.id.invoice_title_re);
		offButton = (ImageView) findViewById(R.id.invoice_off);
		// Every clickable view sends its clicks to this activity's onClick, which branches on the
		// view id.
		offButton.setOnClickListener(this);
		tipImage = (ImageView) findViewById(R.id.invoice_tip_img);
		tipImage.setOnClickListener(this);
		contentCheck = (ImageView) findViewById(R.id.invoice_content_check);
		personCheck = (ImageView) findViewById(R.id.invoice_title_person_check);
		compCheck = (ImageView) findViewById(R.id.invoice_title_comp_check);
		noNeedText = (TextView) findViewById(R.id.invoice_no_need);
		noNeedText.setOnClickListener(this);
		paperText = (TextView) findViewById(R.id.invoice_paper);
		paperText.setOnClickListener(this);
		personLayout = (LinearLayout) findViewById(R.id.invoice_title_person);
		personLayout.setOnClickListener(this);
		compLayout = (LinearLayout) findViewById(R.id.invoice_title_comp);
		compLayout.setOnClickListener(this);
		companyNameEdit = (EditText) findViewById(R.id.invoice_com_name);
		taxNumberEdit = (EditText) findViewById(R.id.invoice_com_num);
		divider = (ImageView) findViewById(R.id.divider2);
		contentText = (TextView) findViewById(R.id.invoice_content);
		contentLayout = (LinearLayout) findViewById(R.id.invoice_content_re);
		contentLayout.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.confirm_back);
		confirmButton.setOnClickListener(this);
	}

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

		// middle title
		TextViewAction middleAction = new TextViewAction(this);
		middleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		middleAction.setActionText(getString(R.string.invoice_info));
		actionBar.addActionForMiddle(middleAction);

		// left title
		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextColor(Color.TRANSPARENT);
		// The back and help actions are separate classes that receive this activity.
		leftAction.setPerformAction(new InvoiceBackAction(this));
		leftAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(leftAction);

		// right title
		TextViewAction rightAction = new TextViewAction(this);
		rightAction.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
		rightAction.setPerformAction(new InvoiceHelpAction(this));
		rightAction.setActionText(getString(R.string.invoice_xuzhi));
		rightAction.setActionTextSize(14.0F);
		actionBar.addActionForRight(rightAction);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invoice_off:
			tipLayout.setVisibility(View.GONE);
			break;
		case R.id.invoice_no_need:
			// Acts only when the type changes, so tapping the selected option again does nothing.
			if (invoiceType == 1) {
				invoiceType = 0;
				paperText.setBackgroundResource(R.drawable.gray_corners);
				noNeedText.setBackgroundResource(R.drawable.red_border_bg);
				titleLayout.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				contentText.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.invoice_paper:
			if (invoiceType == 0) {
				invoiceType = 1;
				paperText.setBackgroundResource(R.drawable.red_border_bg);
				noNeedText.setBackgroundResource(R.drawable.gray_corners);
				titleLayout.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				contentText.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);

				// Switching to paper always resets the title to person and the content to "明细",
				// discarding edits restored from a Range.
				titleType = 1;
				personCheck.setBackgroundResource(R.drawable.check_selected);
				compCheck.setBackgroundResource(R.drawable.check_normal);
				companyNameEdit.setVisibility(View.GONE);
				taxNumberEdit.setVisibility(View.GONE);
				tipImage.setVisibility(View.GONE);
				contentCheck.setBackgroundResource(R.drawable.check_selected);
				content = "明细";
			}
			break;
		case R.id.invoice_title_person:
			if (titleType == 2) {
				titleType = 1;
				personCheck.setBackgroundResource(R.drawable.check_selected);
				compCheck.setBackgroundResource(R.drawable.check_normal);
				companyNameEdit.setVisibility(View.GONE);
				taxNumberEdit.setVisibility(View.GONE);
				tipImage.setVisibility(View.GONE);
				contentCheck.setBackgroundResource(R.drawable.check_selected);
				// Changing the title also resets content to checked, in this branch and in the
				// company branch.
				content = "明细";
			}
			break;
		case R.id.invoice_title_comp:
			if (titleType == 1) {
				titleType = 2;
				personCheck.setBackgroundResource(R.drawable.check_normal);
				compCheck.setBackgroundResource(R.drawable.check_selected);
				companyNameEdit.setVisibility(View.VISIBLE);
				taxNumberEdit.setVisibility(View.VISIBLE);
				tipImage.setVisibility(View.VISIBLE);
				contentCheck.setBackgroundResource(R.drawable.check_selected);
				content = "明细";
			}
			break;
		case R.id.invoice_tip_img:
			// The dialog is created on first use and reused after that.
			if (tipDialog == null) {
				tipDialog = new CommonTipDialog(this);
			}
			tipDialog.setTitleAndContent(getString(R.string.invoice_des), getString(R.string.invoice_describe));
			tipDialog.show();
			break;
		case R.id.invoice_content_re:
			// Toggles content between "明细" and "", with the check icon following it.
			if (StringUtils.isEmpty(content)) {
				content = "明细";
				contentCheck.setBackgroundResource(R.drawable.check_selected);
			} else {
				content = "";
				contentCheck.setBackgroundResource(R.drawable.check_normal);
			}
			break;
		case R.id.confirm_back:
			// Only a company title is validated. A blank or whitespace-only name or tax number
			// stops the confirmation with a toast.
			if (titleType == 2) {
				if (StringUtils.isEmpty(companyNameEdit.getText().toString())
						|| StringUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
					showShortToast("请填写公司名称");
					return;
				}
				if (StringUtils.isEmpty(taxNumberEdit.getText().toString())
						|| StringUtils.isEmpty(taxNumberEdit.getText().toString().trim())) {
					showShortToast("请填写纳税人识别号/统一社会信用代码");
					return;
				}
				// Only the trimmed length is checked, 15 to 20 inclusive: " 123456789012345 "
				// passes with length 15, and a 14-character value shows the toast.
				if (StringUtils.isEmpty(taxNumberEdit.getText().toString())
						|| taxNumberEdit.getText().toString().trim().length() > 20
						|| taxNumberEdit.getText().toString().trim().length() < 15) {
					showShortToast("纳税人识别号不符合规范，长度需为15~20位数字或字母");
					return;
				}
			}
			if (invoice == null) {
				invoice = new Range();
			}
			invoice.setMinCount(invoiceType);
			if (invoice.getMinCount() == 1) {
				invoice.setMaxCount(titleType);
				if (titleType == 1) {
					invoice.setLabel("");
					invoice.setHint("");
					invoice.setSuffix(content);
				}
				if (titleType == 2) {
					// The company name and tax number are stored as typed, without trimming.
					invoice.setLabel(companyNameEdit.getText().toString());
					invoice.setHint(taxNumberEdit.getText().toString());
					invoice.setSuffix(content);
				}
			}
			if (invoice.getMinCount() == 0) {
				// With no invoice, the title is -1 and all strings are cleared, so old company
				// data is not returned.
				invoice.setMaxCount(-1);
				invoice.setLabel("");
				invoice.setHint("");
				invoice.setSuffix("");
			}
			Intent i = new Intent();
			i.putExtra("invoice", invoice);
			setResult(RESULT_OK, i);
			finish();
			break;
		}
	}
}
