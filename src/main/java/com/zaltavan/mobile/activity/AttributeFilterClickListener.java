/*
 * Turns a click on one filter button into a single-choice selection stored on ProductScrActivity.
 * For the clicked entry it builds a probe that holds only the key, plus a copy of the entry. It
 * removes any earlier selection with that key from selectedAttrs or selectedSpecs. It then walks
 * the grid so that only the clicked button can stay highlighted. A second click on a highlighted
 * button clears it and re-adds nothing, which undoes the choice.
 */
package com.zaltavan.mobile.activity;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.Button;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Brand;
import com.zaltavan.mobile.model.SpecItem;
import com.zaltavan.mobile.model.ItemGroup;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * Single-choice click handler for one button in a filter grid. filterType 1 uses attrList
 * (ItemGroup) and 2 uses specList (SpecItem); any other type does nothing. position indexes both the
 * list and container's children, and every child must be a Button.
 */
public class AttributeFilterClickListener implements View.OnClickListener
{
    final ProductScrActivity activity;
    private ArrayList specList;
    private ArrayList attrList;
    private GridLayout container;
    private int position;
    private int filterType;

    public AttributeFilterClickListener(ProductScrActivity activity, int pos, GridLayout cont, ArrayList attrs, ArrayList filters, int type)
    {
        this.activity = activity;
        // Both defaults are replaced by the constructor arguments a few lines below.
        position = 0;
        filterType = -1;
        position = pos;
        container = cont;
        attrList = attrs;
        specList = filters;
        filterType = type;
    }

    @Override
    public void onClick(View view)
    {
        switch(filterType)
        {
            case 1:
            {
                // This probe starts with only its key set. If the button becomes selected, the
                // probe itself is stored as the selection, with the chosen value in its item list.
                ItemGroup filter = new ItemGroup();
                String code = ((ItemGroup)attrList.get(position)).getCode();
                // The key is the text before the first colon: code "color:red" gives probe code
                // "color". An empty code, the literal text "null", or a code with no colon
                // (including "color:", which splits to one part) leaves the probe's code unset.
                if(!StringUtils.isEmpty(code) && !"null".equals(code)) {
                    String codes[] = code.split(":");
                    if(codes.length > 1)
                        filter.setCode(codes[0]);
                }

                // Full copy of the clicked entry's code and name, added under the probe only when
                // the button turns selected.
                ItemGroup value = new ItemGroup();
                value.setCode(((ItemGroup)attrList.get(position)).getCode());
                value.setName(((ItemGroup)attrList.get(position)).getName());

                // Removal relies on ItemGroup equality with the key-only probe. Only the first
                // match is removed, so the list should hold at most one selection per key.
                int index = activity.selectedAttrs.indexOf(filter);
                if(index != -1)
                    activity.selectedAttrs.remove(index);
                // Every other button in this container is cleared, so at most one button in the
                // grid stays highlighted.
                for(int i = 0; i < container.getChildCount(); i++)
                {
                    Button btn = (Button)container.getChildAt(i);
                    if(position == i)
                    {
                        // The old selection was already removed above, so clearing the highlight
                        // is all that is needed to undo it.
                        if(btn.isSelected())
                        {
                            btn.setSelected(false);
                            btn.setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                        } else
                        {
                            btn.setSelected(true);
                            btn.setTextColor(activity.getResources().getColor(R.color.white));
                            filter.getItems().add(value);
                            activity.selectedAttrs.add(filter);
                        }
                    } else
                    {
                        btn.setSelected(false);
                        btn.setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                    }
                }

                // Runs after both the list and the buttons are updated, in the deselect path as
                // well as the select path.
                activity.returnResult();
                break;
            }

            case 2:
            {
                SpecItem brandFilter = new SpecItem();
                String id = ((SpecItem)specList.get(position)).getId();
                if(!StringUtils.isEmpty(id) && !"null".equals(id)) {
                    String ids[] = id.split(":");
                    if(ids.length > 1)
                        brandFilter.setId(ids[0]);
                }
                // This is the same key/value split as the attribute branch: brand keeps the full
                // id and name, while brandFilter holds only the id prefix.
                SpecItem brand = new SpecItem();
                brand.setId(((SpecItem)specList.get(position)).getId());
                brand.setName(((SpecItem)specList.get(position)).getName());

                // As with attributes, the match depends on SpecItem equality with a probe that holds
                // only the key id.
                int index = activity.selectedSpecs.indexOf(brandFilter);
                if(index != -1)
                    activity.selectedSpecs.remove(index);
                for(int i = 0; i < container.getChildCount(); i++)
                {
                    Button btn = (Button)container.getChildAt(i);
                    if(position == i)
                    {
                        if(btn.isSelected())
                        {
                            btn.setSelected(false);
                            btn.setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                        } else
                        {
                            btn.setSelected(true);
                            btn.setTextColor(activity.getResources().getColor(R.color.white));
                            brandFilter.getItems().add(brand);
                            activity.selectedSpecs.add(brandFilter);
                        }
                    } else
                    {
                        btn.setSelected(false);
                        btn.setTextColor(activity.getResources().getColor(R.color.font_color_dark_grey));
                    }
                }

                activity.returnResult();
                break;
            }
            // Any other filterType leaves the grid and the lists untouched and skips returnResult.
            default:
                return;
        }
    }
}
