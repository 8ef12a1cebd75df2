/*
 * Shows a full-width, undimmed pop-up grid of brands positioned below a screen coordinate and lets
 * the user pick a brand. Selection lives in each Favorite's favorited flag on the shared brands
 * list. BrandItemClickListener toggles those flags, updateBrands presets them from a BrandFilter,
 * reset clears them and confirm reads them. Results and visibility go to the caller's Handler as
 * message codes: 201 carries the chosen id and image on confirm, 107 follows each show and 105
 * each dismiss. A confirm therefore delivers 201 and then 105.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductListActivity;
import com.zaltavan.mobile.adapter.BrandPopAdapter;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.model.Favorite;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class BrandFilterDialog extends Dialog implements View.OnClickListener {
  private RelativeLayout rootView;
  private RelativeLayout bgView;
  private MaxGridView brandList;
  private TextView resetView;
  private TextView confirmView;
  BrandPopAdapter adapter;
  private Window window = null;
  private BrandFilter selected;
  Context context;
  /**
   * Untyped list of Favorite items, read and flipped directly by BrandItemClickListener through
   * this package-visible field.
   */
  ArrayList brands = new ArrayList();
  Handler handler;

  public BrandFilterDialog(Context context, Handler handler, ArrayList brands) {
    super(context);
    RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fullcut_brand_pop, null);
    setContentView(v);
    this.context = context;
    this.handler = handler;
    this.brands = brands;
    initViews();
    window = this.getWindow();
    window.setBackgroundDrawableResource(R.color.vifrification);
    // A zero dim amount leaves the screen behind the pop-up undarkened.
    window.setDimAmount(0.0f);
  }

  public void initViews() {
    brandList = (MaxGridView) this.findViewById(R.id.brand_list);
    bgView = (RelativeLayout) this.findViewById(R.id.brand_bg);
    // Caps the grid at a third of screen height, for example 640 px on a 1920 px screen.
    int height = (int) (ZaltaVanApp.getInstance().getScreenHeight() / 3f);
    brandList.setMaxHeight(height);
    rootView = (RelativeLayout) this.findViewById(R.id.brand_root_bg);
    rootView.setOnClickListener(this);
    // The adapter is built only when a list was passed, which is why later refreshes check adapter
    // for null.
    if (brands != null) {
      adapter = new BrandPopAdapter(context, brands);
      brandList.setAdapter(adapter);
    }
    brandList.setOnItemClickListener(new BrandItemClickListener(this));

    resetView = (TextView) this.findViewById(R.id.brand_reset);
    confirmView = (TextView) this.findViewById(R.id.brand_confirm);
    resetView.setOnClickListener(this);
    confirmView.setOnClickListener(this);
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.brand_root_bg:
        dismiss();
        break;

      // Reset only clears flags and refreshes the grid; the dialog stays open and the handler gets
      // no message.
      case R.id.brand_reset:
        for (Favorite item : (ArrayList<Favorite>) brands) {
          item.setFavorited(false);
        }
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        break;

      case R.id.brand_confirm:
        // Confirm takes the first favorited item as a two-element list [productId, productImage];
        // with no selection the list stays empty, but message 201 is still sent and the dialog
        // closes.
        ArrayList list = new ArrayList();
        for (Favorite item : (ArrayList<Favorite>) brands) {
          if (item.getFavorited()) {
            list.add(item.getProductId());
            list.add(item.getProductImage());
            break;
          }
        }
        Message msg = new Message();
        msg.obj = list;
        msg.what = 201;
        handler.sendMessage(msg);
        dismiss();
        break;
    }
  }

  /**
   * Sizes the window to full screen width and to the height left below y minus the status bar, for
   * example 1920 − 300 − 60 = 1560 px, with top gravity at offset (x, y).
   */
  public void showAtPosition(int x, int y) {
    WindowManager.LayoutParams lpNew = window.getAttributes();
    lpNew.width = ZaltaVanApp.getInstance().getScreenWidth();
    float screenHeight = ZaltaVanApp.getInstance().getScreenHeight();
    float everyHeight = screenHeight - y - ProductListActivity.getStatusBarHeight();
    lpNew.height = (int) everyHeight;
    lpNew.gravity = Gravity.TOP;
    lpNew.x = x;
    lpNew.y = y;
    onWindowAttributesChanged(lpNew);
    window.setAttributes(lpNew);

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
    // The background sits 41 dp from the top, and a negative y pulls it up by that amount, for
    // example density 3 and y = −30 give 123 − 30 = 93 px.
    if (y < 0) {
      params.topMargin = (int) (41 * ZaltaVanApp.density + y);
    } else {
      params.topMargin = (int) (41 * ZaltaVanApp.density);
    }
    bgView.setLayoutParams(params);
    show();
  }

  /**
   * Marks as favorited only the items whose non-empty productId equals the first value of
   * selected; a null selected, null or empty values, or an empty first value clears every flag.
   * The adapter is only notified here, not rebuilt.
   */
  public void updateBrands(ArrayList brands, BrandFilter selected) {
    this.brands = brands;
    this.selected = selected;
    String value = "";
    if (selected != null) {
      if (selected.getValues() != null && !selected.getValues().isEmpty()) {
        value = selected.getValues().get(0);
      } else {
        value = "";
      }
    }
    if (StringUtils.isEmpty(value)) {
      for (Favorite item : (ArrayList<Favorite>) brands) {
        item.setFavorited(false);
      }
    } else {
      for (Favorite item : (ArrayList<Favorite>) brands) {
        if (StringUtils.isEmpty(item.getProductId())) {
          item.setFavorited(false);
        } else {
          if (item.getProductId().equals(value)) {
            item.setFavorited(true);
          } else {
            item.setFavorited(false);
          }
        }
      }
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void dismiss() {
    // Root taps and confirm both end here, so message 105 follows every close.
    super.dismiss();
    handler.sendEmptyMessage(105);
  }

  @Override
  public void show() {
    super.show();
    handler.sendEmptyMessage(107);
  }
}
