/*
 * Shows a paged, filterable product list for one promotion and lets the user add items to the cart
 * from it. onCreate reads the intent extras, puts two header entries into productList (a string,
 * then the shared BrandFilter), builds the views and asks CategoryModule2 for the first page.
 * Network replies and the sort taps from onClick go through the handler field. The requesting flag
 * is set when a page request starts, and while it is true new loads and filter taps are ignored.
 * Cart contents are reloaded in onResume into cartGroups and flattened into cartItems, and
 * bindCartQuantities then copies each SKU's quantity onto the matching OrderItem so the adapter
 * can show it.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CartActionCallback;
import com.zaltavan.mobile.adapter.MixedListAdapter;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Favorite;
import com.zaltavan.mobile.model.StoreCategory;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.BrandFilterDialog;
import com.zaltavan.mobile.ui.FullCutPopup;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.ui.animation.AddToCartAnimator;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Is both the listener for the filter bar and cart button taps and the CartActionCallback that the
 * adapter calls when a product's cart control is used.
 */
public class FullcutPromActivity extends BaseActivity implements View.OnClickListener, CartActionCallback
{

    private ActionBarView actionBar;
    private TextViewAction titleAction;

    private PinnedSectionListView listView;
    private View footerView;
    ViewSwitcher moreSwitcher;
    Button moreButton;
    LoadingView loadingView;
    RelativeLayout emptyLayout;
    /**
     * Fixed page size; the request offset is pageIndex * pageSize, so pageIndex 2 asks for offset
     * "40", limit "20".
     */
    private int pageSize = 20;
    int pageIndex = 0;

    ArrayList<StoreCategory> categoryList = new ArrayList<StoreCategory>();
    ArrayList<Favorite> brandList = new ArrayList<Favorite>();
    /**
     * Raw list that mixes item types: slot 0 is a header string and slot 1 is filterParams, with
     * products after them. Because of this, a size of 2 or less means no products have loaded yet.
     */
    ArrayList productList = new ArrayList();
    /**
     * Single filter object shared by the request parameters, the list header, the category popup
     * and the brand popup; it is edited in place and never replaced.
     */
    BrandFilter filterParams = new BrandFilter();

    ImageLoader imageLoader = ImageLoader.getInstance();
    AnimateFirstDisplayListener imageListener = new AnimateFirstDisplayListener();

    /**
     * Set by refreshListState once the list holds at least totalCount entries.
     */
    Boolean listEnded = false;
    /**
     * Set in requestProductList; it is never cleared in this class.
     */
    Boolean requesting = false;
    /**
     * Compared directly against productList.size(), a size that includes the two header entries.
     */
    int totalCount = 0;
    public String promId, promTitle, categoryCode;
    /**
     * Target for replies from CategoryModule2, CartModule2 and the popups, and for the 102/103
     * messages posted by onClick.
     */
    Handler handler = new FullcutPromHandler(this);

    private FrameLayout cartAllLayout;
    private ImageView cartImage;
    private TextView cartNumText;
    private LinearLayout flyLayer;

    /**
     * Raw list of CartGroup, each holding Product2 items; collectCartItems flattens it into
     * cartItems.
     */
    ArrayList cartGroups = new ArrayList();
    LinearLayout filterBrandLayout;
    ImageView categoryArrowImage, brandArrowImage, amountArrowImage, priceArrowImage;
    private TextView categoryText, brandText;
    TextView amountText, priceText;
    private RelativeLayout categoryLayout, brandLayout, priceLayout, amountLayout;
    FullCutPopup categoryPopup;
    BrandFilterDialog brandPopup;
    public String fromSource;
    public String skuId;
    MixedListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullcut_prom_layout);

        // Each extra stays null if it is absent; a null promId makes loadProducts do nothing.
        if (getIntent() != null) {
            promId = getIntent().getStringExtra("prom_id");
            promTitle = getIntent().getStringExtra("title");
            fromSource = getIntent().getStringExtra("from");
            skuId  = getIntent().getStringExtra("sku_id");
        }

        // These two header entries must be in place before initListView hands productList to the
        // adapter.
        productList.add("");
        productList.add(filterParams);

        initActionBar();
        updateTitle(promTitle);
        initFilterViews();
        initListView();
        // Passing true also asks the server for brand data along with the first page.
        loadProducts(true);

        traceViewEvent("home", "activity", promId, "", "t");
    }

    private void initActionBar() {

        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        titleAction = new TextViewAction(this);
        titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        actionBar.addActionForMiddle(titleAction);

        TextViewAction backAction = new TextViewAction(this);
        backAction.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        backAction.setPerformAction(new FullcutPromBackAction(this));
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setActionTextSize(14.0f);
        backAction.setActionText(getResources().getString(R.string.back));
        backAction.setMargin(0, 0, 0, 0);
        actionBar.addActionForLeft(backAction);

    }

    public void updateTitle(String promTitle) {
            // Reads and rewrites the promTitle field rather than the argument. A title longer than
            // 13 characters is cut to its first 12 plus "...", so a 20-character title becomes 15
            // characters.
            if(StringUtils.isEmpty(this.promTitle)){
                titleAction.setActionText("活动详情");
            }else{
                if(this.promTitle.length()>13){
                    this.promTitle = this.promTitle.substring(0,12);
                    this.promTitle = this.promTitle + "...";
                }
                titleAction.setActionText(this.promTitle);
            }
    }

    private void initListView() {

        listView = (PinnedSectionListView) findViewById(R.id.list_view);
        // The footer is added before setAdapter, which older ListView versions require.
        footerView = LayoutInflater.from(this).inflate(R.layout.productlist_moredata, null);
        listView.addFooterView(footerView);

        moreSwitcher = (ViewSwitcher) footerView.findViewById(R.id.product_more_switch);
        moreButton = (Button) footerView.findViewById(R.id.product_more_button);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setReloadListener(new FullcutPromClickListener(this));

        emptyLayout = (RelativeLayout) findViewById(R.id.fullcut_empty);
        // Both the loading view and the empty view are pushed down by 88dp plus a share of the
        // screen width that depends on fromSource. With width 1080 and density 3, the default
        // branch gives 264 + 426 = 690 px, "lunbo" gives 264 + 512 = 776 px and "jf" gives 264 +
        // 360 = 624 px.
        RelativeLayout.LayoutParams loParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        RelativeLayout.LayoutParams e_Params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
        if ("lunbo".equals(fromSource)) {
            loParams.topMargin = (int) (ZaltaVanApp.density * 88.0f) + (int) (ZaltaVanApp.getInstance().getScreenWidth() * 356.0f / 750.0f);
            e_Params.topMargin = (int) (ZaltaVanApp.density * 88.0f) + (int) (ZaltaVanApp.getInstance().getScreenWidth() * 356.0f / 750.0f);
        } else if ("jf".equals(fromSource)) {
            loParams.topMargin = (int) (ZaltaVanApp.density * 88.0f) + (int) (ZaltaVanApp.getInstance().getScreenWidth() / 3.0f);
            e_Params.topMargin = (int) (ZaltaVanApp.density * 88.0f) + (int) (ZaltaVanApp.getInstance().getScreenWidth() / 3.0f);
        }else {
            loParams.topMargin = (int) (ZaltaVanApp.density * 88.0f) + (int) (ZaltaVanApp.getInstance().getScreenWidth() * 296.0f / 750.0f);
            e_Params.topMargin = (int) (ZaltaVanApp.density * 88.0f) + (int) (ZaltaVanApp.getInstance().getScreenWidth() * 296.0f / 750.0f);
        }
        loadingView.setLayoutParams(loParams);
        emptyLayout.setLayoutParams(e_Params);
        // The adapter is given the productList object itself, so the in-place edits elsewhere
        // followed by notifyDataSetChanged are what refresh the rows.
        mAdapter = new MixedListAdapter(this, productList, handler, imageLoader, imageListener, this, fromSource);
        mAdapter.setListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new FullcutPromItemClickListener(this));
        listView.setOnScrollListener(new FullcutPromScrollListener(this));

        cartAllLayout = (FrameLayout) findViewById(R.id.list_cart_all);
        cartImage = (ImageView) findViewById(R.id.list_cart);
        cartNumText = (TextView) findViewById(R.id.list_cart_num);

        cartAllLayout.setOnClickListener(this);
    }

    public void initFilterViews() {
        filterBrandLayout = (LinearLayout) findViewById(R.id.filter_bran);
        categoryArrowImage = (ImageView) findViewById(R.id.sc_img);
        brandArrowImage = (ImageView) findViewById(R.id.brand_img);
        amountArrowImage = (ImageView) findViewById(R.id.ammout_img);
        priceArrowImage = (ImageView) findViewById(R.id.price_img);
        categoryText = (TextView) findViewById(R.id.sc_id);
        brandText = (TextView) findViewById(R.id.brand_id);
        amountText = (TextView) findViewById(R.id.ammout_txt);
        priceText = (TextView) findViewById(R.id.price_txt);
        categoryLayout = (RelativeLayout) findViewById(R.id.sc_re);
        brandLayout = (RelativeLayout) findViewById(R.id.brand_re);
        priceLayout = (RelativeLayout) findViewById(R.id.price_re);
        amountLayout = (RelativeLayout) findViewById(R.id.amount_re);
        categoryLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        amountLayout.setOnClickListener(this);
    }

    /**
     * Does nothing while a request is pending or when promId is empty. The page offset comes from
     * pageIndex, and the filters come from filterParams as they stand at call time.
     */
    public void loadProducts(Boolean requestBrand) {
        if (!requesting && !StringUtils.isEmpty(promId)) {
            // The full-screen loading state is shown only when just the two headers are present;
            // later pages rely on the footer instead.
            if (productList.size() <= 2) {
                loadingView.setState(LoadingView.LOADING);
                emptyLayout.setVisibility(View.GONE);
            }
            requestProductList(promId, "" + (pageIndex * pageSize),
                    "" + pageSize, filterParams.getCategoryId(), filterParams.getFilterKey(), filterParams.getBrandFilters(),filterParams.getPriceSort(), filterParams.getAmountSort(), requestBrand);
        }
    }

    private void requestProductList(String style, String offset, String limit, String categoryId,
                                    String filterKey, ArrayList brandFilters, String priceSort, String amountSort, Boolean fetchBrand) {
        // Set before the call so that a second tap or scroll cannot start a parallel request.
        requesting = true;
	        CategoryModule2.getInstance()
	                .getProductListByProm(handler, style,
	                offset, limit, categoryId, filterKey, brandFilters,
	                priceSort, amountSort, fetchBrand,skuId);
    }

    @Override
    public void onCartAction(String eventFrom, int[] start_location, OrderItem orderItem, int quantity) {
        // A quantity of 2 only shows a toast saying the cart quantity exceeds stock, and the cart
        // is not changed.
        if (quantity == 2) {
            showShortToast("该商品购物车数量大于库存数量");
        } else {
            if (orderItem != null) {
                // Sale type "3" (after trimming) opens the detail page and "0" adds straight to
                // the cart. Any other type is checked by the server for logged-in users, who ask
                // for cartQuantity + 1 (so 2 if one is already in the cart); logged-out users add
                // locally.
                if (orderItem.getSaleType() != null && "3".equals(orderItem.getSaleType().trim())) {
                    openProductDetail(orderItem);
                } else if ("0".equals(orderItem.getSaleType())) {
                    addToCart(eventFrom, start_location, orderItem, quantity);
                } else {
                    if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                        checkSkuPromotion3(orderItem.getSkuId(), ZaltaVanApp.getInstance().getUid(),
                                orderItem.getVersion(), orderItem.getCartQuantity() + 1, orderItem, 1, eventFrom, start_location);
                    } else {
                        addToCart(eventFrom, start_location, orderItem, quantity);
                    }
                }
            }
        }
    }

    public void checkSkuPromotion3(String skuId, String userId, String version, int quantity,
                                   OrderItem orderItem, int skuQuantity, String eventFrom, int[] start_location) {
        // The wait dialog is not dismissed here; the check's reply arrives at handler.
        WaitDialogManager.show(this, false);
        CartModule2.getInstance().checkSkuPromotion(handler, skuId,
                userId, version, quantity, orderItem, skuQuantity, eventFrom, start_location,0);
    }

    public void openProductDetail(OrderItem orderItem) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("SKU_ID", orderItem.getSkuId());
        intent.putExtra("PROD_ID", orderItem.getProductId());
        intent.putExtra("source_page", "fullcut_home_list");
        intent.putExtra("module", "fullcut_home_list");
        intent.putExtra("click_pos", "");
        intent.putExtra("target_val", orderItem.getSkuId());
        startActivity(intent);
    }

    public void traceViewEvent(String source, String module, String clickPos, String targetValue, String relTargetValue) {
        UserModule2.getInstance().viewTrace("8", source, module, clickPos, targetValue, relTargetValue, ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        // Sort and filter taps are ignored while requesting is true. The popups also need their
        // data lists to be non-empty.
        switch (v.getId()) {
            case R.id.amount_re:
                if (requesting) {
                    return;
                }
                // The sort itself is not changed here; the tap is only passed on as message 102
                // (103 for price).
                handler.sendEmptyMessage(102);
                break;
            case R.id.price_re:
                if (requesting) {
                    return;
                }
                handler.sendEmptyMessage(103);
                break;
            case R.id.brand_re:
                if (requesting || brandList == null || brandList.isEmpty()) {
                    return;
                }
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // Places the popup above the tapped cell: window y minus the cell height minus
                // 41dp. With y 600, height 120 and density 3, that is 600 - 120 - 123 = 357.
                location[1] = (int) (location[1] - v.getHeight() - 41 * ZaltaVanApp.density);
                // The popup is built once and reused; each tap refreshes it with the current
                // brandList and filterParams.
                if (brandPopup == null) {
                    brandPopup = new BrandFilterDialog(this, handler, brandList);
                }
                brandPopup.updateBrands(brandList, filterParams);
                brandPopup.showAtPosition(location[0], location[1]);
                break;
            case R.id.list_cart_all:
                startActivity(new Intent(FullcutPromActivity.this, MobileCartActivity.class));
                break;
            case R.id.bootom_cart:
                this.finish();
                break;
            case R.id.sc_re:
                if (requesting || categoryList == null || categoryList.isEmpty()) {
                    return;
                }
                int[] categoryLocation = new int[2];
                v.getLocationInWindow(categoryLocation);
                categoryLocation[1] = (int) (categoryLocation[1] - v.getHeight() - 41 * ZaltaVanApp.density);
                if (categoryPopup == null) {
                    categoryPopup = new FullCutPopup(this, handler, categoryList);
                }
                categoryPopup.setFilter(filterParams);
                categoryPopup.showAt(categoryLocation[0], categoryLocation[1]);
                break;
        }
    }

    /**
     * Sets every OrderItem's cartQuantity to 0, then to the quantity of the first cartItems entry
     * with the same SKU and item type 1. Header entries are skipped. The list is changed in place
     * and the same list is returned.
     */
    public ArrayList bindCartQuantities(ArrayList list) {
        for (Object obj : list) {
            if (obj instanceof OrderItem) {
                String skuId = ((OrderItem) obj).getSkuId();
                ((OrderItem) obj).setCartQuantity(0);
                for (Product2 item : (ArrayList<Product2>) cartItems) {
                    if (skuId != null
                            && item != null
                            && skuId.equals(item.getSkuId()) && item.getItemType() == 1) {
                        ((OrderItem) obj).setCartQuantity(item.getQuantity());
                        break;
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cart is reloaded from local data for the current uid on every resume, so changes
        // made on other screens show up here.
        this.cartGroups.clear();
        this.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        // Must run before bindCartQuantities, because that method reads cartItems.
        collectCartItems();
        ArrayList tempList = new ArrayList();
        // The list is copied out to a temporary list and back, keeping the same contents and the
        // same list object the adapter holds.
        tempList.addAll(bindCartQuantities(productList));
        productList.clear();
        productList.addAll(tempList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        tempList.clear();

        updateCartBadge(cartGroups);
    }

    /**
     * Flat list of Product2 built from cartGroups; addToCart also edits it directly for immediate
     * feedback.
     */
    private ArrayList cartItems = new ArrayList();

    public void collectCartItems() {
        // When cartGroups is null, cartItems keeps its previous contents.
        if (cartGroups != null) {
            cartItems.clear();
            for (Iterator iter = cartGroups.iterator(); iter.hasNext(); ) {
                CartGroup group = (CartGroup) iter.next();
                for (Product2 item : group.getItems()) {
                    cartItems.add(item);
                }
            }
        }
    }

    /**
     * Returns to page 0 with only the two header entries. The first slot holds categoryCode when
     * it is set and a fixed string otherwise, and filterParams stays in the second slot.
     */
    public void resetProductList() {
        pageIndex = 0;
        totalCount = 0;
        productList.clear();
        if (StringUtils.isEmpty(categoryCode)) {
            productList.add("g1_M02_64_D1_ChQXC1myWEGIB_LGAAQT7iXniLoAAAPHQDZLEEABBQG070");
        } else {
            productList.add(categoryCode);
        }
        productList.add(filterParams);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        listEnded = false;
    }

    /**
     * An empty list, or one with only the headers, shows the empty view. Otherwise the footer text
     * depends on the total: with totalCount 45, a size of 42 still offers more, and a size of 47
     * sets listEnded.
     */
    public void refreshListState() {
        if (productList == null || productList.isEmpty()) {
            loadingView.setState(LoadingView.HIDE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Puts the footer's switcher back on its first child, whatever the outcome of the
            // count check.
            moreSwitcher.setDisplayedChild(0);
            if (productList.size() <= 2) {
                loadingView.setState(LoadingView.HIDE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                loadingView.setState(LoadingView.HIDE);
                emptyLayout.setVisibility(View.GONE);
                if (productList.size() >= totalCount) {
                    listEnded = true;
                    moreButton.setText(getString(R.string.list_no_next));
                } else {
                    listEnded = false;
                    moreButton.setText(getResources().getString(R.string.product_list_loadmore));
                }
            }
        }
    }

    private void runCartTask(ArrayList cartItems) {
        CartTask task = new CartTask();
        task.execute(Integer.valueOf(1), cartItems);
    }

    /**
     * A category name longer than 4 characters shows its first 4 plus "...". With no name, the
     * default label is shown.
     */
    public void updateCategoryText() {
        if (filterParams != null) {
            if (!StringUtils.isEmpty(filterParams.getCategoryName())) {
                if (filterParams.getCategoryName().length() > 4) {
                    String conditionA = filterParams.getCategoryName().substring(0, 4) + "...";
                    categoryText.setText(conditionA);
                } else {
                    categoryText.setText(filterParams.getCategoryName());
                }
            } else {
                categoryText.setText("全部分类");
            }
        }
    }

    /**
     * Only the first selected brand is shown, shortened like the category label. The label is
     * highlighted while any brand is selected and reset to the plain label and color otherwise.
     */
    public void updateBrandText() {
        if (filterParams != null && filterParams.getBrandNames() != null && !filterParams.getBrandNames().isEmpty()) {
            String conditionStr;
            if (filterParams.getBrandNames().get(0).length() > 4) {
                conditionStr = filterParams.getBrandNames().get(0).substring(0, 4) + "...";
                brandText.setText(conditionStr);
            } else {
                brandText.setText((CharSequence) filterParams.getBrandNames().get(0));
            }
            brandText.setTextColor(getResources().getColor(R.color.detial_main_color));
        } else {
            brandText.setText("品牌");
            brandText.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * "5" and "6" pick the two arrow images. Any other non-empty value highlights the text but
     * leaves the arrow as it was. The adapter is notified because filterParams is also shown as a
     * list row.
     */
    public void updateAmountSort() {
        if (!StringUtils.isEmpty(filterParams.getAmountSort())) {
            if ("5".equals(filterParams.getAmountSort())) {
                amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow1);
            } else if ("6".equals(filterParams.getAmountSort())) {
                amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow2);
            }
            amountText.setTextColor(getResources().getColor(R.color.detial_main_color));
        } else {
            amountText.setTextColor(getResources().getColor(R.color.black));
            amountArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same pattern as updateAmountSort, with "1" and "0" picking the arrows.
     */
    public void updatePriceSort() {
        if (!StringUtils.isEmpty(filterParams.getPriceSort())) {
            if ("1".equals(filterParams.getPriceSort())) {
                priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow1);
            } else if ("0".equals(filterParams.getPriceSort())) {
                priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow2);
            }
            priceText.setTextColor(getResources().getColor(R.color.detial_main_color));
        } else {
            priceText.setTextColor(getResources().getColor(R.color.black));
            priceArrowImage.setBackgroundResource(R.drawable.up_down_arrow);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The cart list request is given cartGroups, and its reply goes to handler.
     */
    private void loadCartList() {
        CartModule2.getInstance().getCartList(cartGroups, handler, null);
    }

    /**
     * Updates cartItems locally first and then tells the server. Only an existing entry with item
     * type 1 counts as the same SKU.
     */
    public void addToCart(String eventFrom, int[] start_location, OrderItem orderItem, int quantity) {

        Product2 product = new Product2();
        product.setSkuId(orderItem.getSkuId());
        product.setChangeQuantity(quantity);
        product.setItemType(1L);

        int pos = -1;
        for (int i = 0; i < cartItems.size(); i++) {
            Product2 item = (Product2) cartItems.get(i);
            if (item.getSkuId().equals(product.getSkuId()) && item.getItemType() == 1) {
                pos = i;
                break;
            }
        }
        boolean delete = false;
        if (pos != -1) {
            // A quantity of 0 removes the item. A delete request goes out first, then CartTask op
            // 4 runs if the item has no cartItemId, or op 2 with a group carrying that id if it
            // has one. The delete flag skips the final sync.
            if (quantity == 0) {
                ArrayList tempList = new ArrayList();
                tempList.add(cartItems.get(pos));
                removeCartItems(tempList, null);
                CartGroup tempGroup = new CartGroup();
                tempGroup.setCartId(((Product2) cartItems.get(pos)).getCartItemId());
                tempGroup.setItems(tempList);

                ArrayList tempGroups = new ArrayList();
                tempGroups.add(tempGroup);
                if (StringUtils.isEmpty(((Product2) cartItems.get(pos)).getCartItemId())) {
                    deleteCartItem(product.getSkuId(), product.getItemType());
                } else {
                    submitCartItems(tempGroups);
                }
                cartItems.remove(pos);
                delete = true;
            } else {
                // The new quantity is added to the old one (3 + 1 = 4, or 3 + (-1) = 2), and the
                // item moves to the front of cartItems.
                int num = ((Product2) cartItems.get(pos)).getQuantity();
                product.setQuantity(num + quantity);
                cartItems.remove(pos);
                cartItems.add(0, product);
            }
        } else {
            // A SKU not yet in the cart always starts at quantity 1, whatever quantity was passed
            // in.
            product.setQuantity(1);
            cartItems.add(product);
        }
        // The badge is the sum of all quantities in cartItems; it is hidden when the sum is 0,
        // while the cart button stays visible.
        int cartnum = 0;
        for (Product2 item : (ArrayList<Product2>) cartItems) {
            cartnum = cartnum + item.getQuantity();
        }
        cartAllLayout.setVisibility(View.VISIBLE);
        if (cartnum > 0) {
            cartNumText.setVisibility(View.VISIBLE);
            cartNumText.setText("" + cartnum);
        } else
            cartNumText.setVisibility(View.GONE);

        ArrayList tempList = new ArrayList();
        tempList.addAll(bindCartQuantities(productList));
        productList.clear();
        productList.addAll(tempList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        tempList.clear();

        // The fly animation runs only when the caller gave both a start point and an event source.
        if (start_location != null && eventFrom != null) {
            showFlyAnimation(eventFrom, start_location);
        }//添加到购物车动画
        // Replaces cartGroups with a single group wrapping cartItems, then asks the server for the
        // cart list.
        if (cartItems != null && cartItems.size() > 0 && !delete) {
            cartGroups.clear();
            CartGroup tempGroup11 = new CartGroup();
            tempGroup11.setItems(cartItems);
            cartGroups.add(tempGroup11);
            loadCartList();
        }
    }

    private void showFlyAnimation(String eventFrom, int[] start_location) {
        // A new overlay layer is added to the decor view on every animation.
        flyLayer = null;
        flyLayer = createFlyLayer();
        int[] end_location = new int[2];//这是用来存储动画结束位置的X、Y坐标
        cartImage.getLocationInWindow(end_location);
        // 计算位移
        end_location[1] = end_location[1] - cartImage.getHeight() / 2;
        AddToCartAnimator.getInstance().startFlyAnimation(this, flyLayer, eventFrom, start_location, end_location, cartAllLayout);
    }

    /**
     * Builds a transparent full-size LinearLayout on top of the decor view so the flying image can
     * cross all other views.
     */
    private LinearLayout createFlyLayer() {
        // 获取decorView
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // 创建一个嵌套布局
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundResource(android.R.color.transparent);
        // 把动画层添加到decorView
        decorView.addView(layout);
        return layout;
    }

    /**
     * Adds up item quantities across all groups. The total goes to MainActivity's badge when that
     * instance exists, and always to this screen's own badge.
     */
    void updateCartBadge(ArrayList cartGroups) {
        int cartnum = 0;
        for (Iterator iter = cartGroups.iterator(); iter.hasNext(); ) {
            CartGroup group = (CartGroup) iter.next();
            for (Product2 item : group.getItems()) {
                cartnum = cartnum + item.getQuantity();
            }
        }
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(cartnum);
        }
        cartAllLayout.setVisibility(View.VISIBLE);
        if (cartnum > 0) {
            cartNumText.setVisibility(View.VISIBLE);
            cartNumText.setText("" + cartnum);
        } else {
            cartNumText.setVisibility(View.GONE);
        }
    }

    /**
     * The delete request is sent through CartModule2, and its reply goes to handler.
     */
    private void removeCartItems(ArrayList cartItems, ArrayList deleteItems) {
        CartModule2.getInstance().delCartItem(handler, cartItems);
    }

    /**
     * Runs CartTask with op code 2 and the given group list.
     */
    private void submitCartItems(ArrayList group) {
        CartTask task = new CartTask();
        task.execute(Integer.valueOf(2), group);
    }

    /**
     * Runs CartTask with op code 4 and the SKU, with the type boxed as a Long.
     */
    private void deleteCartItem(String skuId, long type) {
        CartTask task = new CartTask();
        task.execute(Integer.valueOf(4), skuId, Long.valueOf(type));
    }

    /**
     * Clears the brand selections and both sorts in filterParams and refreshes their labels. The
     * category is left as it was, and no reload is started.
     */
    public void resetFilters() {
        if (filterParams.getBrandFilters() != null)
            filterParams.getBrandFilters().clear();
        if (filterParams.getBrandNames() != null)
            filterParams.getBrandNames().clear();
        filterParams.setAmountSort(null);
        filterParams.setPriceSort(null);
        updateBrandText();
        updateAmountSort();
        this.updatePriceSort();
    }
}
