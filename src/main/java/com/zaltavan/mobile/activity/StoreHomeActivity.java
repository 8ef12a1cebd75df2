/*
 * Shows a store's home page as a list. Its header holds the store logo, name, rating stars, a
 * promotion line, a grid of window products and a row of recommended products, and its footer is a
 * "more" control for paging. onCreate reads the store either as a serialized ProductDetail3 extra
 * or as separate id, name and logo extras; when the object is present, it takes precedence both
 * for display and for the id sent to the server. Product pages are requested through CommandCenter
 * with an item offset and a page size of 10, and the response goes to a StoreDataListener built
 * around this activity. The adapter, handler and click listeners also receive this activity and
 * share its list fields. onDestroy clears pending handler messages and cancels queued requests.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.StoreAdapter;
import com.zaltavan.mobile.model.PriceQuote;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.RatingBar;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StoreHomeActivity extends Activity {

    TextView backText;
    private TextView nameText;
    private ImageView logoImage;
    private RatingBar creditBar;
    private LinearLayout recommendLayout;
    private TextView activeText;
    private GridLayout windowGrid;
    private RelativeLayout closeLayout;
    private TextView statusText;
    private ImageView closeIcon;
    private TextView closeNameText;
    private LinearLayout storeChooseLayout;
    ImageView chooseIcon;

    /**
     * Only the first eight entries are drawn, by fillWindowItems.
     */
    ArrayList windowItems = new ArrayList();
    /**
     * Only the first ten entries are drawn, by fillRecommendItems.
     */
    ArrayList recommendItems = new ArrayList();

    private LoadingView loadingView;

    PopupWindow popupWindow;
    private ListView listView;

    private View headView;
    private View moreDataView;
    Button moreButton;
    ViewSwitcher moreSwitcher;

    /**
     * This text is formatted into the store_action string; when it is empty or the literal "null",
     * the promotion line is hidden instead.
     */
    String activeAction;

    String storeId;
    String storeName;
    String logoUrl;
    String nickname;

    /**
     * Its size is the offset that loadMore sends for the next page, and groupProducts splits it
     * into rows of two.
     */
    ArrayList moreItems = new ArrayList();

    ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imageListener = new AnimateFirstDisplayListener();

    /**
     * StoreAdapter is given this same list object, so items added to it reach the adapter without
     * handing over a new list.
     */
    ArrayList productList = new ArrayList();

    private DisplayImageOptions logoOptions;
    private DisplayImageOptions itemOptions;

    Boolean hasMore = false;
    Boolean loading = false;

    /**
     * When the intent carries this object, its name, brand and id are used in place of the
     * separate STORE_* extras.
     */
    ProductDetail3 storeInfo = null;

    int pageOffset = 0;

    /**
     * onDestroy clears all pending messages on this handler.
     */
    Handler handler = new StoreHomeHandler(this);

    StoreAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_layout);
        storeInfo = (ProductDetail3) getIntent().getSerializableExtra("stroreInfoVo");
        storeId = getIntent().getStringExtra("STORE_ID");
        storeName = getIntent().getStringExtra("STORE_NAME");
        logoUrl = getIntent().getStringExtra("LogoUrl");
        nickname = getIntent().getStringExtra("NICKNAME");

        initTopBar();
        initViews();
        initLoading();
    }

    /**
     * Pairs moreItems into rows of at most two. For five items the rows are [0,1], [2,3], [4]: at
     * i = 2, item 4 is added, n = 5 sets end, the single-item row is kept, and the loop stops. For
     * four items, i = 2 finds n = 4 out of range at once, so the empty row is dropped. An empty
     * list returns an empty result.
     */
    final ArrayList groupProducts() {
        ArrayList result = new ArrayList();

        Boolean end = false;
        for (int i = 0; i < moreItems.size(); i++) {
            ArrayList rowData = new ArrayList();
            for (int n = i * 2; n < i * 2 + 2; n++) {
                if (n >= moreItems.size()) {
                    end = true;
                    break;
                }
                rowData.add(moreItems.get(n));
            }
            if (rowData.size() > 0) {
                result.add(rowData);
            }
            if (end) {
                break;
            }
        }
        return result;
    }

    public void bindStoreInfo() {
        // The literal string "null" counts as missing, as do null and empty. storeInfo itself must
        // be non-null when this is called.
        if (storeInfo.getBrand() != null && !"".equals(storeInfo.getBrand()) && !"null".equals(storeInfo.getBrand())) {
            imageLoader.displayImage(ResourceModule.getResourceMinZoom(storeInfo.getBrand(), 150, 150), logoImage, logoOptions);
        }
        if (!"null".equals(storeInfo.getName()) && storeInfo.getName() != null && !"".equals(storeInfo.getName())) {
            nameText.setText(storeInfo.getName());
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // The same placeholder covers loading, empty uri and failure. resetViewBeforeLoading
        // clears a reused image view before its new image arrives.
        itemOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_160)
                .showImageForEmptyUri(R.drawable.imageload_160)
                .showImageOnFail(R.drawable.imageload_160)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

        // Header and footer are inflated without a parent and attached to the list below, before
        // setAdapter is called, which older platforms require for header and footer views.
        headView = LayoutInflater.from(this).inflate(R.layout.store_head_layout, null);
        windowGrid = (GridLayout) headView.findViewById(R.id.store_window);
        recommendLayout = (LinearLayout) headView.findViewById(R.id.store_rec);
        logoImage = (ImageView) headView.findViewById(R.id.store_logo);
        nameText = (TextView) headView.findViewById(R.id.store_name);
        creditBar = (RatingBar) headView.findViewById(R.id.store_credit);
        activeText = (TextView) headView.findViewById(R.id.store_active);

        moreDataView = LayoutInflater.from(this).inflate(R.layout.productlist_moredata, null);
        moreSwitcher = (ViewSwitcher) moreDataView.findViewById(R.id.product_more_switch);
        moreButton = (Button) moreDataView.findViewById(R.id.product_more_button);

        initPopupWindow();

        logoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.store_logo)
                .showImageForEmptyUri(R.drawable.store_logo)
                .showImageOnFail(R.drawable.store_logo)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        if (storeInfo != null) {
            if (storeInfo.getBrand() != null && !"".equals(storeInfo.getBrand()) && !"null".equals(storeInfo.getBrand())) {
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(storeInfo.getBrand(), 150, 150), logoImage, logoOptions);
            }
            if (!"null".equals(storeInfo.getName()) && storeInfo.getName() != null && !"".equals(storeInfo.getName())) {
                nameText.setText(storeInfo.getName());
            }
        } else {
            // This branch runs only without a storeInfo object, so the name and logo come from the
            // plain intent extras.
            storeId = getIntent().getStringExtra("STORE_ID");
            storeName = getIntent().getStringExtra("STORE_NAME");
            if (logoUrl != null && !"".equals(logoUrl) && !"".equals(logoUrl)) {
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(logoUrl, 150, 150), logoImage, logoOptions);
            }
            if (storeName != null && !"".equals(storeName)) {
                nameText.setText(storeName);
            }
        }

        // The bar always starts at five stars with a rating of 1; nothing in this class changes it
        // later.
        creditBar.setStarCount(5);
        creditBar.setIndicator(true);
        creditBar.setRating(1);
        creditBar.setStarDrawable(R.drawable.store_grade);
        creditBar.invalidate();

        listView = (ListView) findViewById(R.id.store_list);
        listView.addHeaderView(headView);
        listView.addFooterView(moreDataView);

        listAdapter = new StoreAdapter(this, handler, productList, imageLoader, imageListener);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new StoreScrollListener(this));

         // The button runs a listener that holds this activity, so paging logic can call back into
         // loadMore.
         moreButton.setOnClickListener(new StoreLoadMoreClickListener(this));

        closeLayout = (RelativeLayout) findViewById(R.id.store_close);
        closeIcon = (ImageView) findViewById(R.id.store_close_id);
        closeNameText = (TextView) findViewById(R.id.store_close_name);
        statusText = (TextView) findViewById(R.id.store_status);

        // The wait dialog is shown before the first page request. If neither storeInfo nor
        // STORE_ID gives an id, no request is sent.
        WaitDialogManager.show(this);
        if (storeInfo != null) {
            if (storeInfo.getId() != null && !"".equals(storeInfo.getId())) {
                // The first page uses offset "0" and page size "10", the same size that loadMore
                // uses.
                requestStoreProducts(storeInfo.getId(), String.valueOf(0), "10");
            }
        } else if (storeId != null && !"".equals(storeId)) {
            requestStoreProducts(storeId, String.valueOf(0), "10");
        }
    }

    /**
     * Shows the footer switcher's second child while the next page loads; updateLoadState and
     * handleState switch it back to child 0. The offset sent is the number of items already held,
     * so after 20 items the request is offset "20", size "10".
     */
    final void loadMore() {
        moreSwitcher.setDisplayedChild(1);
        hasMore = true;
        if (storeInfo != null) {
            if (storeInfo.getId() != null && !"".equals(storeInfo.getId())) {
                requestStoreProducts(storeInfo.getId(), String.valueOf(moreItems.size()), "10");
            }
        } else if (storeId != null && !"".equals(storeId)) {
            requestStoreProducts(storeId, String.valueOf(moreItems.size()), "10");
        }
    }

    /**
     * The three arguments go to the server as strings in this order. A CommandException from
     * execute is only printed, so no callback runs and the loading state stays as it was.
     */
    final void requestStoreProducts(String id, String page, String pageSize) {
        ApiRequest request = ApiRequest.create("/Zaltavan/ICategoryModule/getTheShopByStoreId", id,page,pageSize);
        request.setCallback(new StoreDataListener(this));

        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException ex) {
            ex.printStackTrace();
        }
    }

    private void initTopBar() {
        backText = (TextView) findViewById(R.id.back);
        chooseIcon = (ImageView) findViewById(R.id.product_choose_tv);
        storeChooseLayout = (LinearLayout) findViewById(R.id.store_choose);

         backText.setOnClickListener(new StoreBackClickListener(this));
         storeChooseLayout.setOnClickListener(new StoreHomeProductChooseListener(this));
    }

    /**
     * The popup is focusable, and it has a background drawable so that touches outside it and the
     * back key can dismiss it. The local storeInfo view hides the field of the same name inside
     * this method.
     */
    public void initPopupWindow() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.store_pop_window, null);
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout storeInfo = (LinearLayout) popupWindowView.findViewById(R.id.store_info);
        LinearLayout storeHome = (LinearLayout) popupWindowView.findViewById(R.id.store_home);

         storeInfo.setOnClickListener(new StoreIntroductionOpenListener(this));
         storeHome.setOnClickListener(new StoreHomeBackToMainListener(this));
    }

    private void initLoading(){
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // The reload listener lets the no-network view trigger a new product request.
        loadingView.setReloadListener(new StoreHomeLoadProductsListener(this));
    }

    /**
     * A non-null error switches to the no-network view and hides the list. Success hides the
     * loading view, shows the list and returns the footer to its button.
     */
    void updateLoadState(CommandException error){
        if (null != error) {
            loadingView.setState(LoadingView.NO_NETWORK);
            listView.setVisibility(View.GONE);
        } else {
            loadingView.setState(LoadingView.HIDE);
            listView.setVisibility(View.VISIBLE);
            moreSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * States 1 and 2 hide the closed-store panel and show the list or the no-network view. States
     * 3 and 4 show that panel in place of the list and differ only in its status text. Any other
     * value changes nothing.
     */
    void handleState(int state){
        switch (state) {
            case 1:
                listView.setVisibility(View.VISIBLE);
                moreSwitcher.setDisplayedChild(0);
                loadingView.setState(LoadingView.HIDE);
                closeLayout.setVisibility(View.GONE);
                break;
            case 2:
                loadingView.setState(LoadingView.NO_NETWORK);
                listView.setVisibility(View.GONE);
                closeLayout.setVisibility(View.GONE);
                break;
            case 3:
                closeLayout.setVisibility(View.VISIBLE);
                updateCloseView(3);
                listView.setVisibility(View.GONE);
                loadingView.setState(LoadingView.HIDE);
                break;
            case 4:
                closeLayout.setVisibility(View.VISIBLE);
                updateCloseView(4);
                listView.setVisibility(View.GONE);
                loadingView.setState(LoadingView.HIDE);
                break;
        }
    }

    /**
     * Only state 3 selects store_close; every other value shows store_null. The icon size scales
     * with density, so a density of 2 requests 120 by 120.
     */
    private void updateCloseView(int state){
        if (state == 3) {
            statusText.setText(getString(R.string.store_close));
        } else {
            statusText.setText(getString(R.string.store_null));
        }
        if (storeInfo != null) {
            if (storeInfo.getBrand() != null && !"".equals(storeInfo.getBrand())  && !"null".equals(storeInfo.getBrand())) {
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(storeInfo.getBrand(), (int) (60 * ZaltaVanApp.density), (int) (60 * ZaltaVanApp.density)), closeIcon, logoOptions);
            }
            if (!"null".equals(storeInfo.getName()) && storeInfo.getName() != null && !"".equals(storeInfo.getName())) {
                closeNameText.setText(storeInfo.getName());
            }
        } else {
            if (logoUrl != null && !"".equals(logoUrl) && !"".equals(logoUrl)) {
                imageLoader.displayImage(ResourceModule.getResourceMinZoom(logoUrl, (int) (60 * ZaltaVanApp.density), (int) (60 * ZaltaVanApp.density)), closeIcon, logoOptions);
            }
            if (storeName != null && !"".equals(storeName)) {
                closeNameText.setText(storeName);
            }
        }
    }

    /**
     * Both fill methods add new views without removing ones already in the header.
     */
    public void refreshViews() {
        fillWindowItems();
        fillRecommendItems();
    }

    public void fillWindowItems() {
        if (StringUtils.isEmpty(activeAction) || "null".equals(activeAction)) {
            activeText.setVisibility(View.GONE);
        } else {
            activeText.setText(String.format(getString(R.string.store_action), activeAction));
        }
        int count = windowItems.size() > 8 ? 8 : windowItems.size();
        for (int i = 0; i < count; i++) {
            PriceQuote item = (PriceQuote) windowItems.get(i);
            View storeWindowItemView = LayoutInflater.from(this).inflate(R.layout.store_window_item, null);
            ImageView storeWindowItemImage = (ImageView) storeWindowItemView.findViewById(R.id.store_window_image);
            TextView storeWindowItemPrice = (TextView) storeWindowItemView.findViewById(R.id.store_window_price);
            TextView storeWindowItemNo = (TextView) storeWindowItemView.findViewById(R.id.store_window_no);

            // Two cells share a row, with 15 dp subtracted for spacing. For example, a 1080 px
            // screen at density 3 gives cells of (1080 - 45) / 2 = 517 px.
            int width = (int)((ZaltaVanApp.getInstance().getScreenWidth() - 15* ZaltaVanApp.density) / 2);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Even indexes start a row with no left margin; odd ones get 5 dp to separate the
            // pair.
            if (i % 2 == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = (int)(5 * ZaltaVanApp.density);
            }
            layoutParams.bottomMargin =(int) (15 * ZaltaVanApp.density);
            storeWindowItemView.setLayoutParams(layoutParams);

            // The image is square and narrower than its cell; with the same screen it is (1080 -
            // 150) / 2 = 465 px on each side.
            int width1 = (int)((ZaltaVanApp.getInstance().getScreenWidth() - 50*ZaltaVanApp.density) / 2);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width1, width1);
            fl.gravity = Gravity.CENTER_HORIZONTAL;
            storeWindowItemImage.setLayoutParams(fl);

            windowGrid.addView(storeWindowItemView);

            storeWindowItemView.setOnClickListener(new StoreItemClickListener(this, item));
            if (item.getLabel() != null && !"".equals(item.getLabel()) && !"null".equals(item.getLabel())) {
                // Labels that start with "http" get size parameters appended to the url directly;
                // any other label is resolved through ResourceModule at 150 by 150.
                if (item.getLabel().startsWith("http")) {
                    String path = item.getLabel() + "&op=s1_w" + 150 + "_h" + 150;
                    if (item.getLabel() != null)
                        imageLoader.displayImage(path, storeWindowItemImage, itemOptions, imageListener);
                } else {
                    imageLoader.displayImage(ResourceModule.getResourceMinZoom(item.getLabel(), 150, 150), storeWindowItemImage, itemOptions, imageListener);
                }
            }
            // A zero amount leaves the price view as the layout defines it.
            if (item.getAmount() != 0)
                storeWindowItemPrice.setText(getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(item.getAmount()));
            // Items are numbered from 1 in list order.
            storeWindowItemNo.setText(String.format(getString(R.string.store_no), (i + 1) + ""));
        }
    }

    public void fillRecommendItems() {
        int count = recommendItems.size() > 10 ? 10 : recommendItems.size();
        for (int i = 0; i < count; i++) {
            PriceQuote item = (PriceQuote) recommendItems.get(i);
            View storeRecommendItemView = LayoutInflater.from(this).inflate(R.layout.store_recommend_item, null);
            ImageView storeRecommendItemImage = (ImageView) storeRecommendItemView.findViewById(R.id.store_rec_img);
            TextView storeRecommendItemPrice = (TextView) storeRecommendItemView.findViewById(R.id.store_rec_price);

            // About two and a half items fit across the screen; with a 1080 px screen at density
            // 3, each square is (1080 - 150) / 2.5 = 372 px, with a 10 dp (30 px) left margin.
            int width = (int) ((ZaltaVanApp.getInstance().getScreenWidth() - 50 * ZaltaVanApp.density) / 2.5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.leftMargin = (int)(10 * ZaltaVanApp.density);
            storeRecommendItemView.setLayoutParams(layoutParams);

            recommendLayout.addView(storeRecommendItemView);

            storeRecommendItemView.setOnClickListener(new StoreItemButtonListener(this, item));
            if (item.getLabel() != null && !"".equals(item.getLabel()) && !"null".equals(item.getLabel())) {
                if (item.getLabel().startsWith("http")) {
                    String path = item.getLabel() + "&op=s1_w" + 150 + "_h" + 150;
                    if (item.getLabel() != null)
                        imageLoader.displayImage(path, storeRecommendItemImage, itemOptions, imageListener);
                } else {
                    imageLoader.displayImage(ResourceModule.getResourceMinZoom(item.getLabel(), 150, 150), storeRecommendItemImage, itemOptions, imageListener);
                }
            }
            if (item.getAmount() != 0)
                storeRecommendItemPrice.setText(getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(item.getAmount()));
        }
    }

    public void openProductDetail(String skuId) {
        // The product screen gets the SKU through the "SKU_ID" extra.
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("SKU_ID", skuId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The StatService calls are paired, with onResume here and onPause below, so page time is
        // counted only while the screen is in front.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        if (handler != null){
            // Passing null removes every pending callback and message, so none is delivered after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        // Cancels the queued requests whose tag is the application instance.
        ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());
        super.onDestroy();
    }
}
