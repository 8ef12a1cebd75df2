/*
 * Lists the items of one Order2 taken from a shared map, where key "list" holds the order and key
 * "control" holds a Boolean. The Boolean chooses between showing every item and showing only the
 * first. When collapsed and the order has more than one item, the single row shows a "more" bar
 * whose click posts to the handler through MoreOrdersClickListener. Each row is filled with title,
 * specs, prices, quantity and image from the item's fields, and items with shop code "2" show
 * point pricing. The return button hands the row position to the OnOrderButtonClickListener set
 * through setClickListener.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.HashMap;

public class OrdersListAdapter extends BaseAdapter {
    /**
     * Map shared with the caller; getCount and getView read "list" and "control" on every call, so
     * changes to the map appear on the next refresh.
     */
    private HashMap data = new HashMap();
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener imageListener;
    private DisplayImageOptions displayOptions;
    /**
     * Package-visible so that MoreOrdersClickListener can post to it; it may be null.
     */
    Handler handler;

    public OrdersListAdapter(Context context, HashMap data, ImageLoader imageLoader,
            Handler handler) {
        this.data = data;
        this.context = context;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(this.context);
        this.imageListener = new AnimateFirstDisplayListener();
        // Empty or failed image URIs show the imageload_110 placeholder, and resetting the view
        // before loading stops a previous image from showing while the new one loads.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageload_110)
                .showImageOnFail(R.drawable.imageload_110)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        this.handler=handler;
    }

    @Override
    public int getCount() {
        Order2 order = new Order2();
        order = (Order2) this.data.get("list");
        // Must be present whenever the order has items, because it is unboxed in the branch below.
        Boolean control = (Boolean) this.data.get("control");
        int size = 0;
        if (order != null && order.getItems() != null) {
            // Example: 3 items give 3 rows when control is true and 1 row when it is false; a
            // single item gives 1 row either way; a null order or null item list gives 0.
            if (control) {
                size = order.getItems().size();
            }else if(order.getItems().size()>1){
                size = 1;
            }else {
                size = order.getItems().size();
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        Order2 order = new Order2();
        order = (Order2) this.data.get("list");
        // Indexes into the current order's items and assumes an order is stored under "list".
        return order.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Order2 order = new Order2();
        order = (Order2) this.data.get("list");
        Boolean control = (Boolean) this.data.get("control");
        OrderItemHolder holder = new OrderItemHolder();
        // A new row is inflated and a new holder built on every call, so convertView is never
        // reused and no state from an earlier row carries over.
        convertView = this.inflater.inflate(R.layout.all_orders_item, null);
        holder.activityTag = (TextView) convertView.findViewById(R.id.orders_activity);             // 顶部活动提示
        holder.title = (TextView) convertView.findViewById(R.id.all_orders_title);                  // 名称
        holder.specs = (TextView) convertView.findViewById(R.id.all_orders_color);                  // 规格
        holder.logo = (ImageView) convertView.findViewById(R.id.all_orders_logo);                   // 商品logo小图
        holder.price = (TextView) convertView.findViewById(R.id.all_orders_price);                  // 实发价格
        holder.num = (TextView) convertView.findViewById(R.id.all_orders_num);                      // 数量
        holder.sale = (TextView) convertView.findViewById(R.id.all_orders_sale);                    // 原价
        holder.newTag = (TextView) convertView.findViewById(R.id.order_detail_item_xinpin);
        holder.wholesaleTag = (TextView) convertView.findViewById(R.id.order_detail_item_pifa);
        holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.more_re);
        holder.moreText = (TextView) convertView.findViewById(R.id.more_text);
        holder.statusDesc = (TextView) convertView.findViewById(R.id.order_detail_item_desc_status);
        holder.pointSign = (TextView) convertView.findViewById(R.id.all_orders_point_fuhao);     // 积分符号
        holder.point = (TextView) convertView.findViewById(R.id.all_orders_point);     // 积分
        holder.returnApply = (TextView) convertView.findViewById(R.id.return_apply);     // 退货申请
        

        // 规格对象线装转换
        String specs = order.getItems().get(position).getCategory();
        String str = "";
        // The literal text "null" counts as a missing value, the same as null or empty, and hides
        // the specs view.
        if (specs != null && !specs.equals("") && !specs.equals("null")) {
            // Specs are stored as pairs joined by ":::" and separated by "|||". For example,
            // "Color:::Red|||Size:::L" becomes "Color:Red   Size:L   ". The -1 limit keeps an
            // empty value, so "Size:::" still splits into two parts. Every part must contain
            // ":::", or reading tmp2[1] throws.
            String[] tmp1 = specs.split("\\|\\|\\|");
            for (int i = 0; i < tmp1.length; i++) {
                String[] tmp2 = tmp1[i].split(":::", -1);
                str += tmp2[0] + ":" + tmp2[1] + "   ";
            }
            holder.specs.setText(str);
        }else {
            holder.specs.setVisibility(View.GONE);
        }

        if (order.getItems().get(position).getShippingInfo().getActivityName() != null) {
            holder.activityTag.setText(order.getItems().get(position).getShippingInfo().getActivityName());
        } else {
            holder.activityTag.setVisibility(View.GONE);
        }

        // 商品logo小图
        this.imageLoader.displayImage(
                ResourceModule.getResourceMinZoom(order.getItems().get(position).getShopId(),
                        150, 150), holder.logo, displayOptions, imageListener);

        // The title set here is overwritten by one of the two branches below.
        holder.title.setText(order.getItems().get(position).getUnit());

        // 前面加一段文字
        if (!StringUtils.isEmpty(order.getItems().get(position).getVideoUrl())
                && !"2".equals(order.getItems().get(position).getShopCode())) {
            // When the getVideoUrl text is non-empty and the shop code is not "2", that text is
            // put in front of the unit and only its own characters are coloured. For example, a
            // 4-character prefix is coloured from index 0 to 4.
            SpannableString spannableString = new SpannableString(
                    order.getItems().get(position).getVideoUrl()
                            + order.getItems().get(position).getUnit());
            spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(
                    R.color.detial_main_color)), 0,
                    order.getItems().get(position).getVideoUrl().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(spannableString);
        } else {
            holder.title.setText(order.getItems().get(position).getUnit());
        }

        //原价
        if (order.getItems().get(position).getWeight() > 0) {
            // The sale field shows getWeight when it is positive and getPrice otherwise, each as
            // the currency sign plus StringUtils.formatPrice.
            double weight = order.getItems().get(position).getWeight();
            holder.sale.setText(this.context.getString(R.string.cart_rmb) + StringUtils.formatPrice(weight));
        } else {
            double price = order.getItems().get(position).getPrice();
            holder.sale.setText(this.context.getString(R.string.cart_rmb) + StringUtils.formatPrice(price));
        }
        
        //数量
        holder.num.setText("x "+order.getItems().get(position).getDescription());

        //-----------------------角标------------
        // 首次上架图
        if ("1".equals(order.getItems().get(position).getDeliveryNote())) {
            holder.newTag.setVisibility(View.GONE);
        } else {
            holder.newTag.setVisibility(View.GONE);
        }

        // 是否为批发
        if ("1".equals(order.getItems().get(position).getExtraInfo())) {
            holder.wholesaleTag.setVisibility(View.GONE);
        } else {
            holder.wholesaleTag.setVisibility(View.GONE);
        }

        // 状态描述
        if("1".equals(order.getItems().get(position).getShippingInfo().getStatus())){
            holder.statusDesc.setVisibility(View.GONE);
        }else {
            holder.statusDesc.setVisibility(View.GONE);
        }
        
        //更多
        if (control) {
            holder.moreLayout.setVisibility(View.GONE);
            holder.moreLayout.setOnClickListener(null);
        }else if(order.getItems()!=null&&order.getItems().size()>1){
            // The more bar appears only when the list is collapsed and the order has more than one
            // item; its text counts the hidden items, so 4 items give 3.
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreText.setText(this.context.getString(R.string.success_more,""+(order.getItems().size()-1)));
            holder.moreLayout.setOnClickListener(new MoreOrdersClickListener(this));
        }else {
            holder.moreLayout.setVisibility(View.GONE);
            holder.moreLayout.setOnClickListener(null);
        }
        String code= order.getItems().get(position).getShopCode();

        // Shop code "2", after trimming, marks a points item. Its point views show getCreateTime
        // followed by a fixed suffix.
        if (!StringUtils.isEmpty(code)&&"2".equals(code.trim())) {
            holder.pointSign.setVisibility(View.VISIBLE);
            holder.point.setVisibility(View.VISIBLE);
            //积分
            holder.point.setText( order.getItems().get(position).getCreateTime()+"积分");
            // The cast test finds whole numbers: 12.0 equals (int) 12.0, so it shows as 12, while
            // 12.5 goes to the one-decimal format and shows as 12.5.
            if (order.getItems().get(position).getCostPrice()==(int)order.getItems().get(position).getCostPrice()) {
                holder.price.setText(this.context.getString(R.string.cart_rmb)+String.valueOf((int)order.getItems().get(position).getCostPrice()));;
            }else {
                DecimalFormat df1 = new DecimalFormat("0.0");
                String valuesToString = df1.format(order.getItems().get(position).getCostPrice());
                holder.price.setText(this.context.getString(R.string.cart_rmb)+valuesToString);
            }
        }else {
            // Other items hide both point views and format the cost price with
            // StringUtils.formatPrice.
            holder.pointSign.setVisibility(View.GONE);
            holder.point.setVisibility(View.GONE);
            //实发价格
            holder.price.setText(this.context.getString(R.string.cart_rmb)
                    + StringUtils.formatPrice(order.getItems().get(position)
                            .getCostPrice()));
        }
        
        //退货申请
        holder.returnApply.setOnClickListener(new ReturnApplyClickListener(this, holder, position));
        
        
        return convertView;
    }
    
    /**
     * Set through setClickListener and read at click time by ReturnApplyClickListener; while it is
     * null, taps on the return button do nothing.
     */
    OnOrderButtonClickListener clickListener;

    public void setClickListener(OnOrderButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
