/*
 * Lets the user edit a nickname. The record passed as the "user" extra prefills the box, a clear
 * icon empties it, and the right-hand save action sends the trimmed text to
 * UserModule2.editUserInfo with the tag "NICKNAME". The reply is delivered to
 * UpPersonDetailHandler. The record's getOrderId and getPayTime values travel with every edit.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class UpPersonDetailActivity extends BaseActivity
{
  EditText nicknameEdit;
  private ImageView deleteView;
  private ActionBarView actionBar;
  private OrderDetail userInfo;
  private Handler handler = new UpPersonDetailHandler(this);

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.upload_person_detail_layout);
    Intent intent = getIntent();
    if (intent != null) {
      // Callers must pass the "user" extra: initViews and saveNickname read userInfo without a
      // null check.
      this.userInfo = ((OrderDetail)intent.getSerializableExtra("user"));
    }
    initReceiver();
    initViews();
  }

  private void initReceiver()
  {
    this.actionBar = ((ActionBarView)findViewById(R.id.actionbar));
    this.actionBar.setBackgroundColor(getResources().getColor(R.color.coupon_list_bg));
    TextViewAction midaction = new TextViewAction(this);
    midaction.setActionTextColor(getResources().getColor(R.color.title_text_color));
    midaction.setActionText(getString(R.string.up_person_nickname));
    this.actionBar.addActionForMiddle(midaction);
    TextViewAction leftAction = new TextViewAction(this);
    // Colour 0 is fully transparent, so the back text is invisible and only the back drawable
    // shows.
    leftAction.setActionTextColor(0);
    leftAction.setPerformAction(new UpPersonDetailFinishAction(this));
    leftAction.setDrawableLeft(R.drawable.back);
    leftAction.setActionTextSize(16.0F);
    leftAction.setActionText(getResources().getString(R.string.back));
    leftAction.setMargin(0, 0, 0, 0);
    this.actionBar.addActionForLeft(leftAction);
    TextViewAction rightAction = new TextViewAction(this);
    rightAction.setActionTextColor(getResources().getColor(R.color.invoice_color));
    rightAction.setActionTextSize(13.0F);
    rightAction.setActionText("保存");
    rightAction.setPerformAction(new UpPersonDetailSaveAction(this));
    this.actionBar.addActionForRight(rightAction);
  }

  private void initViews()
  {
    this.nicknameEdit = ((EditText)findViewById(R.id.up_person_nickname));
    // The box starts with the record's getCreateTime value.
    this.nicknameEdit.setText(this.userInfo.getCreateTime());

    this.deleteView = ((ImageView)findViewById(R.id.upload_del));
    this.deleteView.setOnClickListener(new UpPersonDetailClearListener(this));
  }

  final void saveNickname() {
    // Trimming means "  Bob " is sent as "Bob"; the request's outcome arrives as a message on
    // handler.
    UserModule2.getInstance().editUserInfo(this.handler, this.userInfo.getOrderId(), this.userInfo.getPayTime(), this.nicknameEdit.getText().toString().trim(), "NICKNAME");
  }
}
