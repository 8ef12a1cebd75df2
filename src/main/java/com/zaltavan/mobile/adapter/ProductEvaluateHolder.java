/*
 * Holds one evaluation row's views and the Commodity they edit, and acts as the click listener for
 * all eight option views. Each of the three option groups (rating, size and color) keeps the view
 * id of its highlighted choice. Picking a choice clears the old highlight, marks the new view and
 * its label as selected, and writes the matching value into the Commodity. bind refreshes the
 * image, name and switcher page and registers the listeners; setEvaluation must be called first.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.net.impl.ResourceModule;

import java.util.ArrayList;

class ProductEvaluateHolder implements View.OnClickListener {
    View rootView;
    LinearLayout goodLayout;
    LinearLayout mediumLayout;
    LinearLayout badLayout;
    ImageView imageView;
    TextView nameView;
    EditText inputView;

    TextView sizeFitView;
    TextView sizeLargeView;
    TextView sizeSmallView;

    TextView colorHaveView;
    TextView colorNoView;

    ViewSwitcher viewSwitcher;
    Commodity evaluation;
    /**
     * View ids of the highlighted choice in each group; -1 means none.
     */
    private int selectedRating;
    private int selectedSize;
    private int selectedColor;
    final ProductEvaluateAdapter adapter;

    ProductEvaluateHolder(ProductEvaluateAdapter adapter) {
        this.adapter = adapter;
    }

    public void setEvaluation(Commodity evaluation) {
        this.evaluation = evaluation;
    }

    public void bind(ArrayList items, int position) {
        // Only the last row shows the switcher's second child; every other row shows the first.
        if (position == items.size() - 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
        String mp = evaluation.getShopId();
        // use only the part after the last '=' as the image address
        if (mp.lastIndexOf('=') != 0) {
            // For example, "a?img=b.jpg" gives "b.jpg". With no '=', lastIndexOf returns -1 and
            // substring(0) keeps the whole string.
            String moren = mp.substring(mp.lastIndexOf('=') + 1, mp.length());
            adapter.imageLoader.displayImage(ResourceModule.getResourceMinZoom(moren, 150, 150), imageView, adapter.displayOptions);
        } else {
            // Reached only when '=' is the first character; the full id, '=' included, is passed
            // on.
            adapter.imageLoader.displayImage(ResourceModule.getResourceMinZoom(evaluation.getShopId(), 150, 150), imageView, adapter.displayOptions);
        }
        nameView.setText(evaluation.getUnit());
        goodLayout.setOnClickListener(this);
        mediumLayout.setOnClickListener(this);
        badLayout.setOnClickListener(this);
        sizeFitView.setOnClickListener(this);
        sizeLargeView.setOnClickListener(this);
        sizeSmallView.setOnClickListener(this);
        colorHaveView.setOnClickListener(this);
        colorNoView.setOnClickListener(this);

        // Registered on every bind; the watcher reads this holder's current Commodity on each
        // edit.
        inputView.addTextChangedListener(new EvaluateTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the group that owns the clicked option; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.product_evaluate_haoping:
            case R.id.product_evaluate_zhongping:
            case R.id.product_evaluate_chaping:
                selectRating(v.getId());
                break;
            case R.id.size_appropriate:
            case R.id.size_Large:
            case R.id.size_Small:
                selectSize(v.getId());
                break;
            case R.id.color_no:
            case R.id.color_have:
                selectColor(v.getId());
                break;

        }
    }

    public void selectRating(int id) {
        // Clicking the option that is already highlighted does nothing. An id of -1 skips this
        // check and clears the group instead, since no case below matches it and no value is
        // written.
        if (id != -1 && id == selectedRating) {
            return;
        }
        if (selectedRating != -1) {
            setViewSelected(selectedRating, false);
        }
        if (id != -1) {
            setViewSelected(id, true);
        }
        selectedRating = id;
        // Ratings map to star levels: good 5, medium 3, bad 1.
        switch (selectedRating) {
            case R.id.product_evaluate_haoping:
                evaluation.setStarLevel(5);
                break;
            case R.id.product_evaluate_zhongping:
                evaluation.setStarLevel(3);
                break;
            case R.id.product_evaluate_chaping:
                evaluation.setStarLevel(1);
                break;

        }
    }

    public void selectColor(int id) {
        if (id != -1 && id == selectedColor) {
            return;
        }
        if (selectedColor != -1) {
            setViewSelected(selectedColor, false);
        }
        if (id != -1) {
            setViewSelected(id, true);
        }
        selectedColor = id;
        // The Commodity stores the string resource's text, not the view id.
        switch (selectedColor) {
            case R.id.color_no:
                evaluation.setAttributeTwo(adapter.context
                        .getResources().getString(R.string.color_no));
                break;
            case R.id.color_have:
                evaluation.setAttributeTwo(adapter.context
                        .getResources().getString(R.string.color_have));
                break;
        }
    }

    /**
     * Follows the same steps as selectRating, writing the size text to attributeOne.
     */
    public void selectSize(int id) {
        if (id != -1 && id == selectedSize) {
            return;
        }
        if (selectedSize != -1) {
            setViewSelected(selectedSize, false);
        }
        if (id != -1) {
            setViewSelected(id, true);
        }
        selectedSize = id;
        switch (selectedSize) {
            case R.id.size_appropriate:
                evaluation.setAttributeOne(adapter.context
                        .getResources().getString(R.string.size_appropriate));
                break;
            case R.id.size_Large:
                evaluation.setAttributeOne(adapter.context
                        .getResources().getString(R.string.size_Large));
                break;
            case R.id.size_Small:
                evaluation.setAttributeOne(adapter.context
                        .getResources().getString(R.string.size_Small));
                break;
        }
    }

    private void setViewSelected(int id, boolean selected) {
        // Looks the option up by id under rootView; an id not found there is ignored.
        View view = rootView.findViewById(id);
        if (view == null) {
            return;
        }
        // For a layout option, its child at index 1 is marked too, so the label follows the
        // layout's selected state.
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setSelected(selected);
            TextView textView = (TextView) ((LinearLayout) view).getChildAt(1);
            if (textView != null) {
                textView.setSelected(selected);
            }
        } else if (view instanceof TextView) {
            view.setSelected(selected);
        }
    }
}
