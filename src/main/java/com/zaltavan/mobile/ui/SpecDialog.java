/*
 * Shows a bottom-anchored dialog where the user picks one value per product specification
 * dimension, a quantity and optionally point exchange, then passes the result to the host through
 * the supplied Handler (message codes 7 add to cart, 13 change cart count, 18 order, 45 current
 * count). Each Commodity2 in productList is one SKU: its brand holds the combination as
 * "rootName:::valueName|||…" and its origin holds the same combination with ids. When a cart line
 * (Product2) is passed, buildProducts fills the list from that line's JSON fields and the dialog
 * works in edit mode. bindViews and buildSpecViews turn the combinations into one SpecSelectView
 * per dimension, and the constructor then preselects values from an origin string.
 * collectSelection and getAvailableStock join the current picks into a key, match it against each
 * brand and derive SKU, stock, price and image from the match, while updateCountLimit and
 * applyProductLimit keep buyLimit in line with the limit type and point exchange.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.CategoryNode2;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecDialog extends Dialog {
    
    public final int specLimit = 18;
    int selectMode = 1;
    /**
     * Holds the result of the latest brand comparison in collectSelection or getAvailableStock,
     * starting true; an entity whose brand is empty or "null" skips the comparison and keeps the
     * previous entity's result.
     */
    private boolean matched = true;
    /**
     * One Commodity2 per SKU combination, either passed in or appended to by buildProducts; the
     * constructor keeps the default empty list when null is passed.
     */
    ArrayList productList = new ArrayList();
    ProductDetail2 productInfo = new ProductDetail2();
    private ImageView specImage,pointSelector;
    private TextView specTitleText,usePriceText,usePointText,stockText,stockStatusText,priceText,pointLimitTip;
    TextView countLimitText;
    private LinearLayout specLayout, countContainer;
    EditText countEdit;
    private RelativeLayout countLayout;
    private ImageView backImage;
    private LinearLayout bottomTwoLayout,bottomSpecLayout,pointLayout,allDataLayout;
    TextView confirmText, shareConfirm;
    private TextView cartButton, buyButton, titleText;
    Button addButton, deduceButton;
    RelativeLayout waitLayout;
    private DisplayImageOptions imageOptions;

    private Window window = null;
    Context context;
    /**
     * CategoryNode2 roots, one per specification dimension, whose children are the values seen for
     * it; filled by buildSpecViews in first-seen order.
     */
    private ArrayList specRoots = new ArrayList();
    /**
     * Scratch list used by buildSpecViews to hold the value nodes of the combination being
     * processed.
     */
    private ArrayList selectedSpecs = new ArrayList();
    /**
     * SpecSelectView per root, at the same index as in specRoots; the constructor preselects by
     * position, so the i-th piece of an origin string goes to the i-th view.
     */
    ArrayList specViews = new ArrayList();
    /**
     * Carries the chosen SKU and count to the host; handleBuy and confirmSelection set the SKU,
     * and the send methods fill in the count.
     */
    Product2 cartItem = new Product2();
    /**
     * Cart line being edited, or null for a new purchase; when it is non-null, bindViews hides the
     * count row and labels the confirm button "确认".
     */
    Product2 productVo = new Product2();
    ArrayList cartGroups = new ArrayList();

    private Boolean buyNow = false;

    private ImageLoader imageLoader;
    Handler handler;
    Commodity2 selectedProduct = null;
    private Commodity2 defaultProduct;
    /**
     * Taken from the matched entity's video field in collectSelection and sent as the original
     * price field by sendUpdateCount.
     */
    private String selectedSku;
    /**
     * Largest count allowed; starts at 5 and is replaced by updateCountLimit or applyProductLimit.
     */
    int buyLimit = 5;
    /**
     * Stock at or below this value shows the low-stock text; it starts at 0, so only zero stock
     * shows it until setLowStockThreshold is called.
     */
    private int lowStockThreshold, totalStock;
    LinearLayout shareLayout;
    int sourceType = 0;
    /**
     * Channel code passed to the canbuy request in the constructor.
     */
    String channelCode = "4";
    /**
     * Receives the canbuy reply sent from the constructor.
     */
    protected Handler callbackHandler = new ResultHandler(this);
    /**
     * Payload of the getCartList request in loadCartList.
     */
    ArrayList cartIds = new ArrayList();
    /**
     * One "rootName:::valueName" entry per view that has a selection, in view order; rebuilt from
     * scratch by collectSelection and by getAvailableStock.
     */
    private ArrayList selectedKeys = new ArrayList();
    Boolean usePoints = false;



    /**
     * detail is the cart line being edited (null for a new purchase) and defaultProduct is the SKU
     * to preselect when not editing.
     */
    public SpecDialog(Context context, ArrayList productList, ProductDetail2 productInfo, ImageLoader imageLoader, Handler handler, Product2 detail, Commodity2 defaultProduct) {
        super(context);
        this.context = context;
        this.imageLoader = imageLoader;
        this.handler = handler;
        if (productList != null)
            this.productList = productList;
        this.productInfo = productInfo;
        productVo = detail;
        this.defaultProduct = defaultProduct;
        if (productInfo != null) {
            // The product's flag decides whether point exchange starts switched on.
            usePoints = productInfo.getFlag();
        }
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.new_spec_dlg);

        countLimitText = (TextView) findViewById(R.id.count_limit);
        // At this point specViews is still empty, so getAvailableStock compares nothing; matched
        // keeps its initial true and the stock of the last listed entity is used, or 0 for an
        // empty list.
        updateCountLimit();

        setCanceledOnTouchOutside(true);
        // The list is built from the cart line's JSON only in edit mode; a malformed JSON field is
        // logged and leaves whatever was appended before it.
        if (detail != null) {
            try {
                buildProducts();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // bindViews also builds the spec views, so preselection has to come after it.
        bindViews();
        if (detail != null) {
            sourceType = 3;
            // The origin has the form "rootId:::valueId|||rootId:::valueId"; "1:::5|||2:::9"
            // passes value id 5 to the first view and 9 to the second, so it must have no more
            // pieces than there are views.
            String[] newSpecs = detail.getOrigin().split("\\|\\|\\|");
            if (newSpecs != null && newSpecs.length > 0 && specViews.size() > 0) {
                for (int i = 0; i < newSpecs.length; i++) {
                    String[] spec = newSpecs[i].split(":::");
                    ((SpecSelectView) specViews.get(i)).select(Integer.valueOf(spec[1]));
                }
            }
        } else {
            // A missing origin or the literal "null" means nothing is preselected; in that case
            // collectSelection still runs to refresh the stock and title text.
            final String[] specs = (defaultProduct == null || defaultProduct.getOrigin() == null || "null".equals(defaultProduct.getOrigin())) ? null : defaultProduct.getOrigin().split("\\|\\|\\|");
            if (specs != null && specs.length > 0 && specViews.size() > 0) {
                for (int i = 0; i < specs.length; i++) {
                    String[] spec = specs[i].split(":::");
                    ((SpecSelectView) specViews.get(i)).select(Integer.valueOf(spec[1]));
                }
            } else
                collectSelection();
            if (defaultProduct != null && "3".equals(defaultProduct.getDetailPic())) {// 状态为"3"时请求是否可购买
                try {
                    // A logged-out user is sent as id "0".
                    String userId = "0";
                    if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                        userId = ZaltaVanApp.getInstance().getUid();
                    }
                    // The share confirm button is enabled before the reply arrives.
                    if (shareConfirm != null) {
                        shareConfirm.setClickable(true);
                        shareConfirm.setBackgroundResource(R.drawable.orange_button_selector);
                    }
                    // Sends the SKU id (status), the current count text, the video field, the
                    // channel code and the user id; the reply goes to callbackHandler, and a
                    // failure to submit is only logged.
                    CategoryModule2.getInstance().canbuy(defaultProduct.getStatus(), countEdit.getText().toString(), defaultProduct.getVideo(), channelCode, userId, null, callbackHandler);
                } catch (CommandException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新限购提示
     * */
    public void updateCountLimit() {
        // Derives buyLimit from productInfo: region is the limit type, address the allowed or
        // remaining quantity and gender the per-person quantity; for example region "3", address
        // "0" and gender "2" give buyLimit 0 with the text "每人限购2件，已超出限购数量".
        if (productInfo != null) {
            int firstOrderQuantity = 0;
            // Empty or "null" strings count as 0; any other value must be numeric, or
            // Integer.valueOf throws NumberFormatException.
            if (productInfo.getGender() != null && !"".equals(productInfo.getGender()) && !"null".equals(productInfo.getGender()))
                firstOrderQuantity = Integer.valueOf(productInfo.getGender());
            int initialQuantity = 0;
            if (productInfo.getAddress() != null && !"".equals(productInfo.getAddress()) && !"null".equals(productInfo.getAddress()))
                initialQuantity = Integer.valueOf(productInfo.getAddress());
            if (productInfo.getZipCode() != null && !"".equals(productInfo.getZipCode()) && !"null".equals(productInfo.getZipCode()))
                Integer.valueOf(productInfo.getZipCode());
            if (productInfo.getRegion() != null && !"".equals(productInfo.getRegion()) && !"null".equals(productInfo.getRegion())) {
                String buyLimitType = productInfo.getRegion();
                // Type "2" is a fixed limit equal to the address quantity.
                if ("2".equals(buyLimitType)) {
                    buyLimit = initialQuantity;
                    countLimitText.setVisibility(View.VISIBLE);
                    countLimitText.setText(" (限购" + initialQuantity + "件)");
                } else if ("3".equals(buyLimitType)) {
                    if (initialQuantity == 0) {
                        buyLimit = 0;
                        countLimitText.setVisibility(View.VISIBLE);
                        countLimitText.setText(" (每人限购" + firstOrderQuantity + "件，已超出限购数量)");
                    } else {
                        countLimitText.setVisibility(View.VISIBLE);
                        countLimitText.setText(" (还能购买" + initialQuantity + "件)");
                        buyLimit = initialQuantity;
                    }
                } else {// 其他类型按可用库存
                    buyLimit = getAvailableStock();
                    countLimitText.setVisibility(View.GONE);
                }
            } else
                buyLimit = getAvailableStock();
            // Point exchange overrides the limit with the remaining exchange stock, capped by
            // the per-order limit when it is positive. Point stock 10, sold 7 and order limit 2
            // give min(3, 2) = 2.
            if (!StringUtils.isEmpty(productInfo.getPointFlag()) && "1".equals(productInfo.getPointFlag().trim()) && usePoints) {//积分兑换
                if (productInfo.getPointStock() - productInfo.getPointSold() > 0)//库存余量
                    buyLimit = productInfo.getPointStock() - productInfo.getPointSold();
                else
                    buyLimit = 0;
                if (productInfo.getPointOrderLimit() > 0) {//限兑数量
                    buyLimit = Math.min(buyLimit, productInfo.getPointOrderLimit());
                }
            } else if (!"0".equals(productInfo.getIconUrl()))
                countLimitText.setVisibility(View.GONE);
            else if (productInfo.getPage() > 0) {
                // With icon url "0", a positive page value caps the limit: buyLimit 5 and page 3
                // give 3.
                buyLimit = Math.min(buyLimit, productInfo.getPage());
                countLimitText.setVisibility(View.VISIBLE);
                countLimitText.setText(" (限购" + productInfo.getPage() + "件)");
            }
        }
    }

    /**
     * 组建商品规格数据
     * @throws JSONException
     */
    private ArrayList buildProducts() throws JSONException {
        // Reads three JSON objects from the cart line: description maps root id to root name,
        // thumbnail maps value id to value name, and sale count maps value id to a limit string.
        HashMap hashKey = new HashMap();
        HashMap hashValue = new HashMap();
        HashMap hashLimit = new HashMap();
        if (productVo.getDescription() != null) {
            JSONObject json = new JSONObject(productVo.getDescription());
            Iterator j = json.keys();
            while (j.hasNext()) {
                String key = (String) j.next();
                // optString stores every value as a string, so numeric JSON values become their
                // text.
                Object value = json.optString(key);
                hashKey.put(key, value);
            }
        }

        if (productVo.getThumbnail() != null) {
            JSONObject jsonValue = new JSONObject(productVo.getThumbnail());
            Iterator k = jsonValue.keys();
            while (k.hasNext()) {
                String valueKey = (String) k.next();
                Object valueValue = jsonValue.optString(valueKey);
                hashValue.put(valueKey, valueValue);
            }
        }

        if (productVo.getSaleCount() != null) {
            JSONObject jsonlimit = new JSONObject(productVo.getSaleCount());
            Iterator l = jsonlimit.keys();
            while (l.hasNext()) {
                String limitKey = (String) l.next();
                String limitValue = jsonlimit.optString(limitKey);
                hashLimit.put(limitKey, limitValue);
            }
        }

        // skuMap maps each combination key to its SKU id, and one Commodity2 is built per key.
        // Every root id used in a key must exist in description, otherwise contains is called on
        // null and throws.
        if (productVo.getSkuMap() != null) {
            JSONObject json2 = new JSONObject(productVo.getSkuMap());

            Iterator iterator = json2.keys();
            while (iterator.hasNext()) {
                Commodity2 commdity = new Commodity2();
                String key = (String) iterator.next();
                String[] keys = key.split("\\|\\|\\|");
                // The raw id key is kept as origin and the SKU id as status; buildSpecViews and
                // the constructor read them back.
                commdity.setOrigin(key);
                commdity.setStatus(json2.optString(key));
                // Only the entity whose SKU equals the cart line's SKU gets the line's version,
                // price (from rating) and points (from expire time), so only it carries a price.
                if (productVo != null && !StringUtils.isEmpty(productVo.getSku()) && productVo.getSku().equals(commdity.getStatus())) {
                    commdity.setFlag(productVo.getVersion());
                    commdity.setPrice(String.valueOf(productVo.getRating()));
                    commdity.setUpdateTime(productVo.getExpireTime());
                }

                String brand = "";
                for (int i = 0; i < keys.length; i++) {
                    String[] valueKey = keys[i].split(":::");
                    String skuKey = valueKey[0];
                    String skuValue = valueKey[1];
                    // Brand rewrites the id key with names, in the form collectSelection compares
                    // against. With description {"1":"颜色","2":"尺码"}, thumbnail {"5":"红","9":"L"} and
                    // key "1:::5|||2:::9", brand becomes "颜色:::红|||尺码:::L".
                    brand = brand + hashKey.get(skuKey) + ":::" + hashValue.get(skuValue);
                    // A root whose name contains "颜色" always sets the limit count from its value;
                    // other roots set it only while the entity's thumbnail is empty or "null", and
                    // a later qualifying root overwrites an earlier one.
                    if (((String) hashKey.get(skuKey)).contains("颜色"))
                        commdity.setLimitCount((String) hashLimit.get(skuValue));
                    else if (commdity.getThumbnail() == null || "".equals(commdity.getThumbnail()) || "null".equals(commdity.getThumbnail()))
                        commdity.setLimitCount((String) hashLimit.get(skuValue));
                    if (i != keys.length - 1)
                        brand = brand + "|||";
                }
                commdity.setBrand(brand);
                // Every entity gets the same available flag and sort order from the cart line.
                commdity.setAvailable(productVo.getTitleText());
                commdity.setSortOrder(String.valueOf(productVo.getDiscount()));
                productList.add(commdity);
            }
        }

        // The same productList instance is returned after new entities are appended to it.
        return productList;
    }

    /**
     * 控件绑定
    */
    public void bindViews() {
        // countLimitText is looked up again here, on top of the lookup the constructor does.
        allDataLayout = (LinearLayout) findViewById(R.id.productspec_all_data);
        specImage = (ImageView) findViewById(R.id.product_specifications_img);
        specTitleText = (TextView) findViewById(R.id.product_specification_title);
        priceText = (TextView) findViewById(R.id.product_specification_price);
        specLayout = (LinearLayout) findViewById(R.id.product_spec_specification);
        confirmText = (TextView) findViewById(R.id.product_spcification_confirm);
        addButton = (Button) findViewById(R.id.product_spcification_add);
        deduceButton = (Button) findViewById(R.id.product_spcification_deduce);
        countEdit = (EditText) findViewById(R.id.product_spcification_count);
        stockText = (TextView) findViewById(R.id.product_spec_stock);
        stockStatusText = (TextView) findViewById(R.id.product_stock_staus);
        countLayout = (RelativeLayout) findViewById(R.id.spec_dlg_count);
        backImage = (ImageView) findViewById(R.id.spec_dlg_back);
        countContainer = (LinearLayout) findViewById(R.id.spec_count_linear);
        countLimitText = (TextView) findViewById(R.id.count_limit);

        cartButton = (TextView) findViewById(R.id.product_details_cart);
        buyButton = (TextView) findViewById(R.id.product_details_buy);
        bottomTwoLayout = (LinearLayout) findViewById(R.id.bottom_spec_two);
        bottomSpecLayout = (LinearLayout) findViewById(R.id.bottom_spec);
        waitLayout = (RelativeLayout) findViewById(R.id.wait);
        shareLayout = (LinearLayout) findViewById(R.id.bottom_share);
        shareConfirm = (TextView) findViewById(R.id.product_share_confirm);
        titleText = (TextView) findViewById(R.id.pro_title);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        pointSelector = (ImageView) findViewById(R.id.use_point_selector);
        usePriceText = (TextView) findViewById(R.id.use_price);
        usePointText = (TextView) findViewById(R.id.use_point);
        pointLimitTip = (TextView) findViewById(R.id.point_xiangou_tip);
        // Every state (loading, empty uri, failure) shows the same placeholder, and images are
        // cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_62)
                .showImageForEmptyUri(R.drawable.imageload_62)
                .showImageOnFail(R.drawable.imageload_62)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

        // Each clickable view gets its own ClickListener bound to this dialog.
        cartButton.setOnClickListener(new ClickListener(this));
        buyButton.setOnClickListener(new ClickListener(this));
        backImage.setOnClickListener(new BackClickListener3(this));
        // Edit mode hides the count row, so the count cannot be changed there.
        if (productVo != null) {
            confirmText.setText("确认");
            countLayout.setVisibility(View.GONE);
        } else {
            countLayout.setVisibility(View.VISIBLE);
        }
        // The count watcher is attached only for a new purchase, matching the visible count row.
        if (productVo == null)
            countEdit.addTextChangedListener(new CountWatcher(this));
        addButton.setOnClickListener(new ClickListener(this));
        deduceButton.setOnClickListener(new ClickListener(this));
        confirmText.setOnClickListener(new ClickListener(this));
        shareConfirm.setOnClickListener(new ClickListener(this));
        pointLayout.setOnClickListener(new ClickListener(this));
        // The title comes from productInfo's brand, or from the cart line's size when productInfo
        // is null and the size is set.
        if (productInfo != null) {
            titleText.setText(productInfo.getBrand());
        } else if (productVo != null && !StringUtils.isEmpty(productVo.getSize())) {
            titleText.setText(productVo.getSize());
        }
        // Runs after specLayout is found, because the new views are added to it.
        buildSpecViews();
    }

    /**
     * 产生规格选择控件.
     */
    public void buildSpecViews() {
        // Builds the spec tree from the combinations: origin and brand are split in parallel, so
        // the i-th piece of each describes the same dimension with ids and names respectively.
        int index = 0;
        for (Commodity2 entity: (ArrayList<Commodity2>) productList) {
            // Entities with no brand or the literal "null" add no dimensions.
            if (entity.getBrand() != null && !"null".equals(entity.getBrand())) {

                final String[] brands = entity.getBrand().split("\\|\\|\\|");

                final String[] origin = entity.getOrigin().split("\\|\\|\\|");
                selectedSpecs.clear();
                for (int i = 0; i < origin.length; i++) {
                    final String[] ids = origin[i].split(":::");
                    final String[] names = brands[i].split(":::");
                    CategoryNode2 root = new CategoryNode2();
                    root.setId(ids[0]);
                    root.setName(names[0]);
                    // Roots and values are deduplicated with indexOf, which relies on
                    // CategoryNode2's equals; a repeated node is swapped for the stored one so
                    // children accumulate on a single instance.
                    if (specRoots.indexOf(root) == -1)
                        specRoots.add(root);
                    else
                        root = (CategoryNode2) specRoots.get(specRoots.indexOf(root));
                    CategoryNode2 spec = new CategoryNode2();
                    spec.setId(ids[1]);
                    spec.setName(names[1]);
                    int specIndex = root.getChildren().indexOf(spec);
                    if (specIndex == -1)
                        root.getChildren().add(spec);
                    else
                        spec = root.getChildren().get(specIndex);
                    spec.setParent(root);
                    selectedSpecs.add(spec);
                }

                // Each value in the combination then gets every value of that combination as a
                // child, itself included; with combinations 红/L and 红/M, 红 ends with children 红, L
                // and M, while L has 红 and L.
                for (CategoryNode2 item : (ArrayList<CategoryNode2>) selectedSpecs) {
                    for (CategoryNode2 spec : (ArrayList<CategoryNode2>) selectedSpecs) {
                        if (!item.getChildren().contains(spec))
                            item.getChildren().add(spec);
                    }
                }
            }
        }

        // One SpecSelectView per root is added to the layout and to specViews at the same index,
        // which keeps the two lists aligned.
        for (; index < specRoots.size(); index++) {
            SpecSelectView view = new SpecSelectView(context, (CategoryNode2) specRoots.get(index));
            view.setOnSpecSelectListener(new SpecSelectListener(this));
            specLayout.addView(view);
            specViews.add(view);
        }
    }

    /**
     * 显示对话框.
     */
    public void showDialog(int offsetX, int offsetY) {
        // The window settings are applied before show so they take effect on the first display.
        setupWindow(offsetX, offsetY);
        show();
    }

    /**
     * 返回选择的SKU_ID和库存.
     */
    public HashMap collectSelection() {
        // Returns a map with STOCK_BALANCE always and SKU_ID only when the full selection matches
        // an entity, and refreshes the title, image, price, limit and low-stock text along the
        // way.
        selectedKeys.clear();
        HashMap products = new HashMap();
        int stock = 0;
        // A copy of specViews is iterated, and views without a selection add nothing, so a partial
        // pick leaves selectedKeys shorter than the view count.
        ArrayList listViews = new ArrayList(specViews);
        ArrayList spec = new ArrayList();
        for (SpecSelectView view : (ArrayList<SpecSelectView>) listViews) {
            if (view.getSelectedSpec() != null) {
                spec.add(view.getSelectedSpec().getName());
                String rootName = view.specRoot.getName();
                selectedKeys.add(rootName + ":::" + view.getSelectedSpec().getName());
            }
        }

        // The selection counts as complete only when every view has a pick; with no views at all,
        // 0 equals 0 and the branch still runs.
        if (selectedKeys.size() == listViews.size()) {
            String spacs = " ";
            for (String s : (ArrayList<String>)spec)
                spacs = spacs + "''" + s + "''  ";
            // For a new purchase the count is added to the title and sent to the host as message
            // 45.
            if (productVo == null) {
                spacs = spacs + "''" + countEdit.getText().toString() + "件''";
                Message m = new Message();
                m.what = 45;
                m.obj = countEdit.getText().toString();
                handler.sendMessage(m);
            }
            specTitleText.setText("已选择 " + spacs);
            for (Commodity2 entity: (ArrayList<Commodity2>) productList) {
                String brands = entity.getBrand();
                if (brands != null && !"".equals(brands) && !"null".equals(brands)) {
                    int spacIndex = 0;
                    String propertyValues = "";
                    // The key is grown one pick at a time and compared after each step; with picks
                    // 颜色:::红 and 尺码:::L the steps compare "颜色:::红|||" and then "颜色:::红|||尺码:::L",
                    // and the loop stops at the first equal one.
                    for (; spacIndex < selectedKeys.size(); ++spacIndex) {
                        propertyValues = propertyValues + (String) selectedKeys.get(spacIndex);
                        if(spacIndex != selectedKeys.size() - 1)
                            propertyValues = propertyValues + "|||";
                        if (brands.equals(propertyValues)) {
                            matched = true;
                            break;
                        }else
                            matched = false;
                    }
                }
                // The outer loop does not stop on a match, so when several entities match, the
                // last one decides the SKU and stock.
                if (matched) {
                    String sku = entity.getStatus();
                    // A point-exchange item whose available flag is set uses point stock minus
                    // type, floored at 0; for example 10 minus 12 gives 0.
                    if ("1".equals(entity.getRank()) && entity.getAvailable()) {
                        stock = entity.getPointStock() - entity.getType();
                        if (stock < 0)
                            stock = 0;
                    } else
                        stock = entity.getStock();
                    products.put("SKU_ID", sku);
                    selectedProduct = entity;
                    // The first entity with the same SKU supplies a 74dp square thumbnail, the
                    // price (only when set), the selected SKU and the limit update.
                    for(int i = 0;i < productList.size();i++) {
                        if (((Commodity2) productList.get(i)).getStatus().equals(sku)) {
                            imageLoader.displayImage(ResourceModule.getResourceMinZoom(((Commodity2) productList.get(i)).getThumbnail(),(int) (74 * ZaltaVanApp.density), (int)(74 * ZaltaVanApp.density)), specImage, imageOptions);
                            if (((Commodity2) productList.get(i)).getPrice() != null && !"null".equals(((Commodity2) productList.get(i)).getPrice()) && !"".equals(((Commodity2) productList.get(i)).getPrice()))
                                priceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(Double.parseDouble(((Commodity2) productList.get(i)).getPrice())));//价格
                            if (!StringUtils.isEmpty(((Commodity2) productList.get(i)).getVideo()))
                                selectedSku = ((Commodity2) productList.get(i)).getVideo();
                            // applyProductLimit can call getAvailableStock, which rebuilds
                            // selectedKeys; it rebuilds them from the same views, so the outer
                            // loop keeps seeing the same keys.
                            applyProductLimit(i, stock);// 改变限购数目
                            break;
                        }
                    }
                }
            }
        } else {
            // An incomplete pick shows the total across all entities: stocks 3 and 4 give 7, and a
            // point item contributes its point stock minus type, floored at 0.
            totalStock = 0;
            for (Commodity2 entity : (ArrayList<Commodity2>) productList) {
                if ("1".equals(entity.getRank()) && entity.getAvailable())
                    totalStock += Math.max(0, entity.getPointStock() - entity.getType());
                else
                    totalStock += entity.getStock();
            }
            stock = totalStock;
        }
        products.put("STOCK_BALANCE", String.valueOf(stock));

        // A stock equal to the threshold also counts as low, and the formatted text receives the
        // stock number.
        if (stock > lowStockThreshold) {
            stockText.setVisibility(View.GONE);
            stockStatusText.setVisibility(View.GONE);
        } else {
            stockText.setVisibility(View.VISIBLE);
            stockText.setText(String.format(context.getString(R.string.product_spec_stock_low), stock));
            stockStatusText.setVisibility(View.VISIBLE);
        }
        return products;
    }

    /**
     * 根据选中的商品更新限购数量和提示.
     * */
    public void applyProductLimit(int index, int stock) {
        // Works like updateCountLimit but reads the selected entity: category is the limit type,
        // unit the allowed or remaining quantity and count the per-person quantity; the same
        // numeric-string rule applies.
        Commodity2 product = (Commodity2) productList.get(index);
        if (product != null) {
            int firstOrderQuantity = 0;
            if (product.getCount() != null && !"".equals(product.getCount()) && !"null".equals(product.getCount()))
                firstOrderQuantity = Integer.valueOf(product.getCount());
            int initialQuantity = 0;
            if (product.getUnit() != null && !"".equals(product.getUnit()) && !"null".equals(product.getUnit()))
                initialQuantity = Integer.valueOf(product.getUnit());
            if (product.getSize() != null && !"".equals(product.getSize()) && !"null".equals(product.getSize()))
                Integer.valueOf(product.getSize());
            if (product.getCategory() != null && !"".equals(product.getCategory()) && !"null".equals(product.getCategory())) {
                String buyLimitType = product.getCategory();
                if ("1".equals(buyLimitType)) {
                    // Type "1" follows the available stock and hides the text.
                    buyLimit = getAvailableStock();
                    countLimitText.setVisibility(View.GONE);
                } else if ("2".equals(buyLimitType)) {
                    buyLimit = initialQuantity;
                    countLimitText.setVisibility(View.VISIBLE);
                    countLimitText.setText(" (限购" + initialQuantity + "件)");
                } else if ("3".equals(buyLimitType)) {
                    if (initialQuantity == 0) {
                        buyLimit = 0;
                        countLimitText.setVisibility(View.VISIBLE);
                        countLimitText.setText(" (每人限购" + firstOrderQuantity + "件，已超出限购数量)");
                    } else {
                        countLimitText.setVisibility(View.VISIBLE);
                        countLimitText.setText(" (还能购买" + initialQuantity + "件)");
                        buyLimit = initialQuantity;
                    }
                } else {
                    // Other types also follow the available stock but leave the text visibility as
                    // it was.
                    buyLimit = getAvailableStock();
                }
            } else
                buyLimit = getAvailableStock();

            if ("1".equals(product.getRank()) && product.getAvailable()) {//商品是否是积分兑换
                if (product.getPointStock() - product.getType() > 0)
                    buyLimit = product.getPointStock() - product.getType();
                else
                    buyLimit = 0;
                // A positive exchange limit caps the point stock: 8 remaining and limit 3 give 3.
                if (product.getExchangeLimit() > 0)
                    buyLimit = Math.min(buyLimit, product.getExchangeLimit());
            } else if(!"0".equals(product.getDetailPic()))
                countLimitText.setVisibility(View.GONE);
            else if(product.getExpireTime() > 0) {
                buyLimit = Math.min(buyLimit, product.getExpireTime());
                countLimitText.setVisibility(View.VISIBLE);
                countLimitText.setText(" (限购" + product.getExpireTime() + "件)");
            }
        }
    }

    /**
     * 设置窗口动画、背景和尺寸.
     */
    public void setupWindow(int offsetX, int offsetY) {
        // The dialog fills the screen width, sits at the bottom and takes 70% of the screen
        // height; a 1920 px screen gives 1344 px.
        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(R.color.vifrification);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) (0.7 * ZaltaVanApp.getInstance().getScreenHeight());
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    /**
     * 添加到购物车.
     */
    public void sendAddToCart() {

        // Sends message 7 with cartItem and closes the dialog; the count text must be numeric, or
        // parseInt throws.
        Message m = new Message();
        m.what = 7;
        cartItem.setQuantity(Integer.parseInt(countEdit.getText().toString()));
        m.obj = cartItem;
        handler.sendMessage(m);
        dismiss();
    }

    /**
     * 修改数量.
     */
    public void sendUpdateCount() {

        Message m = new Message();

        // Sends message 13; the new count travels in cartItem's product id field and the selected
        // SKU in its original price field.
        m.what = 13;
        cartItem.setProductId(Integer.parseInt(countEdit.getText().toString()));
        cartItem.setOriginalPrice(selectedSku);
        m.obj = cartItem;
        handler.sendMessage(m);
        dismiss();
    }

    /**
     * 启动任务读取条目信息
     * */
    private void fetchSkuInfo() {
        // Starts a CartTask in mode 0, whose result is handled by TaskListener.
        CartTask task = new CartTask();
        task.setCallback(new TaskListener(this));
        task.execute(0);
    }

    final void loadCartList() {
        // The context must be an Activity for the wait dialog, or the cast throws
        // ClassCastException.
        WaitDialogManager.show((Activity)context);
        // Shows a loading indicator before requesting the cart list for cartIds. CartListListener
        // handles the reply.
        ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/getCartList", cartIds);
        request.setCallback(new CartListListener(this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动购物车任务处理数据.
     */
    void syncCartList(ArrayList data) {
        // Starts a CartTask in mode 1 with the given data and no callback attached.
        CartTask task = new CartTask();
        task.execute(1, data);
    }

    /**
     * 发送下单消息.
     */
    public void sendToOrder() {

        // Sends message 18 with the cart line under "ProdId" and the chosen item under
        // "CartProductVo"; putSerializable requires both to be Serializable.
        Message m = new Message();
        m.what = 18;
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProdId", productVo);
        bundle.putSerializable("CartProductVo", cartItem);
        m.setData(bundle);
        handler.sendMessage(m);
        dismiss();
    }

    /**
     * 统计购物车条目数并更新角标
     * */
    final void updateCartBadge() {
        // The badge shows the number of cart items across all groups, not the number of groups; it
        // is skipped while no MainActivity instance exists.
        int cartItemCount = 0;
        for (CartGroup group : (ArrayList<CartGroup>)cartGroups) {
            cartItemCount += group.getItems().size();
        }
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(cartItemCount);
        }
    }

    /**
     * 设置当前是否立即购买
     * */
    public void setBuyNow(Boolean value) {
        // The confirm label is refreshed right away, so the button always matches the mode.
        buyNow = value;
        refreshButtonText();
    }

    /**
     * 根据当前是否立即购买更新按钮显示
     * */
    public void refreshButtonText() {
        if (buyNow)
            confirmText.setText("立即购买");
        else
            confirmText.setText("加入购物车");
    }

    /**
     * 采集当前可用库存信息
     * */
    public int getAvailableStock() {
        // Uses the same key matching as collectSelection but without touching the UI, and tests
        // usePoints instead of each entity's available flag; an incomplete selection returns 0
        // instead of the total.
        selectedKeys.clear();
        ArrayList listViews = new ArrayList(specViews);
        ArrayList spec = new ArrayList();
        for (SpecSelectView view : (ArrayList<SpecSelectView>) listViews) {
            if (view.getSelectedSpec() != null) {
                spec.add(view.getSelectedSpec().getName());
                String rootName = view.specRoot.getName();
                selectedKeys.add(rootName + ":::" + view.getSelectedSpec().getName());
            }
        }
        int stock = 0;
        if (selectedKeys.size() == listViews.size()) {
            for (Commodity2 entity: (ArrayList<Commodity2>) productList) {
                String brands = entity.getBrand();
                if (brands != null && !"".equals(brands) && !"null".equals(brands)) {
                    int index = 0;
                    String temBrand = "";
                    for (; index < selectedKeys.size(); ++index) {
                        temBrand = temBrand + (String)selectedKeys.get(index);
                        if(index != selectedKeys.size() - 1)
                            temBrand = temBrand + "|||";
                        if (brands.equals(temBrand)) {
                            matched = true;
                            break;
                        }else
                            matched = false;
                    }
                }
                // The last matching entity decides the result, and matched carries over between
                // entities as in collectSelection.
                if (matched) {
                    if ("1".equals(entity.getRank()) && usePoints) {
                        stock = entity.getPointStock() - entity.getType();
                        if (stock < 0)
                            stock = 0;
                    } else
                        stock = entity.getStock();
                }
            }
        }
        return stock;
    }

    /**
     * Handles the confirm action in edit mode: picking the SKU the cart line already has only
     * closes the dialog, while a different SKU starts the lookup task.
     */
    public void confirmSelection() {
        final HashMap stockObject = collectSelection();
        if (stockObject != null && stockObject.containsKey("SKU_ID")) {
            cartItem.setSku((String) stockObject.get("SKU_ID"));
            // When the SKU is empty or "null", or there is no usable cart-line SKU, this empty
            // branch leaves the dialog open and does nothing.
            if (cartItem.getSku() == null || "".equals(cartItem.getSku()) || "null".equals(cartItem.getSku()) || productVo == null || "".equals(productVo.getSku()) || "null".equals(productVo.getSku()))
                ;
            else if (cartItem.getSku().equals(productVo.getSku())) {
                dismiss();
            } else
                fetchSkuInfo();
        } else if (specRoots.size() == 0) {
            if (productList != null) {
                if (productList.size() > 0)
                    cartItem.setSku(((Commodity2) productList.get(0)).getStatus());
                else
                    cartItem.setSku(productInfo.getLabel());
                fetchSkuInfo();
            }
        } else
            Toast.makeText(context, context.getResources().getString(R.string.product_spec_select), Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理购买和加入购物车按钮点击时执行的动作.
     * @param type 1 更改条目数量
     */
    public void handleBuy(final int type) {
        // Checks run in order: empty count, zero stock, a count of "0", then SKU resolution. Point
        // exchange replaces the stock with point stock minus point sold, floored at 0.
        if ("".equals(countEdit.getText().toString().trim()))
            Toast.makeText(context, context.getString(R.string.product_spec_tianxie), Toast.LENGTH_LONG).show();
        else {
            // The stock is taken from STOCK_BALANCE, so an incomplete pick is checked against the
            // total stock of all entities.
            final HashMap stockObject = collectSelection();
            int stock = 0;
            if (stockObject != null && stockObject.containsKey("STOCK_BALANCE"))
                stock = Integer.parseInt((String) stockObject.get("STOCK_BALANCE"));
            // Unlike updateCountLimit, the point flag is compared here without trimming.
            if (productInfo != null && "1".equals(productInfo.getPointFlag()) && usePoints) {
                stock = productInfo.getPointStock() - productInfo.getPointSold();
                if (stock < 0)
                    stock = 0;
            }
            if (stock == 0)
                Toast.makeText(context, context.getString(R.string.product_spec_toast), Toast.LENGTH_LONG).show();
            else {
                if("0".equals(countEdit.getText().toString().trim()))
                    Toast.makeText(context, context.getString(R.string.product_spec_zero), Toast.LENGTH_LONG).show();
                else if (stockObject != null && stockObject.containsKey("SKU_ID")) {
                    cartItem.setSku((String) stockObject.get("SKU_ID"));
                    // Type 1 changes an existing cart count; any other type adds to the cart.
                    if (type == 1)
                        sendUpdateCount();
                    else
                        sendAddToCart();
                } else if (specRoots.size() == 0) {
                    if (productList.size() > 0)
                        cartItem.setSku(((Commodity2) productList.get(0)).getStatus());
                    else
                        cartItem.setSku(productInfo.getLabel());
                    sendAddToCart();
                } else
                    Toast.makeText(context, context.getResources().getString(R.string.product_spec_select), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更改底部按钮栏
     */
    public void switchBottomBar(int mode) {
        // Only modes 0, 1 and 3 change the bars, and once mode 3 shows the share bar, later calls
        // leave everything as it is.
        if (shareLayout.getVisibility() != View.VISIBLE) {
            switch (mode) {
                case 0:
                    bottomTwoLayout.setVisibility(View.VISIBLE);
                    bottomSpecLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    bottomTwoLayout.setVisibility(View.GONE);
                    bottomSpecLayout.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    bottomTwoLayout.setVisibility(View.GONE);
                    bottomSpecLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public void setSourceType(int type) {
        sourceType = type;
    }

    /**
     * 设置库存警告量.
     */
    public void setLowStockThreshold(int value) {
        // The stock text is recomputed right away with the new threshold.
        lowStockThreshold = value;
        collectSelection();
    }

    /**
     * 设置是否可用积分.
     */
    public void applyPricing(Boolean global, ProductDetail2 priceObject) {
        // Replaces productInfo and the point switch, then redraws the point row and the price
        // style to match.
        productInfo = priceObject;
        usePoints = global;

        // Point products show a cash part and a score part; a whole cash price prints without
        // decimals (12.0 gives "12+") and any other price with one decimal (12.5 gives "12.5+"),
        // both after the currency string.
        if (productInfo != null && !StringUtils.isEmpty(productInfo.getPointFlag()) && "1".equals(productInfo.getPointFlag().trim())) {
            pointLayout.setVisibility(View.VISIBLE);
            if (!Double.isNaN(productInfo.getPointPrice())) {
                usePriceText.setVisibility(View.VISIBLE);
                if(productInfo.getPointPrice() == (int)productInfo.getPointPrice())//如果是整数，将小数位去除
                    usePriceText.setText(getContext().getString(R.string.cart_rmb) + (int)productInfo.getPointPrice() + "+");
                else//否则保留一位小数显示
                {
                    DecimalFormat format = new DecimalFormat("0.0");
                    usePriceText.setText(getContext().getString(R.string.cart_rmb) + format.format(productInfo.getPointPrice()) +"+");
                }
            } else
                usePriceText.setVisibility(View.GONE);
            // The score is truncated to an int, so 99.9 shows as 99.
            usePointText.setText((int) productInfo.getPointScore() + getContext().getString(R.string.score_txt));
            updatePointState(usePoints);
        } else if (productVo != null) {
            if (selectedProduct != null) {
                if(selectedProduct.getCreateTime() != 0L && selectedProduct.getCreateTime() != 1L) {
                    pointLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(selectedProduct.getPrice())) {
                        usePriceText.setVisibility(View.VISIBLE);
                        usePriceText.setText(getContext().getString(R.string.cart_rmb) + selectedProduct.getPrice() + "+");
                    } else
                        usePriceText.setVisibility(View.GONE);
                    if (selectedProduct.getUpdateTime() > 0L) {
                        usePointText.setVisibility(View.VISIBLE);
                        usePointText.setText((int) selectedProduct.getUpdateTime() + getContext().getString(R.string.score_txt));
                    } else
                        usePointText.setVisibility(View.GONE);
                    priceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(selectedProduct.getPointPrice()));
                }else
                {
                    pointLayout.setVisibility(View.GONE);
                    // Only the cart line's own sku carries a price (buildProducts); another pick keeps
                    // the price shown, as collectSelection does.
                    if (!StringUtils.isEmpty(selectedProduct.getPrice()))
                        priceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(Double.parseDouble(selectedProduct.getPrice())));
                }
            } else
                pointLayout.setVisibility(View.GONE);
        } else
            pointLayout.setVisibility(View.GONE);

        // Using points strikes through the main price in grey; setFlags replaces all paint flags,
        // so 0 clears the strike-through together with any other flag.
        if (usePoints) {
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setTextColor(getContext().getResources().getColor(R.color.font_color_dark_grey));
            pointSelector.setBackgroundResource(R.drawable.use_point_select);//兑换积分效果
        } else {
            priceText.getPaint().setFlags(0);
            priceText.setTextColor(getContext().getResources().getColor(R.color.spec_price_color));
            pointSelector.setBackgroundResource(R.drawable.use_point_normal);//未兑换积分效果
        }
    }

    /**
     * 积分部分显示状态
    */
    public void updatePointState(Boolean usePointMode) {
        // Also shows the per-order exchange limit, taken from productInfo or, when that is null,
        // from the cart line's rank, and hides the tip when that value is not positive.
        if (usePointMode) {
            pointSelector.setBackgroundResource(R.drawable.use_point_select);
            if (productInfo != null)
                if (productInfo.getPointOrderLimit() > 0) {
                    pointLimitTip.setVisibility(View.VISIBLE);
                    pointLimitTip.setText("[每单限兑换" + productInfo.getPointOrderLimit() + "件]");
                } else
                    pointLimitTip.setVisibility(View.GONE);
            else if (productVo != null)
                if (productVo.getRank() > 0) {
                    pointLimitTip.setVisibility(View.VISIBLE);
                    pointLimitTip.setText("[每单限兑换" + productVo.getRank() + "件]");
                } else
                    pointLimitTip.setVisibility(View.GONE);
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setTextColor(getContext().getResources().getColor(R.color.font_color_dark_grey));
        } else {
            pointSelector.setBackgroundResource(R.drawable.use_point_normal);
            pointLimitTip.setVisibility(View.GONE);
            priceText.getPaint().setFlags(0);
            priceText.setTextColor(getContext().getResources().getColor(R.color.spec_price_color));
        }

        // The limit is recomputed last, because turning point exchange on or off changes which
        // branch of updateCountLimit applies.
        updateCountLimit();
    }

    /**
     * 设置积分模式.
     * @param mode 0 或 1 不使用积分, 2 使用积分
     */
    public void applyPointMode(long mode, Product2 priceObject) {
        // Mode 2 switches points on and 0 or 1 switch them off; any other mode, such as 3, leaves
        // usePoints unchanged.
        productVo = priceObject;
        if (mode != 0L && mode != 1L) {
            if (mode == 2L)
                usePoints = true;
        } else
            usePoints = false;
        // The point row appears only for mode 2 with a cart line, using its discount as the cash
        // part and its expire time as the score.
        if (productVo != null && mode == 2L){
            pointLayout.setVisibility(View.VISIBLE);
            if (!Double.isNaN(productVo.getDiscount())){
                usePriceText.setVisibility(View.VISIBLE);
                usePriceText.setText(getContext().getString(R.string.cart_rmb) + productVo.getDiscount() + "+");
            } else
                usePriceText.setVisibility(View.GONE);
            usePointText.setText(productVo.getExpireTime() + getContext().getString(R.string.score_txt));
            updatePointState(usePoints);
        } else
            pointLayout.setVisibility(View.GONE);

        if (usePoints) {
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setTextColor(getContext().getResources().getColor(R.color.font_color_dark_grey));
        } else {
            priceText.getPaint().setFlags(0);
            priceText.setTextColor(getContext().getResources().getColor(R.color.spec_price_color));
        }
    }



}
