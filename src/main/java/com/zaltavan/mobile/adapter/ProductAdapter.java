/*
 * Grid adapter that renders Product3 items into homestyle18_item cells: image, name,
 * struck-through market price, price, sales count, cart quantity, tags and a low-stock hint. For
 * each cell it picks the listeners for the add and decrease buttons from the sale type, max count
 * and cart count. Those listeners reach back into this adapter for its context and cartListener.
 * Each visibility is set in every branch so that recycled cells show no stale state.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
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
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
    /**
     * Read by CartClickListener on each click to report cart changes.
     */
    CartListener cartListener;
    /**
     * Used here for inflation and resources. OverMaxClickListener and ProductDetailClickListener
     * use it for the toast text and to start the detail activity.
     */
    Context context;
    /**
     * Raw list of Product3 objects; getCount treats null as empty, but getItem and getView index
     * it directly.
     */
    public ArrayList items;
    public Handler handler;
    /**
     * Recomputed on every bind as half of the screen width less 10 density units. For example,
     * 1080 px at density 3 gives (1080 - 30) / 2 = 525 px. This value is used for both the image
     * width and height, so the image is square.
     */
    private float itemWidth;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private DisplayImageOptions displayOptions;
    /**
     * Passed unchanged with displayOptions and imageListener to each displayImage call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imageListener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New cells are inflated once and all their child views are looked up into the holder.
        // Recycled cells reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = View.inflate(context, R.layout.homestyle18_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.hs18_item_grid_img_id);
            holder.title = (TextView) convertView.findViewById(R.id.hs18_item_grid_item_title);
            holder.specLayout = (LinearLayout) convertView.findViewById(R.id.hs18_item_grid_spec);
            holder.price = (TextView) convertView.findViewById(R.id.hs18_item_grid_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.hs18_item_grid_market_price);
            holder.addCartButton = (ImageView) convertView.findViewById(R.id.hs18_item_add_cart);
            holder.cartNum = (TextView) convertView.findViewById(R.id.hs18_item_grid_cart_num);
            holder.deduceCartButton = (ImageView) convertView.findViewById(R.id.hs18_item_deduce_cart);
            holder.discount = (TextView) convertView.findViewById(R.id.style18_product_discount);
            holder.descStatus = (TextView) convertView.findViewById(R.id.style18_desc_status);
            holder.angleView = (ImageView) convertView.findViewById(R.id.style18_angle_view);
            holder.wholeLayout = (LinearLayout) convertView.findViewById(R.id.hs18_item_whole);
            holder.newTag = (TextView) convertView.findViewById(R.id.style18_xinpin);
            holder.pifaTag = (TextView) convertView.findViewById(R.id.style18_pifa);
            holder.saledAmount = (TextView) convertView.findViewById(R.id.hs18_item_grid_saled_amount);
            holder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.style18_rl_price_layout);
            holder.balanceShow = (TextView) convertView.findViewById(R.id.style18_balance_show);
            holder.shengText = (TextView) convertView.findViewById(R.id.grid_item_title_sheng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        itemWidth = (ZaltaVanApp.getInstance().getScreenWidth() - 10 * ZaltaVanApp.density) / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemWidth;
        holder.image.setLayoutParams(layoutParams);

        Product3 product = (Product3) items.get(position);
        // Saving rounded to two decimals; for example, 12.50 - 9.99 gives 2.51. It is used only
        // for the shengText label.
        double cutPrice = Math.round((product.getMarketPrice() - product.getPrice()) * 100.0) / 100.0;

        // Asks ResourceModule for a 300x300 variant of the product image before loading it
        // asynchronously into the cell.
        String url = ResourceModule.getResourceMinZoom(product.getImageUrl(), 300, 300);
        imageLoader.displayImage(url, holder.image, displayOptions, imageListener);

        // 名称
        holder.title.setText(product.getName());

        // 原价
        holder.marketPrice.setText(context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(product.getMarketPrice()));
        // setFlags replaces all paint flags with the strike-through flag alone, and it is set
        // again on every bind.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 销售价
        holder.price.setText(context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(product.getPrice()));

        // 销量
        holder.saledAmount.setText(String.format(context.getResources().getString(R.string.ammount), product.getSaleAmount()));

        // 购物车中添加数量
        holder.cartNum.setText(String.valueOf(product.getCartNum()));
        // 购物车中添加数量为0，隐藏
        if (product.getCartNum() != 0) {
            holder.cartNum.setVisibility(View.VISIBLE);
            holder.deduceCartButton.setVisibility(View.VISIBLE);
        } else {
            holder.cartNum.setVisibility(View.GONE);
            holder.deduceCartButton.setVisibility(View.GONE);
        }

        // The order of these checks matters. Sale type "0" with max count 0 keeps add enabled at
        // any count. Without this first check, every count would be >= 0 and would disable add.
        // For example, sale type "1" with max 0 and count 0 falls to the next branch and is
        // disabled.
        if ("0".equals(product.getSaleType()) && product.getMaxCount() == 0) {
            holder.addCartButton.setBackgroundResource(R.drawable.cart_add);
            holder.addCartButton.setOnClickListener(new CartClickListener(this, holder, product, handler));
            holder.deduceCartButton.setOnClickListener(new CartClickListener(this, holder, product, handler));
        } else if (product.getCartNum() >= product.getMaxCount()) {
            holder.addCartButton.setBackgroundResource(R.drawable.cart_add_disabled);
            // 购物车最大数量
            holder.addCartButton.setOnClickListener(new OverMaxClickListener(this));
            // 减的点击事件
            holder.deduceCartButton.setOnClickListener(new CartClickListener(this, holder, product, handler));
        } else {
            // For sale type "3", add opens the product detail page instead of changing the cart,
            // and the decrease button loses its listener; the add background is not set in this
            // branch.
            if ("3".equals(product.getSaleType())) {
                holder.addCartButton.setOnClickListener(new ProductDetailClickListener(this, product));
                holder.deduceCartButton.setOnClickListener(null);
            } else {
                holder.addCartButton.setBackgroundResource(R.drawable.cart_add);
                holder.addCartButton.setOnClickListener(new CartClickListener(this, holder, product, handler));
                holder.deduceCartButton.setOnClickListener(new CartClickListener(this, holder, product, handler));
            }
        }

        // Discount and angle views are hidden in both branches; only descStatus depends on whether
        // the status text is present.
        if (!StringUtils.isEmpty(product.getDescStatus())) {
            holder.descStatus.setText(product.getDescStatus());
            holder.descStatus.setVisibility(View.VISIBLE);
            holder.discount.setVisibility(View.GONE);
            holder.angleView.setVisibility(View.GONE);
        } else {
            holder.discount.setVisibility(View.GONE);
            holder.descStatus.setVisibility(View.GONE);
            holder.angleView.setVisibility(View.GONE);
        }

        if (1 == product.getNewFlag()) {
            holder.newTag.setVisibility(View.VISIBLE);
        } else {
            holder.newTag.setVisibility(View.GONE);
        }

        if (1 == product.getWholesaleFlag()) {
            holder.pifaTag.setVisibility(View.VISIBLE);
        } else {
            holder.pifaTag.setVisibility(View.GONE);
        }

        // With no status, new or wholesale tag, the title takes two lines and the spec row is
        // hidden. Otherwise the title takes one line and the spec row shows the tags.
        if (StringUtils.isEmpty(product.getDescStatus()) && 1 != product.getNewFlag() && 1 != product.getWholesaleFlag()) {
            holder.title.setLines(2);
            holder.specLayout.setVisibility(View.GONE);
        } else {
            holder.title.setLines(1);
            holder.specLayout.setVisibility(View.VISIBLE);
        }

        // The stock hint shows only for a balance in (0, balanceLimit]. With a limit of 5, a
        // balance of 3 shows it, while 0 or 6 hides it.
        if (product.getBalance() <= product.getBalanceLimit() && product.getBalance() > 0) {
            holder.balanceShow.setVisibility(View.VISIBLE);
            holder.balanceShow
                    .setText(String.format(context.getString(R.string.balance_show), product.getBalance()));
        } else {
            holder.balanceShow.setVisibility(View.GONE);
        }

        // Short-circuiting means the sale type is parsed only after a positive saving and a
        // non-empty status are found. A non-numeric or null sale type at that point makes
        // Integer.valueOf throw NumberFormatException.
        if (cutPrice > 0 && !StringUtils.isEmpty(product.getDescStatus()) && Integer.valueOf(product.getSaleType()) > 0) {
            holder.shengText.setText(String.format(context.getString(R.string.title_sheng), cutPrice));
            holder.shengText.setVisibility(View.VISIBLE);
        } else {
            holder.shengText.setVisibility(View.GONE);
        }

        return convertView;
    }
}
