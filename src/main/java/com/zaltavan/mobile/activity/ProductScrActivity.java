/*
 * Builds a product filter screen where the user picks a brand, attribute values and specification
 * values, then hands the choices back to the calling screen. onCreate reads tag lists from the
 * Intent, and parseTags sorts them by key prefix: "7#" is a brand, "8#" an attribute, "12#" a
 * spec. buildAttrGroups and buildSpecGroups group attributes and specs by the text before ":" in
 * each value, and the render methods lay each group out as a three-column grid of buttons, six
 * shown until expanded. A group that already has a selection, taken from selectTagList by
 * parseSelectedTags, shows one highlighted label instead of a grid. Clicks go to listener objects
 * built with this activity, and returnResult sends the chosen brand and selections back as result
 * code 20.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Brand;
import com.zaltavan.mobile.model.ItemGroup;
import com.zaltavan.mobile.model.KeyValue2;
import com.zaltavan.mobile.model.SimpleItem;
import com.zaltavan.mobile.model.SpecItem;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

/**
 * Several fields are package-visible. The listener classes below are constructed with this
 * activity as their first argument.
 */
public class ProductScrActivity extends BaseActivity {
    GridLayout brandGrid;
    GridLayout priceGrid;
    ScrollView scrollView;
    LinearLayout brandLayout;
    private LinearLayout priceLayout;
    private ImageView brandMore;
    private ImageView priceMore;
    private TextView brandSelect;
    /**
     * Used only in onCreate to seed brandItems, which parseTags then clears.
     */
    private ArrayList<Brand> searchBrandList = new ArrayList<Brand>();
    /**
     * Brands shown in the brand grid. parseTags rebuilds this list from the "7#" tags.
     */
    ArrayList<Brand> brandItems = new ArrayList<>();
    ArrayList priceRangeList = new ArrayList<>();
    String brandId;
    String brandName;
    String salePrice;
    /**
     * -1 means no brand button matched brandId. renderBrands sets it to the index of the matching
     * button but never resets it to -1.
     */
    int selectedBrandIndex = -1;
    int selectedPriceIndex = -1;
    /**
     * Each entry is a one-item group built by parseSelectedTags. Renderers and grid fillers read
     * only getItems().get(0).
     */
    ArrayList<ItemGroup> selectedAttrs = new ArrayList<ItemGroup>();
    ArrayList<SpecItem> selectedSpecs = new ArrayList<SpecItem>();
    private LinearLayout attrGridLayout;
    /**
     * Raw attribute and spec entries, refilled by parseTags. The grouped forms below are built
     * from them by the build methods.
     */
    private ArrayList<KeyValue2> attrList = new ArrayList<>();
    private ArrayList<SpecItem> specList = new ArrayList<>();
    private ArrayList<ItemGroup> attrGroups = new ArrayList<>();
    private ArrayList<SpecItem> specGroups = new ArrayList<>();
    private Boolean attrExpanded = false; //属性和规格的展开/收起，默认关闭
    /**
     * Read by renderBrands to choose between showing six brands and showing all of them.
     */
    Boolean brandExpanded = false;//品牌的展开/收起，默认关闭
    private ArrayList<SimpleItem> tagList = new ArrayList<>();
    private ArrayList<SimpleItem> selectTagList = new ArrayList<>();
    private ActionBarView actionBar;
    private TextView priceSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set first, because setupActionBar and bindViews look up views inside
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_choose);
        // These are unchecked casts of Serializable extras. parseTags iterates tagList and
        // selectTagList and clears attrList and specList, so all four must arrive as non-null
        // lists.
        searchBrandList = (ArrayList<Brand>) getIntent().getSerializableExtra("searchBrandList");
        priceRangeList = (ArrayList) getIntent().getSerializableExtra("priceRangeList");
        attrList = (ArrayList<KeyValue2>) getIntent().getSerializableExtra("attrList");
        specList = (ArrayList<SpecItem>) getIntent().getSerializableExtra("specList");
        tagList = (ArrayList<SimpleItem>) getIntent().getSerializableExtra("tagList");
        selectTagList = (ArrayList<SimpleItem>) getIntent().getSerializableExtra("selectTagList");
        // Keeps brands whose name is neither null nor the literal "null". parseTags clears
        // brandItems and rebuilds it from the tags, so the brand grid finally shows the
        // tag-derived brands.
        for(int i =0;i<searchBrandList.size();i++){
            if(searchBrandList.get(i).getName() != null && !"null".equals(searchBrandList.get(i).getName())){
                brandItems.add(searchBrandList.get(i));
            }
        }
        // If selectTagList holds a "7#" tag, parseSelectedTags overwrites this brand id and name.
        brandId = getIntent().getStringExtra("BRAND_ID");
        brandName = getIntent().getStringExtra("BRAND_NAME");
        salePrice = getIntent().getStringExtra("SALE_PRICE");
        // parseSelectedTags clears and refills both of these lists, so the extras must be
        // non-null.
        selectedAttrs = (ArrayList<ItemGroup>) getIntent().getSerializableExtra("ATTR_LIST");//选中的属性
        selectedSpecs = (ArrayList<SpecItem>) getIntent().getSerializableExtra("SPEC_LIST");//选中的规格

        // parseTags must run before buildAttrGroups and buildSpecGroups, which read the attrList
        // and specList it fills. parseSelectedTags must run before rendering, which checks the
        // selected lists.
        parseTags();//筛选标签
        parseSelectedTags();//已选筛选标签

        setupActionBar();

        // Must run before initReceiver and the render methods, which all use the bound views.
        bindViews();

        initReceiver();

        // Attribute groups are added to attrGridLayout before spec groups, so specs appear below
        // them. fillAttrGrid's scroll-to-bottom check depends on this order.
        buildAttrGroups();
        buildSpecGroups();

        renderAttrGroups();
        renderSpecGroups();


    }
    //筛选规格组装
    private void buildSpecGroups() {
        // With no specs, specGroups stays empty and renderSpecGroups adds nothing.
        if (specList == null || specList.isEmpty()) {
            return;
        }
        for (int i = 0; i < specList.size(); i++) {
            SpecItem spec = specList.get(i);
            String value = spec.getName();
            if (StringUtils.isEmpty(value)
                    || "null".equals(value)) {
                continue;
            }
            // Example: the name "Size:XL" makes a group named "Size" holding an item with the
            // spec's id and the full name "Size:XL". Names without ":" are dropped.
            String[] values = value.split(":");
            if (values.length > 1) {
                SpecItem group = new SpecItem();
                group.setName(values[0]);
                SpecItem item = new SpecItem();
                item.setId(spec.getId());
                item.setName(spec.getName());
                // indexOf compares with equals against a new group that only has a name. On a
                // match the item is added to the existing group, so groups keep the order in which
                // they were first seen.
                int existingIndex = specGroups.indexOf(group);
                if (existingIndex != -1) {
                    SpecItem existingGroup = specGroups.get(existingIndex);
                    existingGroup.getItems().add(item);
                } else {
                    group.getItems().add(item);
                    specGroups.add(group);
                }
            }
        }
    }
    //规格组项 展现效果
    private void renderSpecGroups() {
        // For each group this adds a title row, then either the selected label or a button grid,
        // then a divider.
        for (int i = 0; i < specGroups.size(); i++) {
            final SpecItem group = specGroups.get(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            View titleView = inflater.inflate(R.layout.attr_split_title, null);
            TextView attrTitle = (TextView) titleView.findViewById(R.id.attr_name);
            final TextView attrSelect = (TextView) titleView.findViewById(R.id.attr_select);
            attrSelect.setSelected(true);
            attrSelect.setTextColor(getResources().getColor(R.color.white));
            final ImageView attrMore = (ImageView) titleView.findViewById(R.id.attr_more);
            attrMore.setSelected(false);
            attrTitle.setText(group.getName());
            attrGridLayout.addView(titleView);
            // Matches this group against the one-item groups in selectedSpecs, using the same
            // equals as in buildSpecGroups.
            int selectedIndex = selectedSpecs.indexOf(group);
            if (selectedIndex != -1) {
                //属性值已勾选
                final SpecItem selectedAttrGroup = selectedSpecs.get(selectedIndex);
                attrSelect.setVisibility(View.VISIBLE);
                // The label is first set to the full name, then replaced by the part after ":"
                // when there is one. For example, "Size:XL" shows "XL".
                attrSelect.setText(selectedAttrGroup.getItems().get(0).getName());
                attrSelect.setSelected(true);
                attrMore.setVisibility(View.GONE);

                String value = selectedAttrGroup.getItems().get(0).getName();
                if (!StringUtils.isEmpty(value)
                        && !"null".equals(value)) {
                    String[] values = value.split(":");
                    if (values.length > 1) {
                        attrSelect.setText(values[1]);
                    }
                }
                // Spec groups pass the group as the third argument with type 1. Attribute groups
                // pass it as the second argument with type 0.
                attrSelect.setOnClickListener(new TagClickListener(this, null, selectedAttrGroup, 1));
            } else {
                //属性值未勾选
                //属性项
                GridLayout attrGrid = new GridLayout(this);
                attrGridLayout.addView(attrGrid);
                attrGrid.setColumnCount(3);//设置列数
                attrGrid.setBackgroundResource(R.color.white);
                attrGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
                attrGrid.setRowOrderPreserved(false);
                attrGrid.setUseDefaultMargins(false);
                LinearLayout.LayoutParams gridParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Multiplying by density turns 5 dp into pixels.
                gridParam.bottomMargin = (int) (5 * ZaltaVanApp.density);
                attrGrid.setLayoutParams(gridParam);
                // A null clicked view gives the collapsed view of at most six buttons.
                fillSpecGrid(attrGrid, group, null, -1);
                // The limit of 6 matches the default count in fillSpecGrid, so the expand button
                // appears only when some values are hidden.
                if (group.getItems().size() > 6) {
                    //显示展开按钮
                    attrMore.setVisibility(View.VISIBLE);
                    attrMore.setClickable(true);
                    // The group index i is what fillSpecGrid later compares with specGroups.size()
                    // - 1 to decide whether to scroll.
                    attrMore.setOnClickListener(new FilterSelectClickListener(this, attrGrid, group, null, 1, i));
                } else {
                    //隐藏展开按钮
                    attrMore.setVisibility(View.GONE);
                    attrMore.setClickable(false);
                }
            }

            View divider = LayoutInflater.from(this).inflate(R.layout.divider, null);
            attrGridLayout.addView(divider);
        }
    }

    /**
     * 规格项 数据填充
     *
     * @param parent：父容器
     * @param item：属性组对象
     * @param fragmentGroupIndex：筛选片段容器索引
     */
    void fillSpecGrid(GridLayout parent, SpecItem item, View clicked, int fragmentGroupIndex) {
        //填充数据
        int show = 6;//默认显示的属性值个数
        // Example: with 9 items, a null or unselected clicked view shows 6, and a selected clicked
        // view (expanded) shows all 9. With 4 items, all 4 are shown.
        int size = item.getItems().size();
        if (item.getItems().size() > show) {
            size = (clicked != null && clicked.isSelected()) ? item.getItems().size() : show;
        } else {
            size = item.getItems().size();
        }
        // Clearing first lets the method be called again to expand or collapse the grid without
        // duplicating buttons.
        parent.removeAllViews();
        for (int i = 0; i < size; i++) {
            SpecItem value = item.getItems().get(i);
            // Skipped entries still use up one of the visible slots, so fewer than six buttons may
            // appear.
            if (value.getName() == null || "null".equals(value.getName())) {
                continue;
            }
            final Button button = (Button) getLayoutInflater().inflate(R.layout.scr_gridlayout_item, null);
            button.setSelected(false);
            button.setTextColor(getResources().getColor(R.color.font_color_dark_grey));
            // A spec button is highlighted when its full name equals the first item name of any
            // selected spec group. Specs match by name, while attributes match by id.
            for (int j = 0; j < selectedSpecs.size(); j++) {
                if (value.getName().equals(selectedSpecs.get(j).getItems().get(0).getName())) {
                    button.setSelected(true);
                    button.setTextColor(getResources().getColor(R.color.white));
                }
            }
            button.setTextSize(14);
            // Example: on a 1080 px screen at density 3, each cell is (1080 − 120) / 3 = 320 px
            // wide.
            float parentWidth = (ZaltaVanApp.getInstance().getScreenWidth() - 20 * 2 * ZaltaVanApp.density) / 3;
            GridLayout.LayoutParams btnParam = new GridLayout.LayoutParams();
            btnParam.width = (int) parentWidth;
            btnParam.height = GridLayout.LayoutParams.WRAP_CONTENT;

            int margin = (int) (10 * ZaltaVanApp.density);
            // Both branches set the same 10 dp left and top margin.
            if (i == item.getItems().size() - 1) {
                btnParam.setMargins(margin, margin, 0, 0);
            } else {
                btnParam.setMargins(margin, margin, 0, 0);
            }
            button.setLayoutParams(btnParam);

            //获取gridlayout一个格子中字符描述的最大宽度
            if (value.getName() != null && !"".equals(value.getName())) {
                // values[1] exists because buildSpecGroups keeps only names containing ":". Any
                // text after a second ":" is dropped.
                String[] values = value.getName().split(":");
                if (values[1] != null) {
                    TextPaint textPaint = button.getPaint();
                    // The loop grows the prefix length t until the whole label fits, marked by the
                    // value -5, or until the prefix plus padding is wider than the cell. For
                    // example, if the first 7 characters overflow, t becomes 5 and the button
                    // shows 5 characters followed by "...". A one-character label is always shown
                    // in full.
                    int t = 1;
                    while (true) {
                        if (t >= values[1].length()) {
                            //文本可完整显示
                            t = -5;
                            break;
                        }
                        if ((textPaint.measureText(values[1], 0, t) + (button.getPaddingLeft() + button.getPaddingRight())) > parentWidth) {
                            t -= 2;
                            break;
                        }
                        t++;
                    }
                    if (t == -5) {
                        button.setText(values[1]);
                    } else {
                        button.setText(values[1].substring(0, t) + "...");//当文本长度超过gridlayout一个格子的宽度时，把字段描述截取并用省略号代替结尾
                    }
                }
            }
            button.setLines(1);

            // The listener gets the button's index, the grid and the spec item list, with type 2;
            // the attribute list slot is null.
            button.setOnClickListener(new AttributeFilterClickListener(this, i, parent, null, item.getItems(), 2));
            parent.addView(button);
        }
        // Scrolls only after expanding the last spec group. The scroll is posted so it runs after
        // the new buttons are laid out.
        if (clicked != null && clicked.isSelected() && fragmentGroupIndex == (specGroups.size() - 1)) {
            scrollView.post(new ScrollToBottomRunnable(this));
        }
    }


    //属性组装
    private void buildAttrGroups() {
        // Works the same way as buildSpecGroups, but reads KeyValue2 values. For example,
        // "Color:Red" goes into the group "Color" with the attribute's id and the full value.
        if (attrList == null || attrList.isEmpty()) {
            return;
        }
        for (int i = 0; i < attrList.size(); i++) {
            KeyValue2 attr = attrList.get(i);
            String value = attr.getValue();
            if (StringUtils.isEmpty(value)
                    || "null".equals(value)) {
                continue;
            }
            String[] values = value.split(":");
            if (values.length > 1) {
                ItemGroup group = new ItemGroup();
                group.setName(values[0]);
                ItemGroup item = new ItemGroup();
                item.setId(attr.getId());
                item.setName(attr.getValue());
                // Groups are merged through ItemGroup.equals against a group that has only a name
                // set.
                int existingIndex = attrGroups.indexOf(group);
                if (existingIndex != -1) {
                    ItemGroup existingGroup = attrGroups.get(existingIndex);
                    existingGroup.getItems().add(item);
                } else {
                    group.getItems().add(item);
                    attrGroups.add(group);
                }
            }
        }
    }

    //属性组项 展现效果
    private void renderAttrGroups() {
        // Unlike spec groups, the selected label is hidden for unselected attribute groups.
        for (int m = 0; m < attrGroups.size(); m++) {
            final ItemGroup attrGroup = attrGroups.get(m);
            LayoutInflater inflater = LayoutInflater.from(this);
            View titleView = inflater.inflate(R.layout.attr_split_title, null);
            TextView attrTitle = (TextView) titleView.findViewById(R.id.attr_name);
            final TextView attrSelect = (TextView) titleView.findViewById(R.id.attr_select);
            final ImageView attrMore = (ImageView) titleView.findViewById(R.id.attr_more);
            attrMore.setSelected(false);
            attrTitle.setText(attrGroup.getName());
            attrGridLayout.addView(titleView);
            // selectedAttrs entries are one-item groups from parseSelectedTags, matched through
            // equals.
            int selectedIndex = selectedAttrs.indexOf(attrGroup);
            if (selectedIndex != -1) {
                //属性值已勾选
                final ItemGroup selectedAttrGroup = selectedAttrs.get(selectedIndex);
                attrSelect.setVisibility(View.VISIBLE);
                attrSelect.setSelected(true);
                attrSelect.setTextColor(getResources().getColor(R.color.white));
                attrMore.setVisibility(View.GONE);


                // Shows only the part after ":", for example "Red" for "Color:Red". A value
                // without ":" leaves the label empty.
                String value = selectedAttrGroup.getItems().get(0).getName();
                if (!StringUtils.isEmpty(value)
                        && !"null".equals(value)) {
                    String[] values = value.split(":");
                    if (values.length > 1) {
                        attrSelect.setText(values[1]);
                    }
                }
                // Attribute groups pass the group as the second argument with type 0.
                attrSelect.setOnClickListener(new TagClickListener(this, selectedAttrGroup, null, 0));
            } else {
                //属性值未勾选
                attrSelect.setVisibility(View.GONE);
                attrMore.setVisibility(View.VISIBLE);

                //属性项
                GridLayout attrGrid = new GridLayout(this);
                attrGridLayout.addView(attrGrid);
                attrGrid.setColumnCount(3);//设置列数
                attrGrid.setBackgroundResource(R.color.white);
                attrGrid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
                attrGrid.setRowOrderPreserved(false);
                attrGrid.setUseDefaultMargins(false);
                LinearLayout.LayoutParams gridParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                gridParam.bottomMargin = (int) (5 * ZaltaVanApp.density);
                attrGrid.setLayoutParams(gridParam);
                fillAttrGrid(attrGrid, attrGroup, null, -1);
                if (attrGroup.getItems().size() > 6) {
                    //显示展开按钮
                    attrMore.setVisibility(View.VISIBLE);
                    attrMore.setClickable(true);
                    // Passes type 0 and the group index m, which fillAttrGrid compares with
                    // attrGroups.size() - 1.
                    attrMore.setOnClickListener(new FilterSelectClickListener(this, attrGrid, null, attrGroup, 0, m));
                } else {
                    //隐藏展开按钮
                    attrMore.setVisibility(View.GONE);
                    attrMore.setClickable(false);
                }
            }

            View divider = LayoutInflater.from(this).inflate(R.layout.divider, null);
            attrGridLayout.addView(divider);
        }
    }


    /**
     * 属性项 数据填充
     *  @param parent：父容器
     * @param item：属性组对象
     * @param fragmentGroupIndex：筛选片段容器索引
     */
    void fillAttrGrid(GridLayout parent, ItemGroup item, View clicked, int fragmentGroupIndex) {
        //填充数据
        int show = 6;//默认显示的属性值个数
        int size = item.getItems().size();
        if (item.getItems().size() > show) {
            // Same sizing rule as fillSpecGrid: six buttons unless the clicked view is selected
            // and there are more than six items.
            size = (clicked != null && clicked.isSelected()) ? item.getItems().size() : show;
        } else {
            size = item.getItems().size();
        }
        parent.removeAllViews();
        for (int i = 0; i < size; i++) {
            ItemGroup value = item.getItems().get(i);
            if (value.getName() == null || "null".equals(value.getName())) {
                continue;
            }
            final Button button = (Button) getLayoutInflater().inflate(R.layout.scr_gridlayout_item, null);
            button.setSelected(false);
            button.setTextColor(getResources().getColor(R.color.font_color_dark_grey));
            for (int j = 0; j < selectedAttrs.size(); j++) {

                // An attribute button is highlighted when its id equals the first item id of any
                // selected attribute group.
                if (value.getId().equals(selectedAttrs.get(j).getItems().get(0).getId())) {
                    button.setSelected(true);
                    button.setTextColor(getResources().getColor(R.color.white));
                }
            }
            button.setTextSize(14);
            // Same one-third cell width as the other grids, for example 320 px on a 1080 px screen
            // at density 3.
            float parentWidth = (ZaltaVanApp.getInstance().getScreenWidth() - 20 * 2 * ZaltaVanApp.density) / 3;
            GridLayout.LayoutParams btnParam = new GridLayout.LayoutParams();
            btnParam.width = (int) parentWidth;
            btnParam.height = GridLayout.LayoutParams.WRAP_CONTENT;

            int margin = (int) (10 * ZaltaVanApp.density);
            if (i == item.getItems().size() - 1) {
                btnParam.setMargins(margin, margin, 0, 0);
            } else {
                btnParam.setMargins(margin, margin, 0, 0);
            }
            button.setLayoutParams(btnParam);

            if (value.getName() != null && !"".equals(value.getName())) {
                // values[1] exists because buildAttrGroups keeps only values containing ":".
                String[] values = value.getName().split(":");
                if (values[1] != null) {
                    TextPaint textPaint = button.getPaint();
                    // Same truncation loop as in fillSpecGrid. The value -5 means the whole label
                    // fits; otherwise two characters are dropped from the first prefix that
                    // overflows and "..." is added.
                    int t = 1;
                    while (true) {
                        if (t >= values[1].length()) {
                            //文本可完整显示
                            t = -5;
                            break;
                        }
                        if ((textPaint.measureText(values[1], 0, t) + (button.getPaddingLeft() + button.getPaddingRight())) > parentWidth) {
                            t -= 2;
                            break;
                        }
                        t++;
                    }
                    if (t == -5) {
                        button.setText(values[1]);
                    } else {
                        button.setText(values[1].substring(0, t) + "...");//当文本长度超过gridlayout一个格子的宽度时，把字段描述截取并用省略号代替结尾
                    }
                }
            }
            button.setLines(1);

            // The listener gets the attribute item list in the fourth argument with type 1; the
            // spec list slot is null.
            button.setOnClickListener(new AttributeFilterClickListener(this, i, parent, item.getItems(), null, 1));
            parent.addView(button);
        }
        // Spec groups sit below the attribute groups, so scrolling to the bottom after expanding
        // the last attribute group is done only when there are no spec groups.
        if (clicked != null && clicked.isSelected() && fragmentGroupIndex == (attrGroups.size() - 1) && specGroups.isEmpty()) {
            scrollView.post(new ScrollToBottomTask2(this));
        }
    }

    /**
     * Must be called after setContentView; every view looked up here is used by later render
     * calls.
     */
    private void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.all_data);
        brandLayout = (LinearLayout) findViewById(R.id.product_scr_brand);
        priceLayout = (LinearLayout) findViewById(R.id.product_scr_price);
        brandGrid = (GridLayout) findViewById(R.id.scr_brand_gridLayout);
        priceGrid = (GridLayout) findViewById(R.id.scr_price_gridLayout);
        attrGridLayout = (LinearLayout) findViewById(R.id.attr_grid_layout);
        brandMore = (ImageView) findViewById(R.id.brand_more);
        priceMore = (ImageView) findViewById(R.id.price_more);
        brandSelect = (TextView) findViewById(R.id.brand_select);
        priceSelect = (TextView) findViewById(R.id.price_select);
    }

    /**
     * Three cases: a chosen brand shows one highlighted label, no brands hides the brand section,
     * and otherwise the brand grid is drawn.
     */
    public void initReceiver() {
        //判断品牌列表是否为空，显示品牌选择部分，否则隐藏
        if (brandId != null && brandName != null) {
            brandSelect.setVisibility(View.VISIBLE);
            brandSelect.setSelected(true);
            brandSelect.setTextColor(getResources().getColor(R.color.white));
            brandSelect.setText(brandName);

            brandMore.setVisibility(View.GONE);
            // Tapping the chosen brand label goes to BrandFilterClickListener.
            brandSelect.setOnClickListener(new BrandFilterClickListener(this));
        } else if (brandItems.isEmpty()) {
            brandLayout.setVisibility(View.GONE);

        } else {

            // More than six brands is the case where renderBrands hides some, so the expand toggle
            // is shown.
            if (brandItems.size() > 6) {
                //显示展开按钮
                brandMore.setVisibility(View.VISIBLE);
                brandMore.setClickable(true);
                brandMore.setOnClickListener(new ExpandToggleClickListener(this));
            } else {
                brandMore.setVisibility(View.GONE);
                brandMore.setClickable(false);
            }
            renderBrands();
        }
    }

    public void renderBrands() {
        int brandMax = 6;
        int brandSize = brandItems.size();
        // Example: with 10 brands, 6 are shown while brandExpanded is false and all 10 once it is
        // true.
        if (brandItems.size() > brandMax) {
            brandSize = brandExpanded ? brandItems.size() : brandMax;
        } else {
            brandSize = brandItems.size();
        }
        // Clearing first makes repeated calls replace the buttons instead of adding more.
        brandGrid.removeAllViews();
        if (brandItems != null && brandItems.size() > 0) {
            brandLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < brandSize; i++) {
                if (brandItems.get(i).getName() == null || "null".equals(brandItems.get(i).getName())) {
                    continue;
                }
                final Button button = (Button) getLayoutInflater().inflate(R.layout.scr_gridlayout_item, null);
                // A null brandId matches nothing, so every button starts unselected.
                if (brandItems.get(i).getId().equals(brandId)) {
                    button.setSelected(true);
                    button.setTextColor(getResources().getColor(R.color.white));
                    // If several buttons match, the last matching index is kept.
                    selectedBrandIndex = i;
                } else {
                    button.setSelected(false);
                    button.setTextColor(getResources().getColor(R.color.font_color_dark_grey));
                }
                if (brandItems.get(i).getName() != null) {
                    // Names longer than four characters are cut to three plus "...", for example
                    // "Samsung" becomes "Sam...". A four-character name is shown whole.
                    if (brandItems.get(i).getName().length() > 4) {

                        button.setText(brandItems.get(i).getName().substring(0, 3) + "...");
                    } else {
                        button.setText(brandItems.get(i).getName());
                    }
                }
                button.setLines(1);
                button.setTextSize(14);
                float parentWidth = (ZaltaVanApp.getInstance().getScreenWidth() - 20 * 2 * ZaltaVanApp.density) / 3;
                GridLayout.LayoutParams btnParam = new GridLayout.LayoutParams();
                btnParam.width = (int) parentWidth;
                btnParam.height = GridLayout.LayoutParams.WRAP_CONTENT;

                int margin = (int) (10 * ZaltaVanApp.density);
                if (i == brandItems.size() - 1) {
                    btnParam.setMargins(margin, margin, 0, 0);
                } else {
                    btnParam.setMargins(margin, margin, 0, 0);
                }

                button.setLayoutParams(btnParam);
                // Each brand button gets its index in brandItems together with a 0.
                button.setOnClickListener(new BrandButtonClickListener(this, i, 0));
                brandGrid.addView(button);
            }
        } else {
            brandLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the title bar: the filter title in the middle, cancel on the left and confirm on the
     * right. Each action is constructed with this activity.
     */
    private void setupActionBar() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        TextViewAction action = new TextViewAction(this);
        action.setActionTextColor(getResources().getColor(R.color.title_text_color));
        action.setActionText(getResources().getString(R.string.seach_choose));
        actionBar.addActionForMiddle(action);

        TextViewAction action1 = new TextViewAction(this);
        action1.setActionText(getString(R.string.cancel));
        action1.setActionTextSize(14);
        action1.setActionTextColor(getResources().getColor(R.color.title_text_color));
        action1.setPerformAction(new CloseAction(this));
        actionBar.addActionForLeft(action1);

        TextViewAction action2 = new TextViewAction(this);
        action2.setActionText(getString(R.string.certain));
        action2.setActionTextSize(14);
        action2.setActionTextColor(getResources().getColor(R.color.title_text_color));
        action2.setPerformAction(new ConfirmFilterAction(this));
        actionBar.addActionForRight(action2);
    }

    /**
     * Returns the brand id, brand name and both selection lists under result code 20, then closes
     * the screen. salePrice is not returned.
     */
    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("BRAND_ID", brandId);
        intent.putExtra("BRAND_NAME", brandName);
        intent.putExtra("ATTR_LIST", selectedAttrs);
        // The spec selections are returned under the key "SPE_LIST".
        intent.putExtra("SPE_LIST", selectedSpecs);
        setResult(20, intent);
        finish();
    }

    public void parseTags() {
        // Adds each selected tag to tagList unless an equal tag is already present, so selected
        // tags are also offered as options.
        for (SimpleItem tag : selectTagList) {
            if (tagList.indexOf(tag) == -1) {
                tagList.add(tag);
            }
        }
        // arrList is the same list object as tagList, not a copy.
        ArrayList<SimpleItem> arrList = tagList;
        // Clearing these three lists discards what onCreate took from the Intent, so only the tags
        // fill them.
        brandItems.clear();//清空品牌List
        attrList.clear();//清空属性List
        specList.clear();//清空规格List

        for (SimpleItem tag : arrList) {
            String key = tag.getKey();
            String value = tag.getValue();
            if (StringUtils.isEmpty(key)
                    || "null".equals(key)) {
                continue;
            }
            if (StringUtils.isEmpty(value)
                    || "null".equals(value)) {
                continue;
            }
            // Example: the key "7#42" with the value "Brand:Acme" gives a brand with id "42" and
            // name "Acme". A key such as "7#" has nothing after "#" and is skipped.
            if (key.startsWith("7#")) {
                Brand brandItem = new Brand();
                String[] x = key.split("#");
                String[] y = value.split(":");
                if (x.length > 1 && y.length > 1) {
                    brandItem.setId(x[1]);
                    brandItem.setName(y[1]);
                    brandItems.add(brandItem);
                }
            } else if (key.startsWith("8#")) {
                // Example: the key "8#15" with the value "Color:Red" gives id "15" and value
                // "Color:Red", which buildAttrGroups later splits into group and label.
                KeyValue2 kv = new KeyValue2();//定义属性
                String[] values = key.split("#");
                if (values.length > 1) {
                    kv.setId(values[1]);
                    kv.setValue(value);
                    attrList.add(kv);
                }
            } else if (key.startsWith("12#")) {
                SpecItem kv = new SpecItem();//定义规格
                String[] values = key.split("#");
                if (values.length > 1) {
                    kv.setId(values[1]);
                    kv.setName(value);
                    specList.add(kv);
                }
            }
        }
    }

    /**
     * Rebuilds the selections from selectTagList alone, replacing the ATTR_LIST and SPEC_LIST
     * values read from the Intent.
     */
    public void parseSelectedTags() {
        selectedAttrs.clear();
        selectedSpecs.clear();

        ArrayList<SimpleItem> arrList = selectTagList;
        for (SimpleItem tag : arrList) {
            String key = tag.getKey();
            String value = tag.getValue();
            if (StringUtils.isEmpty(key)
                    || "null".equals(key)) {
                continue;
            }
            if (StringUtils.isEmpty(value)
                    || "null".equals(value)) {
                continue;
            }
            if (key.startsWith("7#")) {
                String[] x = key.split("#");
                String[] y = value.split(":");
                if (x.length > 1 && y.length > 1) {
                    // A selected brand tag overrides the BRAND_ID and BRAND_NAME extras.
                    brandId = x[1];
                    brandName = y[1];
                }
            } else if (key.startsWith("8#")) {//选中的属性
                // Each selected attribute becomes its own one-item group named by the text before
                // ":". If the value has no ":", the whole value becomes the name.
                ItemGroup attrGroup = new ItemGroup();
                String[] values = key.split("#");
                String[] values2 = value.split(":");
                if (values.length > 1) {
                    attrGroup.setName(values2[0]);
                    ItemGroup item = new ItemGroup();
                    item.setId(values[1]);//id
                    item.setName(value);//名称
                    attrGroup.getItems().add(item);
                    selectedAttrs.add(attrGroup);
                }
            } else if (key.startsWith("12#")) {//选中的规格
                // Selected specs follow the same one-item group shape, which is why
                // renderSpecGroups reads getItems().get(0).
                SpecItem specGroup = new SpecItem();
                String[] values = key.split("#");
                String[] values2 = value.split(":");
                if (values.length > 1) {
                    specGroup.setName(values2[0]);
                    SpecItem item = new SpecItem();
                    item.setId(values[1]);
                    item.setName(value);
                    specGroup.getItems().add(item);
                    selectedSpecs.add(specGroup);
                }
            }
        }
    }

}
