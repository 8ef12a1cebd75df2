/*
 * Clickable span over one phone number in logistics text; a tap sends what 10 with the number to
 * the adapter's handler.
 */
package com.zaltavan.mobile.adapter;

import android.os.Message;
import android.text.style.ClickableSpan;
import android.view.View;

public class PhoneNumberSpan extends ClickableSpan
{
  final LogisticsAdapter adapter;
  private String phone;

  public PhoneNumberSpan(LogisticsAdapter paramLogisticsAdapter, String paramString)
  {
    this.adapter = paramLogisticsAdapter;
    this.phone = paramString;
  }

  /**
   * Runs on tap only when the TextView has a link movement method, as LogisticsAdapter sets.
   */
  @Override
  public void onClick(View paramView)
  {
    Message message = new Message();
    message.obj = this.phone;
    message.what = 10;
    this.adapter.handler.sendMessage(message);
  }
}
