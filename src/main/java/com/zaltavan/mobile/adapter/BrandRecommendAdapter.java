/*
 * RecyclerView adapter for recommended OrderItem cards; each card binds an image, a title, price
 * labels and one badge. When the list holds at least 18 entries, its last position becomes a
 * fixed-size "more" cell. The constructor works out the cell width once from screen width and
 * density, and every card and the more cell use it. A card and the more cell each get their own
 * click listener, built with this adapter and the position.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.BaseHolder;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class BrandRecommendAdapter extends BaseRecyclerAdapter {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_ITEM_MORE = 2;
    /**
     * The constructor replaces this empty list with recommendItems, and getItemCount reads that
     * list directly.
     */
    private ArrayList items = new ArrayList();
    private Context context;
    float itemWidth;
    float itemHeight;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener animateListener;
    public BrandRecommendAdapter(Context context,ImageLoader imageLoader,AnimateFirstDisplayListener animateListener,DisplayImageOptions displayImageOptions,ArrayList recommendItems){
        this.context = context;
        this.imageLoader = imageLoader;
        this.animateListener = animateListener;
        this.displayOptions = displayImageOptions;
        // Screen width minus 44dp, divided by 2.5. For example, a 1080px screen at density 3 gives
        // (1080-132)/2.5 = 379.2px, and itemHeight is then 379.2 * 0.9491525 ≈ 359.9px.
        itemWidth = (float) ((ZaltaVanApp.getInstance().getScreenWidth()- 44*ZaltaVanApp.density)/2.5);
        itemHeight = itemWidth*0.9491525f;
        this.items = recommendItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder ;
        // Only VIEW_TYPE_ITEM gets the card layout; every other type gets the more layout and
        // holder.
        if(viewType == VIEW_TYPE_ITEM){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_recommend_item, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new BrandRecommendViewHolder(this,itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_recommend_more, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new BrandMoreViewHolder(this,itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position)==VIEW_TYPE_ITEM){
            BrandRecommendViewHolder holder1 = (BrandRecommendViewHolder)holder;
            OrderItem item = (OrderItem)items.get(position);
            // The serial holds the image source. An http URL gets a size query appended, and
            // anything else is turned into a 300x300 resource URL. An empty serial passes null, so
            // the loader replaces whatever the recycled holder showed before, as set by the
            // display options.
            if(!StringUtils.isEmpty(item.getSerial())){
                if(item.getSerial().startsWith("http")){
                    String imageUrl = item.getSerial()+"&op=s1_w300_h300";
                    imageLoader.displayImage(imageUrl,holder1.image,displayOptions,animateListener);
                }else {
                    imageLoader.displayImage(ResourceModule.getResourceMinZoom(item.getSerial(),300,300),holder1.image,displayOptions,animateListener);
                }
            }else{
                imageLoader.displayImage(null,holder1.image,displayOptions,animateListener);
            }
            // If either the display name or the ship time is empty, only the ship time is shown.
            // Otherwise the name is put first and coloured over 0..name length; for example, name
            // "AB" and time "10:00" colour only characters 0 and 1.
            if(StringUtils.isEmpty(item.getShipTime())||StringUtils.isEmpty(item.getDisplayName())){
                holder1.title.setText(item.getShipTime());
            }else {
                StringBuffer reasonBuffer =new StringBuffer();
                reasonBuffer.append(item.getDisplayName()).append(item.getShipTime());
                SpannableString style = new SpannableString(reasonBuffer.toString());
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detial_main_color)), 0, item.getDisplayName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder1.title.setText(style);
            }

            // A refund reason of "0" or empty gives the plain layout: price shows the discount,
            // the struck original shows the amount, and there is no saving label. Otherwise price
            // shows the rate, and the saving is discount minus rate rounded to 2 decimals. For
            // example, 59.9 - 49.9 rounds to 10.0, which shows the label with the discount as the
            // original price. A difference of zero or less hides the label and shows the amount
            // instead.
            if("0".equals(item.getRefundReason())||StringUtils.isEmpty(item.getRefundReason())){
                holder1.price.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                holder1.originalPrice.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getAmount()));
                holder1.sale.setVisibility(View.GONE);
            }else {
                holder1.price.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getRate()));
                double diff = Math.round((item.getDiscount()-item.getRate())*100)/100.0;
                if(diff>0){
                    holder1.sale.setVisibility(View.VISIBLE);
                    holder1.sale.setText("省"+ StringUtils.formatAmount(diff)+"元");
                    holder1.originalPrice.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                }else {
                    holder1.sale.setVisibility(View.GONE);
                    holder1.originalPrice.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getAmount()));
                }

            }
            // setFlags replaces the paint's whole flag set with strike-through, and this runs on
            // every bind.
            holder1.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The bizType badge comes first; the keyword label appears only when bizType is empty,
            // and both are hidden when both are empty. Each branch sets visibility itself because
            // holders are reused.
            if(!StringUtils.isEmpty(item.getBizType())){
                holder1.status.setVisibility(View.VISIBLE);
                holder1.groupDes.setVisibility(View.GONE);
                holder1.status.setText(item.getBizType());
            }else {
                holder1.status.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(item.getKeyword())){
                    holder1.groupDes.setVisibility(View.VISIBLE);
                    holder1.groupDes.setText(item.getKeyword());
                }else {
                    holder1.groupDes.setVisibility(View.GONE);
                }
            }
            // Cards get only a width and 10dp of left padding, and their height wraps the content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = (int)itemWidth;
            holder1.container.setPadding((int)(10*ZaltaVanApp.density),0,0,0);
            holder1.container.setLayoutParams(params);
            holder1.container.setOnClickListener(new BrandRecommendClickListener(this,position));

        }else {
            BrandMoreViewHolder holder1 = (BrandMoreViewHolder)holder;

            // The more cell gets a fixed itemWidth by itemHeight size with 10/12/10dp padding; its
            // list entry is never read as an OrderItem.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = (int) itemWidth;
            params.height = (int) itemHeight;
            holder1.container.setLayoutParams(params);
            holder1.container.setPadding((int)(10* ZaltaVanApp.density),(int)(12*ZaltaVanApp.density),(int)(10*ZaltaVanApp.density),0);
            holder1.container.setOnClickListener(new BrandRecommendMoreClickListener(this,position));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();

    }
    /**
     * For example, 18 items make index 17 the more cell, while 17 items make every position a
     * card; the check is on the list size as well as on the last index.
     */
    @Override
    public int getItemViewType(int position) {
        // The last cell becomes a "more" entry once the list is full
        if(position==items.size()-1&&items.size()>=18){
            return VIEW_TYPE_ITEM_MORE;
        }else {
            return VIEW_TYPE_ITEM;
        }
    }
}
