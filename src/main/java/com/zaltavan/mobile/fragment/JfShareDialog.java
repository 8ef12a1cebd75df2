/*
 * Shows a dialog built from the sharing-rule text held by a JFShoppingFragment. The title, the
 * description and the two button labels are read once, when the dialog is constructed. Part of
 * each label is coloured with button_normal. Each button calls into the fragment and then closes
 * the dialog, while the back area only closes it.
 */
package com.zaltavan.mobile.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.StringUtils;

/**
 * 提示分享对话框
 * 
 */
class JfShareDialog extends Dialog implements android.view.View.OnClickListener {
  private TextView contentView;
  private TextView titleView;
  private Button firstButton;
  private Button secondButton;
  private RelativeLayout backLayout;
  final JFShoppingFragment fragment;

  public JfShareDialog(JFShoppingFragment jfShoppingFragment, Context context) {
    super(context, R.style.Dialog);
    this.fragment = jfShoppingFragment;
    // The layout must be set before initViews, because its findViewById calls look up views in
    // this layout.
    setContentView(R.layout.jf_qiaodao_share_dialog);
    initViews();
  }

  private void initViews() {
    contentView = (TextView) findViewById(R.id.jf_share_dialog_content);
    titleView = (TextView) findViewById(R.id.jf_share_dialog_title);
    // These fragment fields are copied into the views only here, so later changes to them do not
    // show in an open dialog.
    contentView.setText(fragment.jfRuleDesc);
    titleView.setText(fragment.jfRuleTitle);

    backLayout = (RelativeLayout) findViewById(R.id.jf_share_back);
    backLayout.setOnClickListener(this);
    firstButton = (Button) findViewById(R.id.jf_share_dialog_btn1);
    secondButton = (Button) findViewById(R.id.jf_share_dialog_btn);

    // Only part of the button label is coloured, ending before index count. For an 8-character
    // text, indices 4 and 5 are coloured. Any other length colours only index 4. The text must be
    // at least count characters long for setSpan; a shorter one is left uncoloured.
    int count = 5;
    // A null jfRuleImage becomes an empty label, which is too short to colour.
    SpannableString ss1 = new SpannableString(
        fragment.jfRuleImage == null ? "" : fragment.jfRuleImage);// 字符串
    if (!StringUtils.isEmpty(fragment.jfRuleImage)
        && fragment.jfRuleImage.length() > 0 && fragment.jfRuleImage.length() == 8) {
      count = 6;
    }
    if (ss1.length() >= count) {
      ss1.setSpan(
          new ForegroundColorSpan(fragment.getResources().getColor(
              R.color.button_normal)), 4, count,
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    secondButton.setText(ss1);

    // count goes back to its default before the second label is measured.
    count = 5;

    // For a 6-character link text only index 3 is coloured; any other length colours indices 3 and
    // 4. Text shorter than count stays plain.
    SpannableString ss2 = new SpannableString(
        fragment.jfRuleLink == null ? "" : fragment.jfRuleLink);// 字符串
    if (!StringUtils.isEmpty(fragment.jfRuleLink)
        && fragment.jfRuleLink.length() > 0 && fragment.jfRuleLink.length() == 6) {
      count = 4;
    }
    if (ss2.length() >= count) {
      ss2.setSpan(
          new ForegroundColorSpan(fragment.getResources().getColor(R.color.button_normal)),
          3, count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    firstButton.setText(ss2);

    secondButton.setOnClickListener(this);
    firstButton.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Clicks are told apart by view id. Both buttons hand their work to the fragment before
    // dismissing, and clicks from any other view fall to default and leave the dialog open.
    switch (id) {
      case R.id.jf_share_back:
        dismiss();
        break;
      //签到
      case R.id.jf_share_dialog_btn:
        fragment.goSign("2");
        dismiss();
        break;
        
        //分享
      case R.id.jf_share_dialog_btn1:
        fragment.shareToWeChat();
        dismiss();
        break;

      default:
        break;
    }
  }
}
