/*
 * Binds a list of Coupon2 records to address rows. getView inflates addresslist_item only for a
 * fresh view, caches its widgets in a GridItemViewHolder kept as the view's tag, and refills them
 * for the row's position. Each row's look depends on three inputs: the item's own fields;
 * sourcePage, which restyles or hides controls on the order-confirm and cart screens; and
 * selectedId, which gives the matching row a red border. Each bind attaches new click listeners
 * that hold the adapter and the row's item, so a recycled row acts on the item it now shows.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
    /**
     * Raw list; every element must be a Coupon2, because getView casts it without checking.
     */
    private ArrayList items;
    private String selectedId;// 选择收货地址.
    private Context context;
    Handler handler;
    /**
     * Compared by exact screen name; a null value matches neither screen name checked below.
     */
    private String sourcePage;


    /**
     * Constructor.
     */
    public AddressListAdapter(Context context, ArrayList items, Handler handler, String sourcePage, String selectedId) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.sourcePage = sourcePage;
        this.selectedId = selectedId;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position is the id, so an item's id changes when rows before it are added or
        // removed.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridItemViewHolder holder;
        // A recycled view reuses the holder from its tag, and its widgets keep whatever the
        // previous item set until a step below overwrites them.
        if (convertView == null) {
            holder = new GridItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.addresslist_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.address_set_default);
            holder.statusText = (TextView) convertView.findViewById(R.id.address_default);
            holder.titleText = (TextView) convertView.findViewById(R.id.address_phone);
            holder.priceText = (TextView) convertView.findViewById(R.id.address_name);
            holder.pointsText = (TextView) convertView.findViewById(R.id.address_desc);
            holder.tagText = (TextView) convertView.findViewById(R.id.address_delete);
            holder.countText = (TextView) convertView.findViewById(R.id.address_edit);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.addresslist_item);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.addr_tag);
            holder.descText = (TextView) convertView.findViewById(R.id.address_status);
            holder.salesText = (TextView) convertView.findViewById(R.id.address_gender);
            convertView.setTag(holder);

        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }
        final Coupon2 item = (Coupon2) getItem(position);
        // A couponType that trims to "1" takes the full styling path; null or any other value
        // takes the else branch.
        if (item.getCouponType() != null && "1".equals(item.getCouponType().trim())) {
            // A scope of "1" marks the default entry, which gets the checked icon and the
            // address_default text in the main color.
            if ("1".equals(item.getScope())) {
                holder.image.setBackgroundResource(R.drawable.check_selected);
                holder.statusText.setText(context.getString(R.string.address_default));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.detial_main_color));
            } else {
                holder.image.setBackgroundResource(R.drawable.check_normal);
                holder.statusText.setText(context.getString(R.string.address_default1));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_dark_grey));
            }

            if ("MobileConfirmOrdersActivity".equals(sourcePage)) {
                holder.container.setBackgroundResource(R.drawable.list_item_selector);
            } else {
                holder.container.setBackgroundColor(Color.WHITE);
            }

            // An empty validDays shows the addr_shengji notice and gives the edit control a red
            // border; otherwise the notice is hidden and the control gets the plain style.
            if (StringUtils.isEmpty(item.getValidDays())) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(context.getString(R.string.addr_shengji));
                holder.countText.setBackgroundResource(R.drawable.red_border_bg);
                holder.countText.setTextColor(context.getResources().getColor(R.color.detial_main_color));
            } else {
                holder.descText.setVisibility(View.GONE);
                holder.countText.setBackgroundResource(R.drawable.white_corners_select);
                holder.countText.setTextColor(context.getResources().getColor(R.color.font_color_dark_grey));
            }
        } else {
            // Rows whose couponType is not "1" are never shown as default and always show
            // descText: addr_buchong when couponCode trims to "1", addr_buzhichi otherwise.
            holder.image.setBackgroundResource(R.drawable.check_normal);
            holder.statusText.setText(context.getString(R.string.address_default1));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_dark_grey));

            holder.descText.setVisibility(View.VISIBLE);
            if (item.getCouponCode() != null && "1".equals(item.getCouponCode().trim())) {
                holder.descText.setText(context.getString(R.string.addr_buchong));
            } else {
                holder.descText.setText(context.getString(R.string.addr_buzhichi));
            }



        }
        holder.priceText.setText(item.getCouponName());
        // A rules value of "1" or "2" picks the addr_nvshi or addr_xiansheng label; any other
        // value, including null, hides the label.
        if ("1".equals(item.getRules())) {
            holder.salesText.setVisibility(View.VISIBLE);
            holder.salesText.setText(context.getString(R.string.addr_nvshi));
        } else if ("2".equals(item.getRules())) {
            holder.salesText.setVisibility(View.VISIBLE);
            holder.salesText.setText(context.getString(R.string.addr_xiansheng));
        } else {
            holder.salesText.setVisibility(View.GONE);
        }
        // updatedAt wins, tipText is the fallback, and the line is hidden when both are empty.
        if (!StringUtils.isEmpty(item.getUpdatedAt())) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getUpdatedAt());
        } else if (!StringUtils.isEmpty(item.getTipText())) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getTipText());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // The description joins these fields in a fixed order with no separators and skips null
        // ones; validDays is skipped when empty. For example, discountText "A", threshold null and
        // status "B" give "AB" before any later parts.
        String descText = "";
        if (item.getDiscountText() != null) {
            descText += item.getDiscountText();
        }
        if (item.getThreshold() != null) {
            descText += item.getThreshold();
        }
        if (item.getStatus() != null) {
            descText += item.getStatus();
        }
        if (!StringUtils.isEmpty(item.getValidDays())) {
            descText += item.getValidDays();
        }
        if (item.getUsageRule() != null) {
            descText += item.getUsageRule();
        }

        // A non-empty title shows the tag view and puts a run of spaces in front of the
        // description; the run grows with the tag's width.
        if (!StringUtils.isEmpty(item.getTitle())) {
            //家，公司，学校
            holder.originalPrice.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();

            // The three fixed titles each map to their own tag string and background; any other
            // title is shown as it is, on the custom background.
            if ("家".equals(item.getTitle())) {
                holder.originalPrice.setText(context.getString(R.string.addr_tag_home));
                holder.originalPrice.setBackgroundResource(R.drawable.addr_tag_home_bg);
                sb.append("         ");
            } else if ("公司".equals(item.getTitle())) {
                holder.originalPrice.setText(context.getString(R.string.addr_tag_com));
                holder.originalPrice.setBackgroundResource(R.drawable.addr_tag_com_bg);
                sb.append("          ");
            } else if ("学校".equals(item.getTitle())) {
                holder.originalPrice.setText(context.getString(R.string.addr_tag_sch));
                holder.originalPrice.setBackgroundResource(R.drawable.addr_tag_sch_bg);
                sb.append("          ");
            } else {
                holder.originalPrice.setText(item.getTitle());
                holder.originalPrice.setBackgroundResource(R.drawable.addr_tag_zidingyi_bg);
                // Custom titles are padded by length. A one-character title also gets two spaces
                // on each side. Titles of three to five characters add three more leading spaces
                // per character. Titles longer than five get no prefix.
                if (item.getTitle().length() == 1) {
                    holder.originalPrice.setText("  " + item.getTitle() + "  ");
                    sb.append("         ");
                } else if (item.getTitle().length() == 2) {
                    sb.append("         ");
                } else if (item.getTitle().length() == 3) {
                    sb.append("            ");
                } else if (item.getTitle().length() == 4) {
                    sb.append("               ");
                } else if (item.getTitle().length() == 5) {
                    sb.append("                  ");
                }
            }
            descText = sb.toString() + descText;
        } else {
            holder.originalPrice.setVisibility(View.GONE);
        }
        holder.pointsText.setText(descText);

        // These calls run after the earlier container background calls, so they set the final
        // background: a red border for the row whose couponId equals a non-empty selectedId, and
        // white for every other row.
        if (!StringUtils.isEmpty(selectedId) && selectedId.equals(item.getCouponId())) {
            holder.container.setBackgroundResource(R.drawable.red_border_bg);
        } else {
            holder.container.setBackgroundResource(R.drawable.white);
        }

        // The delete control is hidden on the two picker screens, and also whenever the list holds
        // one item or fewer, so a lone entry never shows it.
        if (sourcePage != null && ("MobileConfirmOrdersActivity".equals(sourcePage)
                || "CartFragment".equals(sourcePage))) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            if (items != null && items.size() <= 1) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
            }
        }

        // New listeners on each bind capture the current item, because the holder's views outlive
        // any single item.
        holder.image.setOnClickListener(new ReturnActionClickListener(this, item));

        holder.countText.setOnClickListener(new ProductClickListener2(this, item));

        holder.tagText.setOnClickListener(new MessageClickListener(this, item));

        return convertView;
    }
}
