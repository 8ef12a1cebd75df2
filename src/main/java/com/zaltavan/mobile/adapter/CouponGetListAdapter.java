/*
 * Adapts a shared list of Coupon3 entries into a RecyclerView of claimable coupons, with an
 * optional loading row at the end. getItemViewType maps each entry's status to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only ordinary coupon
 * rows. The loading row is itself a Coupon3 with status -1. showLoadingFooter appends it to the
 * list the caller passed in, and hideLoadingFooter removes it from that same list, so the caller
 * sees it too.
 */
package com.zaltavan.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.style.CouponHolder;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.recyclerView.BaseHolder;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class CouponGetListAdapter extends BaseRecyclerAdapter {


    /**
     * Held by reference, as given to the constructor, so footer entries added and removed here
     * change the caller's list as well.
     */
    public ArrayList<Coupon3> coupons = null;
    private boolean footerShown;

    public CouponGetListAdapter(ArrayList<Coupon3> coupons) {
        super();

        this.coupons = coupons;
    }
    @Override
    public int getItemViewType(int position) {
        // Status 6 and any status other than -1 fall back to type 0, an ordinary coupon row.
        int type = 0;
        // status -1 marks the loading footer entry
        switch (coupons.get(position).getStatus()) {
            case -1:
                type = 1;
                break;
            case 6:
                type = 0;
                break;

        }
        return type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_get_list_item, null);
                holder = new CouponHolder(view);
                break;
            case 1:
                // Inflating with a null parent drops the layout root's size attributes, so
                // explicit full-width params are set here; this case then falls through into
                // default and is wrapped in a CouponHolder like the coupon rows.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.couponlist_moredata, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            default:
                holder = new CouponHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Only type 0 is filled; the loading row has no coupon data to show.
        switch (type){
            case 0:
                CouponHolder couponHolder = (CouponHolder) holder;
                Coupon3 coupon = coupons.get(position);
                couponHolder.name.setText(coupon.getName());
                // The cast truncates, so a value of 5.5 shows as 5.
                couponHolder.value.setText(String.valueOf((int) coupon.getValue()));
                couponHolder.valueR.setText(ZaltaVanApp.getInstance().getString(R.string.coupon_amt_limit,
                        StringUtils.formatAmount(coupon.getMinAmount())));
                couponHolder.deadline.setText(ZaltaVanApp
                        .getInstance()
                        .getString(R.string.coupon_decline,
                                DateUtil.toDotDate(coupon.getStartDate()),
                                DateUtil.toDotDate(coupon.getEndDate())));
                couponHolder.companyLimit.setText(coupon.getCompanyLimit());
                // Position and the inherited listener are stored on the holder so a tap can report
                // which entry was chosen.
                couponHolder.setPosition(position);
                couponHolder.setOnRecyclerViewListener(onRecyclerViewListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public void showLoadingFooter() {
        footerShown = true;
        // The footer goes at the current size: with 10 coupons it lands at index 10 and the list
        // grows to 11.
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

        // Only the last entry is checked. An empty list gives -1 and is skipped, and if the last
        // entry's status is not -1 it stays in place while the flag is still cleared.
        int position = coupons.size() - 1;
        if (position != -1) {
            if (coupons.get(position).getStatus() == -1) {
                coupons.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
            }
        }

    }

    public Boolean isFooterShown() {
        return footerShown;
    }
}
