/*
 * Turns each child of a CategoryNode2 into a button, lays the buttons out in rows that wrap at the
 * screen width, and keeps at most one of them selected. The constructor builds every button, using
 * the child's numeric id as the view id. onMeasure and onLayout share one wrap rule, so the
 * measured height matches the rows that are placed. setSelectedId switches the selected flags and
 * then calls notifySelection, which maps the id back to a child node and reports it, with
 * selectView, to the listener. updateEnabledStates enables each button by checking that button's
 * own child list.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CategoryNode2;

import java.util.ArrayList;

/**
 * 商品规格选择控件内的自动换行组件
 *
 */
public class LineBreakLayout extends ViewGroup {
    /**
     * Gap in density-scaled pixels between buttons, both across and down, and also the margin
     * before the first column and above the first row.
     */
    private static final int spacing = (int) (12 * ZaltaVanApp.density);
    /**
     * -1 means no button is selected; any other value is a button id, which is also a node id.
     */
    private int selectedId = -1;
    private CategoryNode2 specList = new CategoryNode2();
    private SpecSelectCallback listener;
    private ArrayList items;
    private Context context;
    private SpecSelectView selectView;

    public LineBreakLayout(Context context, CategoryNode2 specList, SpecSelectView selectView) {
        super(context);
        this.selectView = selectView;
        this.context = context;
        this.specList = specList;
        this.items = specList.getChildren();
        createButtons();
    }

    private void createButtons() {
        for (int i = 0; i < specList.getChildren().size(); i++) {
            Button view = new Button(context);
            addView(view);
            view.setText(specList.getChildren().get(i).getName());
            view.setTextSize(14);
            view.setHeight((int) (37 * ZaltaVanApp.density));

            // The view id is the node id parsed as an int, so a non-numeric id throws
            // NumberFormatException. setButtonSelected finds buttons by this id, and
            // notifySelection maps it back to a node.
            view.setId(Integer.parseInt(specList.getChildren().get(i).getId()));

            view.setOnClickListener(new LineBreakClickListener(this));

            view.setTextColor(getResources().getColorStateList(
                    R.drawable.spec_text_color));
            view.setBackgroundResource(R.drawable.spec_radio_button_selector);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            // A spec of 0 is UNSPECIFIED with size 0, so each button is measured at its natural
            // size, whatever the parent allows.
            child.measure(0, 0);

        }
        int count = getChildCount();
        int width = 0;
        int rows = 0;
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            width = width + spacing + w;
            // Height comes from the current child's h, so the total is right only while every
            // button has the same height. With 0 rows and h = 100, spacing 36: 36 + 100 = 136.
            height = (spacing + h) * rows + spacing + h + 0;
            // Example with spacing 36 and 300-wide buttons on a 1080 screen: three buttons reach
            // 1008, the fourth gives 1344 > 1080, so width restarts at 336 and rows becomes 1.
            if (width > ZaltaVanApp.getInstance().getScreenWidth()) {
                width = spacing + w + 0;
                rows++;
                height = (spacing + h) * rows + spacing + h + 0;
            }
        }

        // Width is always the screen width, ignoring widthMeasureSpec.
        setMeasuredDimension(ZaltaVanApp.getInstance().getScreenWidth(), height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap rule as onMeasure, but compares against r - l. actualWidth holds the
        // bottom edge of the current row.
        int count = getChildCount();
        int actualWidth = 0;
        int line = 0;
        int x = 0;
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            x = x + spacing + width;
            actualWidth = (spacing + height) * line + spacing + height;
            if (x > r - l) {
                x = spacing + width;
                line++;
                actualWidth = (spacing + height) * line + spacing + height;
            }
            // Each child spans height up from the row's bottom edge. It spans width left from x,
            // so it sits one spacing to the right of the previous button; the first button starts
            // at spacing.
            int top = actualWidth - height;
            int bottom = actualWidth;
            int left = x - width;
            int right = x;

            child.layout(left, top, right, bottom);
        }

    }

    /**
     * Passing -1 clears the selection and always notifies, even when nothing was selected. Passing
     * the id that is already selected does nothing.
     */
    public void setSelectedId(int id) {
        if (id == -1 || id != selectedId) {
            // unselect the previously selected button
            if (selectedId != -1) {
                setButtonSelected(selectedId, false);
            }
            // select the button with the new id
            if (id != -1) {
                setButtonSelected(id, true);
            }
            // notify the select to the lister.
            notifySelection(id);
        }
    }

    public void setListener(SpecSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * For a real id, the node is found with indexOf on a new node that carries only that id, so
     * the match depends on how CategoryNode2 compares. If nothing matches, the method returns
     * without calling the listener.
     */
    public void notifySelection(int id) {
        selectedId = id;
        if (selectedId == -1) {
            listener.onSpecSelected(selectView, null, selectedId);
        } else {

            CategoryNode2 tmp = new CategoryNode2();
            tmp.setId(String.valueOf(selectedId));
            // look up the item with the selected id
            if (listener != null) {
                if (items.indexOf(tmp) == -1) {
                    return;
                }
                listener.onSpecSelected(selectView, (CategoryNode2) items.get(items.indexOf(tmp)), selectedId);
            }
        }
    }

    /**
     * findViewById also searches the layout itself and deeper views. Anything found that is not a
     * Button is ignored.
     */
    private void setButtonSelected(int id, boolean selected) {
        View v = findViewById(id);
        if (v != null && v instanceof Button) {
            ((Button) v).setSelected(selected);
        }
    }

    /**
     * Child i is paired with items.get(i), which holds because createButtons adds buttons in the
     * same order as the children. A button stays enabled only if its node's children contain every
     * entry of the list; the count stops at the first miss. For [a, b] where the node has a but
     * not b, the count is 1 ≠ 2, so the button is disabled. An empty list enables all buttons.
     */
    public void updateEnabledStates(ArrayList selectingRawSpecList) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!selectingRawSpecList.isEmpty()) {
                ArrayList allspecs = new ArrayList(items);
                int selectingNum = 0;
                for (Object o : selectingRawSpecList) {
                    if (((CategoryNode2) items.get(i)).getChildren().contains(o)) {
                        selectingNum++;
                    } else {
                        break;
                    }
                }
                if (selectingNum == selectingRawSpecList.size()) {
                    getChildAt(i).setEnabled(true);
                } else {
                    getChildAt(i).setEnabled(false);
                }
            } else {
                getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * Returns null when nothing is selected. If the selected id matches no child, it returns the
     * probe node, which carries only the id.
     */
    public CategoryNode2 getSelectedSpec() {
        CategoryNode2 selected = null;
        if (selectedId == -1) {
            selected = null;
        } else {

            selected = new CategoryNode2();
            selected.setId(String.valueOf(selectedId));
            // look up the item with the selected id
            if (items.indexOf(selected) != -1) {
                selected = (CategoryNode2) items.get(items.indexOf(selected));
            }
        }
        return selected;
    }
}
