/*
 * Lets the user pick one value per product spec type and a quantity before adding an item to the
 * cart or editing a cart entry. onCreate reads intent extras to choose a mode: edit mode hides the
 * data area, shows a wait dialog and requests product detail by id, while detail mode takes
 * images, SKUs and the product object straight from the intent. buildSpecViews turns the SKU list
 * into spec-type nodes with child value nodes and adds one SpecSelectView per type. initReceiver
 * later reads those views to find the matching SKU and its stock. Cart, order and stock requests
 * go through CommandCenter or CartTask, and separate callback and listener classes reach back into
 * this activity's package-private fields.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.CategoryNode2;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.model.ShareInfo;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.ui.SpecSelectView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 产品规格选择页面，添加商品到购物车中
 */
public class ProductSpecActivity extends BaseActivity {

    ImageView productImage;

    TextView titleText, priceText, stockText;
    DisplayImageOptions imageOptions;

    Button addButton, deduceButton;
    EditText countEditText;
    TextView confirmText;

    ImageLoader imageLoader;
    /**
     * imageList holds ShareInfo entries, and only the first is shown as the thumbnail. skuList
     * holds Commodity2 entries whose brand string is "typeId:::valueId|||..." and whose origin
     * string is "typeName:::valueName|||..." in the same order.
     */
    ArrayList imageList = new ArrayList(), skuList = new ArrayList();
    ProductDetail2 productVo = new ProductDetail2();
    ProductDetail3 productExtra = new ProductDetail3();
    /**
     * Ids of the values currently chosen, one per SpecSelectView that has a selection; cleared and
     * rebuilt on every initReceiver call.
     */
    private ArrayList selectedValues = new ArrayList();

    ArrayList cartList = new ArrayList();
    Product2 newProdId = new Product2();
    ArrayList skuSelections = new ArrayList();
    CartGroup orderVo = new CartGroup();
    ArrayList orderList = new ArrayList();
    int quantity = 1;
    /**
     * Starts true and is not reset between SKUs or between initReceiver calls, so an SKU with an
     * empty spec string reuses whatever the previous SKU produced.
     */
    private boolean matched = true;

    LinearLayout allDataLayout;
    private LinearLayout specContainer;
    /**
     * specTypes holds one node per spec type in first-seen order, and specViews is filled in the
     * same order, so index i of both refers to the same type. selectedItems is scratch space for
     * the value nodes of the SKU being parsed.
     */
    ArrayList specTypes = new ArrayList(), selectedItems = new ArrayList(), specViews = new ArrayList();
    private ActionBarView actionBar;

    /**
     * Set when the intent carries any non-null "from" extra; it switches both the title and the
     * data source.
     */
    Boolean fromEdit = false;

    private Product2 prodId = new Product2();

    /**
     * True only when the ProductDetailFlag extra is exactly "0"; any other value, including a
     * missing extra, leaves it false.
     */
    Boolean isDetailFlag = false;

    private RelativeLayout dataLayout;
    /**
     * Total stock over all SKUs, stored by buildSpecViews. It is reported as the balance while not
     * every spec type has a selection.
     */
    private int stockCount = 0;
    protected Handler uiHandler = new ProductSpecHandler(this);
    private TextView reloadView;
    private LinearLayout noNetworkLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_add_to_cart);
        if (getIntent().getStringExtra("from") != null) {
            fromEdit = true;
            prodId = (Product2) getIntent().getSerializableExtra("ProdId");
        } else {
            String detailFlag = getIntent().getStringExtra("ProductDetailFlag");
            if (detailFlag != null) {
                // Only the literal "0" counts; for example "1" or "" both give false.
                if (detailFlag.equals("0"))
                    isDetailFlag = true;
                else
                    isDetailFlag = false;

                // These casts replace the default empty instances and become null if the extras
                // are missing. The null checks in initViews cover that case.
                imageList = (ArrayList) getIntent().getSerializableExtra("productDetailsImageList");
                skuList = (ArrayList) getIntent().getSerializableExtra("productDetailsSkuList");
                productVo = (ProductDetail2) getIntent().getSerializableExtra("productDetailsVo");

            }
        }

        // initActionBar reads fromEdit, so it must run after the intent has been parsed.
        initActionBar();
        initViews();
        initErrorViews();

    }

    private void initViews() {
        allDataLayout = (LinearLayout) findViewById(R.id.productspec_all_data);// 隐藏用
        productImage = (ImageView) findViewById(R.id.product_specifications_img);// 商品图片
        titleText = (TextView) findViewById(R.id.product_specification_title);// 标题
        priceText = (TextView) findViewById(R.id.product_specification_price);// 价格
        specContainer = (LinearLayout) findViewById(R.id.product_spec_specification);// 包含规格的LinearLayout
        confirmText = (TextView) findViewById(R.id.product_spcification_confirm);// 确定
        addButton = (Button) findViewById(R.id.product_spcification_add);// ＋
        deduceButton = (Button) findViewById(R.id.product_spcification_deduce);// －
        countEditText = (EditText) findViewById(R.id.product_spcification_count);
        dataLayout = (RelativeLayout) findViewById(R.id.all_data);
        stockText = (TextView) findViewById(R.id.product_spec_stock);//库存
        // The watcher and the click listeners all receive this activity and act on its fields.
        countEditText.addTextChangedListener(new SpecQuantityWatcher(ProductSpecActivity.this));
        // +，-１，确定都需要点击绑定
        addButton.setOnClickListener(new SpecClickListener(ProductSpecActivity.this));
        deduceButton.setOnClickListener(new SpecClickListener(ProductSpecActivity.this));
        confirmText.setOnClickListener(new SpecClickListener(ProductSpecActivity.this));

        // 获取默认的图片加载器
        imageLoader = ImageLoader.getInstance();
        // 配置加载图片显示选项
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_62)
                .showImageForEmptyUri(R.drawable.imageload_62)
                .showImageOnFail(R.drawable.imageload_62)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();

        // In edit mode nothing is filled in here; the layout stays hidden until the detail reply
        // from loadProductDetail is handled.
        if (fromEdit) {
            confirmText.setText(getResources().getString(R.string.certain));
            allDataLayout.setVisibility(View.GONE);// 隐藏数据
            WaitDialogManager.show(ProductSpecActivity.this);
            loadProductDetail(String.valueOf(prodId.getProductId()));
        } else {
            // 显示规格选择数据层
            // 获得商品图片
            if (imageList != null && imageList.size() > 0) {
                // The thumbnail is requested at 74 dp square converted to pixels, for example
                // density 2.0 gives 148 × 148.
                String imgUrl = ResourceModule.getResourceMinZoom(((ShareInfo) imageList.get(0)).getContent(),
                        (int) (ZaltaVanApp.density * 74.0F), (int) (ZaltaVanApp.density * 74.0F));

                imageLoader.displayImage(imgUrl, productImage, imageOptions);
            }

            // The title comes from getBrand and the price text is the currency string followed by
            // getCategoryName. The stock line shows the sum of all SKU stocks.
            if (productVo != null) {
                // 商品标题
                titleText.setText(productVo.getBrand());
                // 商品价格
                priceText.setText(getString(R.string.cart_rmb) + productVo.getCategoryName());
                //商品库存
                stockText.setText(getResources().getString(R.string.product_spec_stock)+totalStock()+getResources().getString(R.string.product_spec_stock_right));

            }

            // 生成商品规格选择
            if (skuList != null) {
                // Spec views are built only from an intent-supplied list; buildSpecViews also
                // rewrites the stock line and stores stockCount.
                buildSpecViews();
            }
        }

    }

    /**
     * 生成规格选择选项
     */
    final void buildSpecViews() {
        // SKUs with no spec string or with stock of zero or less are skipped, so a value appears
        // as an option only if some in-stock SKU carries it.
        for (Iterator iterator = skuList.iterator(); iterator.hasNext(); ) {
            Commodity2 vo = (Commodity2) iterator.next();

            if (vo.getBrand() == null || "null".equals(vo.getBrand()))// 规格为空
                continue;

            if (vo.getStock() <= 0) // 库存不足
                continue;

            // 解析商品规格
            String keys[] = vo.getBrand().split("\\|\\|\\|");
            // The loop runs over values, so keys must have at least as many "|||" segments, and
            // each segment needs both sides of ":::". For example, brand "1:::10|||2:::20" with
            // origin "Color:::Red|||Size:::M" yields type 1 Color holding value 10 Red, and type 2
            // Size holding value 20 M.
            String values[] = vo.getOrigin().split("\\|\\|\\|");

            // Reset for each SKU so it collects only that SKU's value nodes, one per spec type.
            selectedItems.clear();

            // 遍历规格名称
            for (int i = 0; i < values.length; i++) {
                String temp1[] = values[i].split(":::");
                String temp2[] = keys[i].split(":::");

                CategoryNode2 categoryNode2 = new CategoryNode2();
                categoryNode2.setName(temp1[0]);
                categoryNode2.setId(temp2[0]);

                CategoryNode2 selectedParentItem = null;
                // A type already seen on an earlier SKU is looked up through indexOf, which relies
                // on CategoryNode2 equality. New value nodes are then attached to the existing
                // instance, not to a duplicate.
                if (specTypes.indexOf(categoryNode2) == -1) {
                    specTypes.add(categoryNode2);
                    selectedParentItem = categoryNode2;
                } else {
                    selectedParentItem = (CategoryNode2) specTypes.get(specTypes.indexOf(categoryNode2));
                }

                CategoryNode2 categoryNode2Child = new CategoryNode2();
                categoryNode2Child.setName(temp1[1]);
                categoryNode2Child.setId(temp2[1]);

                CategoryNode2 selectedChildItem = null;

                // Value nodes are deduplicated within their own type, so two SKUs that share Red
                // reuse one Red node.
                int temp = selectedParentItem.getChildren().indexOf(categoryNode2Child);

                if (temp == -1) {
                    selectedParentItem.getChildren().add(categoryNode2Child);
                    selectedChildItem = categoryNode2Child;
                } else {
                    selectedChildItem = selectedParentItem.getChildren().get(temp);
                }

                // The parent link lets a value node lead back to its spec type.
                selectedChildItem.setParent(selectedParentItem);

                selectedItems.add(selectedChildItem);

            }

            // 描绘选择关系
            for (Iterator ite = selectedItems.iterator(); ite.hasNext(); ) {
                CategoryNode2 c = (CategoryNode2) ite.next();
                for (Iterator iterator2 = selectedItems.iterator(); iterator2.hasNext(); ) {
                    CategoryNode2 d = (CategoryNode2) iterator2.next();
                    if (!c.getChildren().contains(d))
                        c.getChildren().add(d);
                }

            }
        }

        // Views are created in specTypes order and kept in specViews, which initReceiver iterates
        // later.
        for (int i = 0; i < specTypes.size(); i++) {
            CategoryNode2 specItem = (CategoryNode2) specTypes.get(i);
            SpecSelectView specView = new SpecSelectView(this, specItem);
            specView.setOnSpecSelectListener(new ProductSpecSelectListener(ProductSpecActivity.this));
            specContainer.addView(specView);
            specViews.add(specView);
        }
        //----------规格设置之后，再显示库存的编辑
        // 总库存
        stockCount = totalStock();
        stockText.setText(getResources().getString(R.string.product_spec_stock) + stockCount + getResources().getString(R.string.product_spec_stock_right));

        // With no stock at all, the quantity field is forced to "0" in place of its default.
        if (stockCount < 1) {
            countEditText.setText("0");
        }
    }

    /**
     * 关闭当前页面，并返回计算后的结果
     */
    final void finishWithResult() {
        // Both the original prodId and newProdId are returned to the caller under result code 15.
        Intent intent = new Intent();
        intent.putExtra("ProdId", prodId);
        intent.putExtra("newProdId", newProdId);

        setResult(15, intent);
        finish();
    }

    /**
     * Reached from the retry view; it re-runs the full data load.
     */
    final void reload() {
        fetchData();
    }

    private void initErrorViews() {
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_connection);
        reloadView = (TextView) findViewById(R.id.reload);
        reloadView.setOnClickListener(new ProductSpecRetryClickListener(ProductSpecActivity.this));
    }

    /**
     * Only the connection-error code swaps in the no-network layout. A null exception or any other
     * code restores the data layout.
     */
    void showNetworkError(CommandException e) {
        if (e != null && e.getCode() == NetErrorCode.NET_CONNECTION_ERROR.getCode()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }

    // 初始化actionBar
    private void initActionBar() {

        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        // Title
        TextViewAction center = new TextViewAction(this);
        center.setActionTextColor(getResources().getColor(R.color.title_text_color));
        // The title text depends on fromEdit, which is only set once the intent has been parsed.
        if (fromEdit) {

            center.setActionText(getResources().getString(R.string.product_spec_edit));
        } else {
            center.setActionText(getResources().getString(R.string.product_spec_add));
        }

        actionBar.addActionForMiddle(center);

        // Back
        TextViewAction btnBack = new TextViewAction(this);
        btnBack.setActionText(getString(R.string.back));
        btnBack.setDrawableLeft(R.drawable.back);
        btnBack.setActionTextSize(18);
        btnBack.setCompoundDrawablePadding(10);
        btnBack.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        btnBack.setPerformAction(new ProductSpecBackAction(this));
        actionBar.addActionForLeft(btnBack);
    }

    /**
     * 查询库存
     */
    void queryStock(ArrayList list) {
        // The task runs with mode 1 and the given list; no callback is attached here.
        CartTask task = new CartTask();
        task.execute(1, list);
    }

    /**
     * 获取商品详情
     */
    private void loadProductDetail(String prodid) {
        // The product id is sent as a string. Errors thrown by execute are only printed, and the
        // reply is handled by ProductDetailResultCallback.
        ApiRequest request = ApiRequest.create("/Zaltavan/ICategoryModule/productDetail", prodid, "", null, null);
        request.setCallback(new ProductDetailResultCallback(ProductSpecActivity.this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取设置界面所有数据
     */
    private void fetchData() {
        // The task runs with mode 0, and its result is delivered to SpecCartResultCallback.
        CartTask task = new CartTask();
        task.setCallback(new SpecCartResultCallback(ProductSpecActivity.this));
        task.execute(0);
    }

    /**
     * A wait dialog is shown before cartList is sent, and SkuListResultCallback handles the reply.
     */
    final void loadCart() {
        WaitDialogManager.show(ProductSpecActivity.this);
        ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/getCartList", cartList);
        request.setCallback(new SkuListResultCallback(ProductSpecActivity.this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询订单
     */
    void queryOrders(ArrayList list) {
        // The list is sent together with fixed empty strings, two false flags and a null;
        // ConfirmOrderResultCallback handles the reply.
        ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/getOrders", list, "", "", "", Boolean.valueOf(false),
                Boolean.valueOf(false), null);
        request.setCallback(new ConfirmOrderResultCallback(ProductSpecActivity.this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts items, not groups: groups holding 2 and 3 items give a badge of 5. The badge is left
     * unchanged when MainActivity has no instance.
     */
    final void updateCartBadge() {
        int count = 0;
        for (Iterator iterator = orderList.iterator(); iterator.hasNext(); ) {
            CartGroup group = (CartGroup) iterator.next();
            count += group.getItemList().size();
        }

        if (MainActivity.getInstance() != null)
            MainActivity.getInstance().setCartBadge(count);
    }

    /**
     * Returns a map that always has STOCK_BALANCE as a string and has SKU_ID only when a matching
     * SKU was found.
     */
    public HashMap initReceiver() {
        selectedValues.clear();
        HashMap map = new HashMap();
        // Works on a copy of specViews, so the loop does not iterate the field directly.
        ArrayList tempList = new ArrayList(specViews);
        for (Iterator it = tempList.iterator(); it.hasNext(); ) {
            SpecSelectView view = (SpecSelectView) it.next();
            if (view.getSelectedSpec() != null) {
                view.getSelectedSpec().getId();
                selectedValues.add(view.getSelectedSpec().getId());
            }
        }

        int stock = 0;
        // The SKU search runs only when every spec type has a selection. For example, with 2 views
        // and just 1 chosen, the balance falls back to stockCount.
        if (selectedValues.size() == tempList.size()) {
            // 查找与所选规格对应的SKU
            for (Iterator iterator = skuList.iterator(); iterator.hasNext(); ) {
                Commodity2 vo = (Commodity2) iterator.next();
                String brands = vo.getBrand();
                if (brands != null && !"".equals(brands)
                        && !"null".equals(brands)) {
                    for (Iterator iterator2 = selectedValues.iterator();
                         iterator2.hasNext(); ) {
                        String cond = (String) iterator2.next();
                        if (cond != null) {
                            if (hasSpecId(brands, cond))
                                matched = true;
                            else {
                                matched = false;
                                break;
                            }
                        }
                    }
                }

                // 规格为空时沿用上一次的匹配结果
                if (matched) {// 找到库存
                    String sku_id = vo.getStatus();
                    stock = vo.getStock();
                    map.put("SKU_ID", sku_id);
                    break;
                }
            }
        } else {
            stock = stockCount;
        }
        // Stored as a string for every outcome, including the 0 case.
        map.put("STOCK_BALANCE", String.valueOf(stock));
        return map;
    }

    /**
     * 判断规格串中是否含有指定的规格值id
     */
    private static boolean hasSpecId(String brands, String id) {
        // Only the value id after ":::" is compared, and segments without ":::" are ignored. For
        // example, brand "1:::10|||2:::20" with id "20" returns true, and with "2" returns false.
        String[] parts = brands.split("\\|\\|\\|");
        for (int i = 0; i < parts.length; i++) {
            String[] pair = parts[i].split(":::");
            if (pair.length > 1 && id.equals(pair[1]))
                return true;
        }
        return false;
    }

    /**
     * 计算总库存
     */
    public int totalStock() {
        // Adds every SKU's stock unfiltered; an empty list gives 0.
        int total = 0;
        for (Iterator iterator = skuList.iterator(); iterator.hasNext(); ) {
            Commodity2 vo = (Commodity2) iterator.next();
            total = total + vo.getStock();
        }
        return total;
    }


}
