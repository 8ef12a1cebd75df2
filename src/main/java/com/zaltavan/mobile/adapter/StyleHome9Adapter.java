/*
 * Binds Product3 items in a horizontal RecyclerView strip. Each cell shows a title, a discounted
 * price, a struck-through original price, an image, a marker for hot items with status 0, a
 * savings line and a promotion tag. Cell sizing follows the other strip adapters: two and a half
 * cells per screen after 44 dp of margins, with the last cell 10 dp wider. The savings amount is
 * computed on each bind from the original price, discounted price and discount rate. It is shown
 * only for promotion type "1" with a positive promotion level.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class StyleHome9Adapter extends BaseRecyclerAdapter {

    public ArrayList items = new ArrayList();

    float itemWidth;
    float itemHeight;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private AnimateFirstDisplayListener imageListener;
    private Context context;

    public StyleHome9Adapter(Context context, ImageLoader imageLoader, AnimateFirstDisplayListener imageListener, DisplayImageOptions imageOptions) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = imageListener;
        this.imageOptions = imageOptions;
        // A 720 px screen at density 2 gives (720 - 88) / 2.5 = 252.8 px, and itemHeight is about
        // 239.9 px from the 56:59 ratio.
        itemWidth = (float) ((ZaltaVanApp.getInstance().getScreenWidth() - 44 * ZaltaVanApp.density) / 2.5);
        itemHeight = itemWidth * (56 / 59f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_home9_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new StyleHome9ViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rholder, int position) {
        StyleHome9ViewHolder holder = (StyleHome9ViewHolder) rholder;
        Product3 product = (Product3) items.get(position);
        holder.title.setText(product.getTitle());
        // The sale view shows the discounted price and the price view shows the original. setFlags
        // then leaves strike-through as the only flag on the original price's paint.
        holder.sale.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + StringUtils.formatPrice(product.getDiscountedPrice()));
        holder.price.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + StringUtils.formatPrice(product.getOriginalPrice()));
        holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (product.getMainImageUrl() != null && !"".equals(product.getMainImageUrl().trim()) && !"null".equals(product.getMainImageUrl())) {
            String imgUrl = ResourceModule.getResourceMinZoom(product.getMainImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.image, imageOptions, imageListener);
        } else {
            String imgUrl = ResourceModule.getResourceMinZoom(product.getMainImageUrl(), 300, 300);
            imageLoader.displayImage(imgUrl, holder.image, imageOptions, imageListener);
        }
        // The marker shows only when status is 0 and the item is hot; every other combination
        // hides it.
        if (product.getStatus() == 0 && product.isHot()) {
            holder.lastImage.setVisibility(View.VISIBLE);
        } else {
            holder.lastImage.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last cell gets 10 dp more width and right padding. Params are rebuilt on each bind
        // because holders are reused.
        if (position == (items.size() - 1)) {
            params.width = (int) (itemWidth + ZaltaVanApp.density * 10);
            holder.root_layout.setPadding((int) (ZaltaVanApp.density * 10), 0, (int) (ZaltaVanApp.density * 10), 0);
        } else {
            params.width = (int) itemWidth;
            holder.root_layout.setPadding((int) (ZaltaVanApp.density * 10), 0, 0, 0);
        }
        holder.root_layout.setLayoutParams(params);
        //优惠金额,保留两位小数
        double d;
        // With a positive rate, the price difference is scaled by that rate, so 100 and 80 at rate
        // 0.5 give 10.0. Otherwise the plain difference is used. Either result is rounded to cents
        // through Math.round on hundredths, so 19.999 gives 20.0.
        if (product.getDiscountRate() > 0) {
            d = Math.round((((((product.getOriginalPrice() - product.getDiscountedPrice()) * product.getDiscountRate())))) * 100d) / 100d;
        } else {
            d = Math.round(((product.getOriginalPrice() - product.getDiscountedPrice())) * 100d) / 100d;
        }
        //优惠的文案显示
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // Locale.US symbols keep a dot as the decimal separator, so parseDouble can read the
        // formatted text in locales that use a comma.
        d = Double.parseDouble(df.format(d));
        // The savings line needs promotion type "1", a positive amount, non-empty promotion text
        // and a level that parses to a positive integer. Integer.valueOf is reached only after the
        // earlier checks pass, and it throws NumberFormatException when the level is not numeric.
        if (!StringUtils.isEmpty(product.getPromotionType()) && "1".equals(product.getPromotionType()) && d > 0 && !StringUtils.isEmpty(product.getPromotionText()) && Integer.valueOf(product.getPromotionLevel()) > 0) {
            holder.shengTitle.setText(String.format(context.getString(R.string.title_sheng), StringUtils.formatDiscount(d)));
            holder.shengTitle.setVisibility(View.VISIBLE);
        } else {
            holder.shengTitle.setVisibility(View.GONE);
        }

        // Levels 1 to 5 all set the same full-cut background, and any other level leaves the
        // view's current background. The text is set whenever promotion text exists.
        if (!StringUtils.isEmpty(product.getPromotionText())) {
            if ("1".equals(product.getPromotionLevel())) {
                holder.descStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
            } else if ("2".equals(product.getPromotionLevel())) {
                holder.descStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
            } else if ("3".equals(product.getPromotionLevel())) {
                holder.descStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
            } else if ("4".equals(product.getPromotionLevel()) || "5".equals(product.getPromotionLevel())) {
                holder.descStatus.setBackgroundResource(R.drawable.prom_flag_fullcut);
            }
            holder.descStatus.setText(product.getPromotionText());
            holder.descStatus.setVisibility(View.VISIBLE);
        } else {
            holder.descStatus.setVisibility(View.GONE);
        }
        // Set on each bind so a reused holder reports its current position to
        // onRecyclerViewListener.
        holder.setPosition(position);
        holder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
