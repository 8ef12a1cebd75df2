/*
 * Lists Commodity entries to be rated, with one editable evaluation form per row. Each row's view
 * owns a ProductEvaluateHolder that handles clicks and text input and writes the choices straight
 * into the Commodity it holds. getView points that holder at the entry for the position, then has
 * it bind the image, name and listeners. The image loader and display options are package-private
 * so the holder can load item images with them.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Commodity;

import java.util.ArrayList;

public class ProductEvaluateAdapter extends BaseAdapter {

    private ArrayList items;
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    private Handler handler;

    public ProductEvaluateAdapter(Context context, Handler handler,
                                  ArrayList items, ImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.handler = handler;
        this.imageLoader = imageLoader;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductEvaluateHolder holder;
        if (convertView == null) {
            holder = new ProductEvaluateHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.product_evaluate_item, null);

            holder.badLayout = (LinearLayout) convertView.findViewById(R.id.product_evaluate_chaping);
            holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.product_evaluate_haoping);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_evaluate_image);
            holder.inputView = (EditText) convertView.findViewById(R.id.product_evaluate_input);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_evaluate_name);
            holder.mediumLayout = (LinearLayout) convertView.findViewById(R.id.product_evaluate_zhongping);

            holder.sizeFitView = (TextView) convertView.findViewById(R.id.size_appropriate);
            holder.sizeLargeView = (TextView) convertView.findViewById(R.id.size_Large);
            holder.sizeSmallView = (TextView) convertView.findViewById(R.id.size_Small);
            holder.colorHaveView = (TextView) convertView.findViewById(R.id.color_have);
            holder.colorNoView = (TextView) convertView.findViewById(R.id.color_no);

            holder.viewSwitcher = (ViewSwitcher) convertView.findViewById(R.id.page_line);
            // rootView must be set before the select calls below, because they find the option
            // views through it.
            holder.rootView = convertView;
            // The holder's Commodity is set here, and again below whenever the view is recycled.
            // bind does not change it.
            holder.setEvaluation((Commodity) items.get(position));
            // A newly inflated row starts with the good rating, the fitting size and color_no.
            // This writes star level 5 and the size and color texts into that Commodity, so these
            // calls need the evaluation to be set first.
            holder.selectRating(R.id.product_evaluate_haoping);
            holder.selectSize(R.id.size_appropriate);
            holder.selectColor(R.id.color_no);
            convertView.setTag(holder);
        } else {

            // A recycled view keeps the highlighted options from its earlier row and only has its
            // Commodity replaced; the defaults above are not written into the new entry.
            holder = (ProductEvaluateHolder) convertView.getTag();
            holder.setEvaluation((Commodity) items.get(position));
        }
        // Called on both paths, so the image, name, switcher page and listeners match the current
        // position.
        holder.bind(items, position);
        return convertView;
    }

}
