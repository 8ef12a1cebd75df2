/*
 * Shows the goods chosen for return in a RecyclerView, one row per item with an image, a price, an
 * allowed quantity, a check box and plus/minus buttons. The constructor parses the preselected
 * index and builds checkedMap from it, so items and selectedPosition must be set before
 * initCheckedMap runs. getItemCount and getItemViewType add a row for each of headerView and
 * footerView that is set, and bindReturnGoodsHolder converts the adapter position before it reads
 * items. Plus and minus clicks go to listener objects that receive this adapter, the holder and
 * the converted position.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows for goods being returned, with an optional header and footer. Binding counts data rows
 * from 1 (one position after the header, or the adapter position + 1 without one), so it reads
 * items at position - 1.
 */
public class ReturnGoodsListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list; each data-row read casts its element to Commodity.
     */
    ArrayList items;
    private Context context;
    OnItemClickListener itemClickListener;
    OnChildClickListener childClickListener;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener displayListener;
    private DisplayImageOptions displayOptions;
    View headerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    	bindReturnGoodsHolder((ReturnGoodsViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    	return createReturnGoodsHolder(viewGroup, viewType);
    }

    /**
     * selectedPosition must be an integer string, because Integer.valueOf throws
     * NumberFormatException for anything else, null included; for example "2" checks the third
     * item.
     */
    public ReturnGoodsListAdapter(Context context, ArrayList items, String selectedPosition, ImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.selectedPosition = Integer.valueOf(selectedPosition);
        this.imageLoader = imageLoader;
        displayListener = new AnimateFirstDisplayListener();
        // An empty URI or a failed load shows the same placeholder, and resetViewBeforeLoading
        // clears a recycled view first so the previous row's image does not linger.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageload_110)
                .showImageOnFail(R.drawable.imageload_110)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        // Must run after items and selectedPosition are assigned, because the map is built from
        // both.
        initCheckedMap();
    }

    //获取当前的item类型
    @Override
    public int getItemViewType(int position) {
        // With neither header nor footer set, every position is a data row.
        if (headerView == null && footerView == null) {
            return TYPE_NORMAL;
        }

        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }

        return TYPE_NORMAL;
    }
    /**
     * Declared after the constructor but initialised before the constructor body runs, so the
     * constructor's parsed value replaces -1.
     */
    private int selectedPosition = -1;
    //先定义三种type，Normal、Footer、Header
    private static final int TYPE_NORMAL = 0x02;
    private static final int TYPE_FOOTER = 0x01;
    private static final int TYPE_HEADER = 0x00;

    View footerView;

    //创建HeaderView
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports the header as a new row at position 0, which moves every item down by one.
        notifyItemInserted(0);
    }

    //创建FooterView，item就是位置在最后的一项
    public void setFooterView(View view) {
        footerView = view;
        // footerView is assigned first, so getItemCount already counts it and getItemCount() - 1
        // is the footer's position; with 3 items and a header that is 3 + 2 - 1 = 4.
        notifyItemInserted(getItemCount() - 1);
    }
    /**
     * This adapter's own checked states, filled at construction. Keys are item indices
     * 0..items.size()-1, not adapter positions. At most one entry is true, and none is when
     * selectedPosition is out of range.
     */
    public HashMap checkedMap;

    public void initCheckedMap() {
        checkedMap = new HashMap();
        for (int i = 0; i < items.size(); i++) {
            if (i == selectedPosition) {
                checkedMap.put(i, true);
            } else {
                checkedMap.put(i, false);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Header and footer rows wrap the supplied views in a ReturnGoodsViewHolder, and every other
     * type gets a new row layout inflated without a parent.
     */
    public ReturnGoodsViewHolder createReturnGoodsHolder(final ViewGroup parent, final int type){
        if (headerView != null && type == TYPE_HEADER) {
            return  new ReturnGoodsViewHolder(this,headerView);
        }
        if (footerView != null && type == TYPE_FOOTER) {
        	return  new ReturnGoodsViewHolder(this,footerView);
        }
        final View cartView = View.inflate(context, R.layout.return_goods_list_item_layout, null);
        ReturnGoodsViewHolder viewHolder = new ReturnGoodsViewHolder(this,cartView);
        return viewHolder;
    }

    public void bindReturnGoodsHolder(final ReturnGoodsViewHolder holder, final int adapterPosition) {
        // Without a header, adapter position 0 is the first item.
        final int position = headerView == null ? adapterPosition + 1 : adapterPosition;
        Log.i("TAG", "ret-----" + position + "------" + items.size());

        // Skips the header (0) and the footer (items.size() + 1). With 3 items, 1..3 bind items 0..2.
        if (position != 0 && position!=items.size()+1) {
        imageLoader.displayImage(ResourceModule.getResourceMinZoom(((Commodity) items.get(position - 1)).getShopId(), 150, 150), holder.productImage, displayOptions, displayListener);
        holder.nameView.setText(((Commodity) items.get(position - 1)).getUnit());
        final double price = ((Commodity) items.get(position - 1)).getPrice();
        holder.pricePointView.setText(StringUtils.formatPrice(price) + "X");
        holder.pointView.setText(((Commodity) items.get(position - 1)).getDescription());

        // The span starts at 5, the length of the fixed text before the description, and ends
        // after the description's characters, so only the allowed quantity is coloured.
        String text =  "最多可申请" + ((Commodity) items.get(position - 1)).getDescription() + "件";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.non_city_red)), 5, 5 + ((Commodity) items.get(position - 1)).getDescription().length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.pointLabel.setText(ss);
        // checkedMap is keyed by item index, hence position - 1; its values are Booleans, so the
        // cast unboxes.
        if (((Boolean) checkedMap.get(position - 1))) {
            holder.selectBox.setBackgroundResource(R.drawable.check_selected);
        } else {
            holder.selectBox.setBackgroundResource(R.drawable.check_normal);
        }
        // Only the last item, whose position equals items.size(), hides its divider.
        if (items.size() == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // These checks read the minimum order that quantityEdit is set to below. The description
        // must parse as an integer, or NumberFormatException is thrown.
        if (((Commodity) items.get(position - 1)).getMinOrder() >= Integer.valueOf(((Commodity) items.get(position - 1)).getDescription())) {
            holder.plusButton.setBackgroundResource(R.drawable.add_backgrond);
        } else {
            holder.plusButton.setBackgroundResource(R.drawable.cart_add_img);
        }
        // Minus shows its disabled-looking background when the quantity is already 1 or less; for
        // example, a minOrder of 1 gives that background.
        if (((Commodity) items.get(position - 1)).getMinOrder() <= 1) {
            holder.minusButton.setBackgroundResource(R.drawable.deduce_backgrond);
        } else {
            holder.minusButton.setBackgroundResource(R.drawable.cart_deduce_img);
        }
        holder.quantityEdit.setText(String.valueOf(((Commodity) items.get(position - 1)).getMinOrder()));

        // Both listeners get the converted position, counted from 1, not the item index.
        holder.plusButton.setOnClickListener(new QuantityIncreaseListener(this,holder,position));
        holder.minusButton.setOnClickListener(new QuantityDecreaseListener(this,holder,position));
    }
     
    }

    public void setOnChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public int getItemCount() {
        // One extra row for each of header and footer that is set; for example, 3 items with both
        // give 5.
        if(headerView==null && footerView==null){
            return items.size();
        }else if(headerView==null && footerView!=null){
            return items.size()+1;
        }else if(headerView!=null && footerView==null){
            return items.size()+1;
        }
        return items.size()+2;
    }

}
