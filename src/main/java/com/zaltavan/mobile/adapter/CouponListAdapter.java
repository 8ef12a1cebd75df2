/*
 * Adapts a list of Coupon3 entries into a RecyclerView of a user's coupons, styling each row by
 * status and ending with a clickable bottom row. getItemViewType turns status into a type,
 * onCreateViewHolder picks the layout, and onBindViewHolder fills the shared fields through
 * bindCoupon before applying the available, used or expired style. The bottom row is a Coupon3
 * with status -1; showLoadingFooter appends it to the caller's list and hideLoadingFooter removes
 * it. Tapping that row posts a message to the Handler given at construction.
 */
package com.zaltavan.mobile.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.style.CouponHolder;
import com.zaltavan.mobile.style.CouponHolder1;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.recyclerView.BaseHolder;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class CouponListAdapter extends BaseRecyclerAdapter implements View.OnClickListener{

    /**
     * The initial empty list is replaced by the constructor's argument, which is shared with the
     * caller as given.
     */
    public ArrayList<Coupon3> coupons = new ArrayList<>();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    /**
     * Overwritten on every bind, so it only holds the label of the most recently bound coupon.
     */
    private String statusLabel;
    private boolean footerShown = false;
    private Handler handler;

    private  int mode = 0;

    public CouponListAdapter(Handler handler, ArrayList<Coupon3> coupons) {
        this.handler = handler;
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
            case 1:
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_layout, null);
                // The null inflate parent discards the layout root's size attributes, so params
                // are set explicitly.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder = new CouponHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_bottom, null);
                view.setLayoutParams(new LinearLayout.LayoutParams
                        ( LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                // Status -1 rows use the coupon_bottom layout with its own holder type, whose
                // root_layout gets the click listener in bindFooter.
                holder = new CouponHolder1(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.couponlist_moredata, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder = new BaseHolder(view);
                break;
            default:
                holder = new CouponHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // Each coupon type binds the shared fields first and then restyles. Every style
                // method sets the same four properties, so a recycled view never keeps the
                // previous status's look.
                CouponHolder couponHolder = bindCoupon(holder, position);
                styleAvailable(couponHolder);
                break;
            case 1:
                CouponHolder couponHolder1 = bindCoupon(holder, position);
                styleUsed(couponHolder1);
                break;
            case 2:
                CouponHolder couponHolder3 = bindCoupon(holder, position);
                styleExpired(couponHolder3);
                break;
            case 3:
                bindFooter(holder);
                break;
            case 4:
                bindMoreData(holder);
                break;
        }
    }

    private CouponHolder bindCoupon(RecyclerView.ViewHolder holder, int position) {
        CouponHolder couponHolder = (CouponHolder) holder;
        Coupon3 coupon = coupons.get(position);
        couponHolder.name.setText(coupon.getName());
        couponHolder.deadline.setText(ZaltaVanApp
                .getInstance()
                .getString(R.string.coupon_decline,
                        DateUtil.toDotDate(coupon.getStartDate()),
                        DateUtil.toDotDate(coupon.getEndDate())));
        // Truncated to an integer, so 9.9 shows as 9.
        int intValue = (int) coupon.getValue();
        couponHolder.value.setText(String.valueOf(intValue));
        // A zero minimum hides the threshold text, but INVISIBLE keeps its space so rows stay
        // aligned; the text is still set just below.
        if(coupon.getMinAmount()==0){
            couponHolder.valueR.setVisibility(View.INVISIBLE);
        }else {
            couponHolder.valueR.setVisibility(View.VISIBLE);
        }
        couponHolder.valueR.setText(ZaltaVanApp.getInstance().getString(R.string.coupon_amt_limit,
                StringUtils.formatAmount(coupon.getMinAmount())));
        couponHolder.setPosition(position);
        couponHolder.setOnRecyclerViewListener(onRecyclerViewListener);
        // statusText returns an empty string for any status other than 2, 3 and 4.
        statusLabel = statusText(coupon.getStatus());
        couponHolder.statusText.setText(statusLabel);
        couponHolder.companyLimit.setText(coupon.getCompanyLimit());
        return couponHolder;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Statuses 2, 3 and 4 map to types 0, 1 and 2, and -1 maps to 3. Any other status falls
        // back to 0 and is styled as available.
        int type = 0;
        // status -1 marks the loading footer entry
        switch (coupons.get(position).getStatus()) {
            case 2:
                type = 0;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 2;
                break;
            case -1:
                type = 3;
                break;
        }
        return type;
    }

    /**
     * 设置未使用状态的优惠卷样式
     */
    private void styleAvailable(CouponHolder holder) {
        holder.itemLayout.setBackgroundResource(R.drawable.coupon_able);
        holder.name.setTextColor(ZaltaVanApp.getInstance().getResources()
                .getColor(R.color.detial_main_color));
        holder.statusText.setTextColor(ZaltaVanApp.getInstance().getResources()
                .getColor(R.color.detial_main_color));
        holder.statusText.setBackgroundResource(R.drawable.coupon_never_use_bg);
    }

    /**
     * 设置已使用状态样式
     */
    private void styleUsed(CouponHolder holder) {
        holder.itemLayout.setBackgroundResource(R.drawable.coupon_used_bg_new);
        holder.name.setTextColor(ZaltaVanApp.getInstance().getResources()
                .getColor(R.color.font_color_dark_grey));
        holder.statusText.setTextColor(ZaltaVanApp.getInstance().getResources()
                .getColor(R.color.coupon_disabled));
        holder.statusText.setBackgroundResource(R.drawable.coupon_disable_bg);
    }

    /**
     * 设置过期样式
     */
    private void styleExpired(CouponHolder holder) {
        holder.itemLayout.setBackgroundResource(R.drawable.coupon_time_out);
        holder.name.setTextColor(ZaltaVanApp.getInstance().getResources()
                .getColor(R.color.font_color_dark_grey));
        holder.statusText.setTextColor(ZaltaVanApp.getInstance().getResources()
                .getColor(R.color.font_color_light_grey));
        holder.statusText.setBackgroundResource(R.drawable.coupon_out_bg);
    }

    /**
     * Returns the in-app labels for unused (2), used (3) and expired (4).
     */
    public String statusText(int status) {
        String statusNameTxt = "";
        switch (status) {
            case 2:
                statusNameTxt = "未使用";
                break;
            case 3:
                statusNameTxt = "已使用";
                break;
            case 4:
                statusNameTxt = "已失效";
                break;
        }
        return statusNameTxt;
    }
    public void bindFooter(RecyclerView.ViewHolder holder){
        CouponHolder1 couponHolder1 = (CouponHolder1) holder;
        // The adapter itself is the listener, so onClick below receives taps on the bottom row's
        // root.
        couponHolder1.root_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only a view with id coupon_disable_whole sends the message; clicks from any other id
            // do nothing.
            case R.id.coupon_disable_whole:

                Message msg = new Message();
                // The receiving Handler recognizes this message by what = 3 and arg1 = 3.
                msg.what = 3;
                msg.arg1 = 3;
                handler.sendMessage(msg);
                break;
        }
    }

    private void bindMoreData(RecyclerView.ViewHolder holder){

    }
    public void showLoadingFooter() {
        footerShown = true;
        // With 10 coupons the bottom row is inserted at index 10, and rows from index 10 on are
        // then asked to rebind.
        int position = coupons.size();
        //add loadingFooter
        Coupon3 coupon = new Coupon3();
        coupon.setStatus(-1);
        coupons.add(coupon);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public void hideLoadingFooter() {
        footerShown = false;

        // Only the last entry is inspected. An empty list yields -1 and is skipped, and the flag
        // is cleared even when nothing is removed.
        int position = coupons.size() - 1;
        if (position != -1) {
            if (coupons.get(position).getStatus() == -1) {
                coupons.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
            }
        }

    }

    /**
     * Reflects the last show or hide call rather than a scan of the list.
     */
    public Boolean isFooterShown() {
        return footerShown;
    }

}
