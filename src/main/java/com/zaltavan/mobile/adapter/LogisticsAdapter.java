/*
 * Shows a list of Shipment entries as a timeline of non-selectable rows. Each row shows the
 * carrier text, with phone numbers turned into clickable spans that post to the handler given at
 * construction, and the tracking number below it. The first row is highlighted, and only the last
 * row shows the bottom line and, when conditions hold, the customer hotline.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Shipment;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends BaseAdapter
{
  /**
   * Receives the messages sent by PhoneNumberSpan when a number is tapped.
   */
  Handler handler;
  /**
   * Hotline number; an empty value hides the hotline row.
   */
  private String customerPhone = "";
  private Context context;
  private List items = new ArrayList();
  private LayoutInflater inflater;

  public LogisticsAdapter(Context paramContext, ArrayList paramArrayList, Handler paramHandler, String paramString)
  {
    this.context = paramContext;
    this.items = paramArrayList;
    this.inflater = LayoutInflater.from(paramContext);
    this.handler = paramHandler;
    this.customerPhone = paramString;
  }

  /**
   * Replaces the list and redraws at once; the list is kept by reference.
   */
  public void setItems(List paramList) {
    this.items = paramList;
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt) {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt) {
    return paramInt;
  }

  @Override
  public boolean isEnabled(int paramInt)
  {
    return false;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    LogisticsViewHolder holder;
    if (paramView == null) {
      paramView = this.inflater.inflate(R.layout.logistics_list_item, null);
      holder = new LogisticsViewHolder(this);
      holder.showText = ((TextView)paramView.findViewById(R.id.logistics_item_show));
      holder.timeText = ((TextView)paramView.findViewById(R.id.logistics_item_time));
      holder.callText = ((TextView)paramView.findViewById(R.id.orders_wuliu_call));
      holder.icon = ((ImageView)paramView.findViewById(R.id.logistics_item_img));
      holder.bottomLine = ((ImageView)paramView.findViewById(R.id.wuliu_bottom));
      paramView.setTag(holder);
    }
    else {
      holder = (LogisticsViewHolder)paramView.getTag();
    }
    // the newest entry is highlighted
    if (paramInt == 0) {
      holder.showText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.logistics_top));
      holder.timeText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.font_color_light_grey));
      holder.icon.setBackgroundResource(R.drawable.wuliu_icon);
    }
    else {
      holder.showText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.font_color_light_grey));
      holder.timeText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.font_color_light_grey));
      holder.icon.setBackgroundResource(R.drawable.logistics_gray);
    }
    paramView.setEnabled(false);
    // Plain text is set first and replaced below when a number is found.
    holder.showText.setText(((Shipment)this.items.get(paramInt)).getCarrier());
    // Without a link movement method, taps on the clickable spans would not fire.
    holder.showText.setMovementMethod(LinkMovementMethod.getInstance());
    SpannableString carrierText = new SpannableString(((Shipment)this.items.get(paramInt)).getCarrier());
    // make phone numbers in the text clickable
    Matcher matcher = Pattern.compile("((\\d{3,4}-\\d{7,8})|(\\d{3}-\\d{3}-\\d{4})|(\\d{11})|(\\d{7,12}))").matcher(((Shipment)this.items.get(paramInt)).getCarrier());
    String phone = null;
    // Each match gets its own span. phone only records whether
    // anything matched.
    while (matcher.find()) {
      phone = matcher.group(1).toString();
      // The span is placed on a copy of the text the matcher reads, so start and end line up.
      carrierText.setSpan(new PhoneNumberSpan(this, phone), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (phone != null) {
      holder.showText.setText(carrierText);
    }
    else {
      holder.showText.setText(((Shipment)this.items.get(paramInt)).getCarrier());
    }
    holder.timeText.setText(((Shipment)this.items.get(paramInt)).getTrackingNo());
    // The hotline appears only on the last row, and only when a customer phone is set and that
    // entry's eta is non-empty.
    if ((!StringUtils.isEmpty(this.customerPhone)) && (!TextUtils.isEmpty(((Shipment)this.items.get(paramInt)).getEta())) && (paramInt == -1 + this.items.size())) {
      holder.callText.setVisibility(View.VISIBLE);
      SpannableString hotlineText = new SpannableString("客服热线：" + this.customerPhone);
      // Red, over the first 5 characters, which are the hotline label.
      hotlineText.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      holder.callText.setText(hotlineText);
    }
    else {
      holder.callText.setVisibility(View.GONE);
    }
    // An empty list never reaches here, because getCount is 0 and no row is built.
    if (paramInt == -1 + this.items.size()) {
      holder.bottomLine.setVisibility(View.VISIBLE);
    }
    else {
      holder.bottomLine.setVisibility(View.GONE);
    }
    return paramView;
  }
}
