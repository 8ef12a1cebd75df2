/*
 * Two-page ViewPager adapter for choosing a coupon. Page 0 shows usable coupons under a summary
 * row with a confirm button, and page 1 shows coupons that can be received. Both pages inflate the
 * same layout and hide the parts they don't use, and a page shows an empty-state message when its
 * list is null or empty. selectCoupon records the chosen index and Coupon3, and page 0 reads
 * selectedCoupon when it is built. A changed selection therefore appears only after the pages are
 * rebuilt, which POSITION_NONE allows on notifyDataSetChanged.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.util.refresh.PinnedSectionListView;

import java.util.ArrayList;

public class CartDiscountAdapter extends PagerAdapter{

    private Context context;
    private LayoutInflater inflater;
    Handler handler;
    ArrayList useCoupons = new ArrayList();
    ArrayList useItems = new ArrayList();
    ArrayList receiveCoupons = new ArrayList();
    CouponListAdapter2 useAdapter;
    private CouponGetAdapter receiveAdapter;
    private PinnedSectionListView couponListView;
    private ListView receiveListView;
    private TextView selectCompleteButton;
    private RelativeLayout emptyLayout;
    private TextView emptyTextView;
    /**
     * -1 means nothing is selected; selectCoupon(-1) resets this index but leaves selectedCoupon
     * unchanged.
     */
    int selectedPosition = -1;
    Coupon3 selectedCoupon;

    public CartDiscountAdapter(Context context,Handler handler, ArrayList useCoupons, ArrayList receiveCoupons) {
        this.context = context;
        this.handler  = handler;
        inflater = LayoutInflater.from(context);
        this.useCoupons = useCoupons;
        this.receiveCoupons = receiveCoupons;
    }

    @Override
    public int getCount() {
        return 2;
    }



    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.confirm_coupon_select_layout, null);
        // Every instantiateItem call overwrites these view fields, so they point at the views of
        // whichever page was built last.
        couponListView = (PinnedSectionListView)layout.findViewById(R.id.coupon_listview);
        receiveListView = (ListView)layout.findViewById(R.id.coupon_re_listview);
        selectCompleteButton = (TextView)layout.findViewById(R.id.coupon_select_complete);
        emptyLayout = (RelativeLayout)layout.findViewById(R.id.coupon_empty);
        emptyTextView = (TextView)layout.findViewById(R.id.coupon_empty_txt);
        if(position==0){
            receiveListView.setVisibility(View.GONE);
            if(useCoupons==null||useCoupons.isEmpty()){
                selectCompleteButton.setVisibility(View.GONE);
                couponListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTextView.setText("暂无可用红包");
            }else {
                // Header row summarising the selected coupon, followed by the usable coupons
                StringBuffer sb = new StringBuffer();
                // The summary row is HTML text: with no selection it shows a count of 0 and 0.0,
                // and with a selection it shows a count of 1 and that coupon's discount.
                if(selectedCoupon==null){
                    sb.append("已选择").append("<font color='red'><b>0</b></font>个红包").append("，可抵扣").append("<font color='red'><b>").append("0.0").append("</b></font>").append("元");
                }else {
                    sb.append("已选择").append("<font color='red'><b>1</b></font>个红包").append("，可抵扣").append("<font color='red'><b>").append(selectedCoupon.getDiscount()).append("</b></font>").append("元");
                }
                // useItems is rebuilt on each call, with the summary string at row 0 and
                // useCoupons[i] at row i+1, so list rows are one ahead of useCoupons indexes.
                useItems = new ArrayList();
                useItems.add(sb.toString());
                useItems.addAll(useCoupons);
                selectCompleteButton.setVisibility(View.VISIBLE);
                couponListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                useAdapter = new CouponListAdapter2(context,useItems);
                useAdapter.setCheckVisible(true);
                couponListView.setAdapter(useAdapter);
                couponListView.setOnItemClickListener(new CartDiscountItemClickListener(this));
                selectCompleteButton.setOnClickListener(new CartDiscountConfirmClickListener(this));
            }
        }else {
            selectCompleteButton.setVisibility(View.GONE);
            couponListView.setVisibility(View.GONE);
            // Page 1 always hides the usable-coupon list and the confirm button, whatever data it
            // has.
            if(receiveCoupons==null||receiveCoupons.isEmpty()){
                couponListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTextView.setText("暂无可领取的红包");
            }else {
                receiveListView.setVisibility(View.VISIBLE);
                receiveListView.setOnItemClickListener(new CartDiscountItemSelectListener(this));
                emptyLayout.setVisibility(View.GONE);
                receiveAdapter = new CouponGetAdapter(context,receiveCoupons);
                receiveListView.setAdapter(receiveAdapter);
            }
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * position indexes useCoupons, not the list rows that include the summary row; an index
     * outside useCoupons throws from ArrayList.get.
     */
    public void selectCoupon(int position){
        selectedPosition = position;
        if(position!=-1){
            selectedCoupon = (Coupon3)useCoupons.get(position);
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0){
            // Titles put each list's size into a string resource, and there is no null check here,
            // so both lists must be non-null when titles are requested.
            return context.getString(R.string.confirm_coupon_use,""+useCoupons.size());
        }else {
            return context.getString(R.string.confirm_coupon_receive,""+receiveCoupons.size());
        }
    }
}
