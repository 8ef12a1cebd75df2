/*
 * Displays the coupons in a list, with a headline that highlights the coupon amount in red. Two
 * buttons hand control back: the back icon closes the dialog through CloseClickListener, and the
 * register text calls CouponRegisterCallback through CouponRegisterClickListener. The caller must
 * therefore call setCallback before the register text can be tapped.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CouponAdapter2;

import java.util.ArrayList;

public class CoupleCouponDialog extends Dialog {
  private ListView listView;
  private CouponAdapter2 adapter;
  private ArrayList coupons = new ArrayList();
  private ImageView backView;
  private TextView registerView;
  private TextView numView;
  private String numText;

  /**
   * Package-visible so CouponRegisterClickListener can invoke it; nothing here sets it except
   * setCallback.
   */
  CouponRegisterCallback callback;

  private Context context;

  public CoupleCouponDialog(Context context, int num, ArrayList list) {
    super(context, R.style.Dialog);
    setContentView(R.layout.home_couple_coupon_layouut);
    this.context = context;
    coupons = list;
    numText = String.valueOf(num);
    initViews();
  }

  public void setCallback(CouponRegisterCallback callback) {
    this.callback = callback;
  }

  private void initViews() {
    listView = (ListView) findViewById(R.id.listview);
    backView = (ImageView) findViewById(R.id.home_couple_back);
    registerView = (TextView) findViewById(R.id.home_couple_register);
    numView = (TextView) findViewById(R.id.home_couple_layout_num);

    adapter = new CouponAdapter2(context, coupons);
    listView.setAdapter(adapter);

    // The fixed prefix before the number is five characters long, so the span runs from index 5 to
    // numText.length() + 6. For num 20 this colours indices 5 to 7: the two digits plus the
    // character after them.
    String productTag = "恭喜您获得" + numText + "元红包优惠券";
    SpannableString numberStr = new SpannableString(productTag);
    numberStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
        R.color.non_city_red)), 5, numText.length() + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    numView.setText(numberStr);

    backView.setOnClickListener(new CloseClickListener(this));
    registerView.setOnClickListener(new CouponRegisterClickListener(this));
  }
}
