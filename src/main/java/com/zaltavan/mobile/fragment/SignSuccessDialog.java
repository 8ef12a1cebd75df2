/*
 * Shows a sign-in success dialog. Its title gives the consecutive day count, and two texts
 * supplied by the caller fill the other views. The confirm button only dismisses the dialog.
 */
package com.zaltavan.mobile.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltavan.mobile.R;

/**
 * 签到成功对话框 1：显示积分数,2.显示连续签到multiple天
 *
 */
class SignSuccessDialog extends Dialog implements View.OnClickListener {
  private String jfText;
  private String contentText;
  private TextView titleView;
  private TextView contentView;
  private TextView jfView;
  private Button confirmButton;
  final JFShoppingFragment fragment;

  public SignSuccessDialog(JFShoppingFragment jfShoppingFragment, Context context, String jfText, String contentText) {
    super(context, R.style.Dialog);
    this.fragment = jfShoppingFragment;
    setContentView(R.layout.jf_qiaodao_success_dialog);
    // Both texts must be stored before initViews, which copies them into the views.
    this.jfText = jfText;
    this.contentText = contentText;
    initViews();
  }

  private void initViews() {
    titleView = (TextView) findViewById(R.id.jf_suss_dialog_title);
    jfView = (TextView) findViewById(R.id.jf_suss_dialog_jf);
    contentView = (TextView) findViewById(R.id.jf_suss_dialog_content);
    confirmButton = (Button) findViewById(R.id.jf_suss_dialog_btn);

    confirmButton.setOnClickListener(this);
    // The day count is yesterdayTip plus one, added before the string is built; a yesterdayTip of
    // 3 gives "4".
    String time = Integer.valueOf(fragment.yesterdayTip)+1+"";
    titleView.setText("连续签到" + time + "天");
    jfView.setText(jfText);
    contentView.setText(contentText);
    
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
    // 确认
      case R.id.jf_suss_dialog_btn:
        dismiss();
        break;

      default:
        break;
    }
  }
}
