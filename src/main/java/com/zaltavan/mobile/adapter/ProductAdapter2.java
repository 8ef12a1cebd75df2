/*
 * Binds a list of OrderItem entries to recycled product rows, each showing an image, name, up to
 * three attributes, prices and a cart button. getView inflates a row once, keeps a
 * ProductViewHolder in the view tag, and then sets both the content and the visibility of the
 * views each branch uses, because a recycled row still carries the previous item's state. Each
 * bind attaches a new CartAddClickListener or CartLimitClickListener holding the item. Both
 * listeners read context and cartListener from this adapter at click time.
 */
package com.zaltavan.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ProductAdapter2 extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list and keeps it by reference.
     * Changes the caller makes to it appear after notifyDataSetChanged.
     */
    private ArrayList items = new ArrayList();
    private AnimateFirstDisplayListener imageListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Package-visible so the click listeners can read it. It stays null until setCartListener is
     * called, and add clicks are dropped until then.
     */
    CartActionCallback cartListener;
    /**
     * CartLimitClickListener also uses this to resolve its toast strings.
     */
    Context context;

    public ProductAdapter2(Context context, ArrayList items, ImageLoader imageLoader, AnimateFirstDisplayListener animateFirstListener, Handler handler) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = animateFirstListener;
        // The same drawable covers loading, empty URI and failure. resetViewBeforeLoading clears a
        // recycled row's old image before the new one arrives, and RGB_565 stores two bytes per
        // pixel with no alpha.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
                .showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder = null;

        // Only a new row pays for inflation and view lookups; a recycled row gets its holder back
        // from getTag.
        if (convertView == null) {
            holder = new ProductViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.prod_list_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.prod_img);
            holder.cartLinear = (LinearLayout) convertView
                    .findViewById(R.id.cart_linear);
            holder.statusImage = (ImageView) convertView
                    .findViewById(R.id.prod_status_img);
            holder.desc = (TextView) convertView.findViewById(R.id.prod_desc);
            holder.salePrice = (TextView) convertView
                    .findViewById(R.id.prod_sale_price);
            holder.marketPrice = (TextView) convertView
                    .findViewById(R.id.prod_market_price);
            holder.addButton = (ImageView) convertView
                    .findViewById(R.id.cart_add);
            holder.amount = (TextView) convertView
                    .findViewById(R.id.prod_ammount);
            holder.cartNum = (TextView) convertView.findViewById(R.id.cart_num);
            holder.deduceButton = (ImageView) convertView
                    .findViewById(R.id.cart_deduce);
            holder.promFlag = (TextView) convertView
                    .findViewById(R.id.prod_prom_flag);
            holder.newFlag = (TextView) convertView
                    .findViewById(R.id.prod_new_flag);
			holder.balanceShow = (TextView) convertView.findViewById(R.id.prod_balance_show);
            holder.saveFlag = (TextView) convertView.findViewById(R.id.prod_save_flag);
            holder.groupFlag = (TextView) convertView.findViewById(R.id.prod_group_flag);

            holder.attrFirst = (RelativeLayout) convertView.findViewById(R.id.prod_attr_first);
            holder.attrSecond = (RelativeLayout) convertView.findViewById(R.id.prod_attr_second);
            holder.attrThird = (RelativeLayout) convertView.findViewById(R.id.prod_attr_third);
            holder.attr1Value = (TextView) convertView.findViewById(R.id.prod_attr1_value);
            holder.attr1Key = (TextView) convertView.findViewById(R.id.prod_attr1_key);
            holder.attr2Value = (TextView) convertView.findViewById(R.id.prod_attr2_value);
            holder.attr2Key = (TextView) convertView.findViewById(R.id.prod_attr2_key);
            holder.attr3Value = (TextView) convertView.findViewById(R.id.prod_attr3_value);
            holder.attr3Key = (TextView) convertView.findViewById(R.id.prod_attr3_key);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        // The cast requires the list to hold OrderItem objects; any other element type throws
        // ClassCastException.
        OrderItem item = (OrderItem) items.get(position);

        // A null entry leaves a recycled row showing whatever it held before.
        if (item != null) {

            //图片
            if (!StringUtils.isEmpty(item.getSerial())) {
                // Full URLs get a fixed size suffix appended as they are. Any other serial goes
                // through ResourceModule.getResourceMinZoom at 300 by 300.
                if (item.getSerial().startsWith("http")) {
                    String url = item.getSerial() + "&op=s1_w300_h300";
                    imageLoader.displayImage(url, holder.image, displayOptions, imageListener);
                } else {
                    imageLoader.displayImage(
                            ResourceModule.getResourceMinZoom(
                                    item.getSerial(), 300, 300), holder.image,
                            displayOptions, imageListener);
                }
            } else {
                // With a null URI the loader shows the empty-URI drawable, which also replaces a
                // recycled row's image.
                imageLoader.displayImage(null, holder.image, displayOptions, imageListener);
            }

            //购物车按钮
            if (item.getCreatedAt() <= 0) {
                holder.cartLinear.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(item.getRefundReason())||"0".equals(item.getRefundReason()))
                    holder.statusImage.setBackgroundResource(R.drawable.buhuo);
                else
                    holder.statusImage.setBackgroundResource(R.drawable.shouqing1);
                holder.balanceShow.setVisibility(View.GONE);
                holder.salePrice.setTextColor(context.getResources().getColor(R.color.font_color_light_grey));

            } else {

                // The balance text appears only when getCreatedAt() is at or below getUpdatedAt(),
                // formatted with getTime(). For example, 3 against 5 shows it, while 6 against 5
                // hides it.
                if (item.getCreatedAt() <= item.getUpdatedAt()) {
                    holder.balanceShow.setVisibility(View.VISIBLE);
                    holder.balanceShow.setText(String.format(context.getString(R.string.balance_show), item.getTime()));

                } else {
                    holder.balanceShow.setVisibility(View.GONE);
                }
                holder.cartLinear.setVisibility(View.VISIBLE);
                holder.statusImage.setVisibility(View.GONE);
                holder.salePrice.setTextColor(context.getResources().getColor(R.color.font_color_red));


                // The add button is enabled only when all four conditions hold: getCategory() is
                // below getCreatedAt(); the getQuantity() limit is unreached, unset or waived by
                // getRefundReason() "0"; the getSortOrder() limit is unreached, unset or waived by
                // any other refund reason; and getChecked() is false. So exactly one of the two
                // limits applies. For example, category 2, quantity 2 and refund reason "1"
                // disables the button.
                if (item.getCategory() < item.getCreatedAt() && (item.getCategory() < item.getQuantity() || item.getQuantity() <= 0 || ("0".equals(item.getRefundReason()))) && (item.getCategory() < item.getSortOrder() || item.getSortOrder() <= 0 || !"0".equals(item.getRefundReason())) && !item.getChecked()) {
                    holder.addButton.setBackgroundResource(R.drawable.cart_logo);
                    holder.addButton
                            .setOnClickListener(new CartAddClickListener(this, item));
                } else {

                    // A disabled button still takes clicks, but those clicks only explain the
                    // limit.
                    holder.addButton.setBackgroundResource(R.drawable.cart_disabled);
                    holder.addButton
                            .setOnClickListener(new CartLimitClickListener(this, item));
                }
                // The counter and the minus button stay hidden in every in-stock row, so this
                // adapter only offers adding.
                holder.cartNum.setVisibility(View.GONE);
                holder.deduceButton.setVisibility(View.GONE);
                holder.deduceButton.setClickable(false);
            }

            //名称
            if (!StringUtils.isEmpty(item.getDisplayName())) {
                // The text is getDisplayName() followed by getShipTime(), and only the
                // display-name part is red. For example, a three-character name colors characters
                // 0 to 3.
                String name = item.getDisplayName() + item.getShipTime();
                SpannableString styledText = new SpannableString(name);
                styledText
                        .setSpan(new ForegroundColorSpan(Color.RED), 0, item.getDisplayName().length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.desc.setText(styledText);

            } else {
                String name = item.getShipTime();
                holder.desc.setText(name);
            }

            //规格
            if (item.getItems() != null && !item.getItems().isEmpty()) {
                // All three slots are hidden first so that a shorter list doesn't leave slots from
                // a recycled row visible. Slot i shows entry i, and any entries after the third
                // are ignored. INVISIBLE keeps the slots' space in the layout.
                holder.attrFirst.setVisibility(View.INVISIBLE);
                holder.attrSecond.setVisibility(View.INVISIBLE);
                holder.attrThird.setVisibility(View.INVISIBLE);
                for (int i = 0; i < item.getItems().size(); i++) {
                    if (i == 0) {
                        holder.attrFirst.setVisibility(View.VISIBLE);
                        holder.attr1Value.setText(item.getItems().get(i).getValue());
                        holder.attr1Key.setText(item.getItems().get(i).getKey());
                    }
                    if (i == 1) {
                        holder.attrSecond.setVisibility(View.VISIBLE);
                        holder.attr2Value.setText(item.getItems().get(i).getValue());
                        holder.attr2Key.setText(item.getItems().get(i).getKey());

                    }
                    if (i == 2) {
                        holder.attrThird.setVisibility(View.VISIBLE);
                        holder.attr3Value.setText(item.getItems().get(i).getValue());
                        holder.attr3Key.setText(item.getItems().get(i).getKey());
                        break;
                    }
                }
            } else {
                holder.attrFirst.setVisibility(View.INVISIBLE);
                holder.attrSecond.setVisibility(View.INVISIBLE);
                holder.attrThird.setVisibility(View.INVISIBLE);
            }

            // The price block has three modes. A non-empty getBizType() prices with getRate().
            // Otherwise a non-empty getKeyword() prices with getProgress() once the threshold is
            // met. Otherwise the row shows getDiscount() over getAmount().
            if (!StringUtils.isEmpty(item.getBizType())) {
                holder.promFlag.setVisibility(View.VISIBLE);
                holder.promFlag.setText(item.getBizType());
                holder.groupFlag.setVisibility(View.GONE);
                double saving;
                if (item.getCategory() > 0) {
                    // The saving is the price gap, multiplied by getCategory() when that is
                    // positive, then rounded to two decimals through Math.round(x*100)/100.0. For
                    // example, 9.99 minus 8.5 times 3 gives 4.47.
                    saving = Math.round((item.getDiscount() - item.getRate()) * item.getCategory() * 100) / 100.0;
                } else {
                    saving = Math.round((item.getDiscount() - item.getRate()) * 100) / 100.0;
                }

                // The promotional price is used only when both getRate() and the saving are
                // positive. Otherwise the row falls back to the plain getDiscount() over
                // getAmount() display.
                if (item.getRate() > 0 && saving > 0) {
                    holder.saveFlag.setText(String.format(context.getString(R.string.title_sheng), StringUtils.formatSaving(saving)));
                    holder.saveFlag.setVisibility(View.VISIBLE);
                    holder.salePrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getRate()));
                    holder.marketPrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                } else {
                    holder.saveFlag.setVisibility(View.GONE);
                    holder.salePrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                    holder.marketPrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getAmount()));
                }
            } else if (!StringUtils.isEmpty(item.getKeyword())) {
                holder.promFlag.setVisibility(View.GONE);
                holder.groupFlag.setText(item.getKeyword());
                holder.groupFlag.setVisibility(View.VISIBLE);
                // The group price needs a positive getPageSize() that getCategory() has reached.
                // For example, page size 3 with category 2 keeps plain prices.
                if (item.getPageSize() > 0 && item.getCategory() >= item.getPageSize()) {
                    double saving;
                    if (item.getCategory() > 0) {
                        // This uses the same rounding as the promotional branch, with
                        // getProgress() as the lower price.
                        saving = Math.round((item.getDiscount() - item.getProgress()) * item.getCategory() * 100) / 100.0;
                    } else {
                        saving = Math.round((item.getDiscount() - item.getProgress()) * 100) / 100.0;
                    }

                    if (item.getProgress() > 0 && saving > 0) {
                        holder.saveFlag.setText(String.format(context.getString(R.string.title_sheng), StringUtils.formatSaving(saving)));
                        holder.saveFlag.setVisibility(View.VISIBLE);
                        holder.salePrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getProgress()));
                        holder.marketPrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                    } else {
                        holder.saveFlag.setVisibility(View.GONE);
                        holder.salePrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                        holder.marketPrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getAmount()));
                    }
                } else {
                    holder.saveFlag.setVisibility(View.GONE);
                    holder.salePrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                    holder.marketPrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getAmount()));
                }

            } else {
                holder.promFlag.setVisibility(View.GONE);
                holder.groupFlag.setVisibility(View.GONE);
                holder.saveFlag.setVisibility(View.GONE);
                holder.salePrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getDiscount()));
                holder.marketPrice.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getAmount()));
            }

            // The strike-through is set on every bind, so each row's market price is struck
            // through whichever price branch ran.
            holder.marketPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);

            // 新
            if ("1".equals(item.getStatusText())) {
                holder.newFlag.setVisibility(View.VISIBLE);
            } else {
                holder.newFlag.setVisibility(View.GONE);
            }

            // The text is trimmed before formatting. When there is no text, a single space
            // replaces whatever a recycled row showed.
            if (!StringUtils.isEmpty(item.getButtonText())) {
                holder.amount
                        .setText(String
                                .format(context
                                                .getString(R.string.ammount),
                                        item.getButtonText().trim()));
            } else {
                holder.amount.setText(" ");
            }
        }

        return convertView;

    }

    /**
     * Every bound listener reads this field at click time, so rows bound earlier also use the new
     * callback.
     */
    public void setCartListener(CartActionCallback cartListener) {
        this.cartListener = cartListener;
    }

}
