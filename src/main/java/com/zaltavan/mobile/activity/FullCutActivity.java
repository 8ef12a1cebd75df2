/*
 * Shows the products of one spend-threshold promotion and pages them from the server, filtered by
 * category and brand and sorted by price or amount. A bottom bar shows how many items are chosen,
 * their subtotal and how far that is from the promotion's threshold. The promotion and a list of
 * SKUs to exclude arrive in the launching intent. onCreate wires the views and asks for the first
 * page, and network results come back through uiHandler. onResume reloads the stored cart, copies
 * cart quantities onto the listed products and recomputes the bar. Cart taps go through
 * onCartAction. When the page closes, the SKUs that were touched are handed back to the caller.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CartActionCallback;
import com.zaltavan.mobile.adapter.ProductListAdapter;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Comment;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.PromotionDiscount;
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
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 商品列表页
 * 
 */
public class FullCutActivity extends BaseActivity implements View.OnClickListener, CartActionCallback {
    private ActionBarView actionBar;
    private RelativeLayout cartLayout;
    private LinearLayout filterLayout;
    private TextView cartText;
    private TextView cartCountText;
    private TextView cartTotalText;
    private TextView noSelectText;
    private TextView fullDiscountText;
    private TextView remainText;
    private TextView reduceText;
    private TextView canReduceText;
    ImageView categoryArrow;
    ImageView brandArrow;
    private ImageView amountArrow;
    private ImageView priceArrow;
    private TextView categoryText;
    private TextView brandText;
    private TextView amountText;
    private TextView priceText;
    private LinearLayout cartButton;
    private RelativeLayout categoryFilter;

    RelativeLayout emptyLayout;

    private RelativeLayout brandFilter;
    private RelativeLayout priceFilter;
    private RelativeLayout amountFilter;
    private PinnedSectionListView listView;
    private View moreView; // 查看更多
    ViewSwitcher moreSwitcher;

    Button moreButton;
    LoadingView loadingView;
    ProductListAdapter adapter;
    private FullCutPopup categoryPopup; // 分类选择弹出窗
    private BrandFilterDialog brandPopup; // 品牌弹出窗
   
    /**
     * Set only when promotionDetail carries a non-empty id. While it stays empty, loadProducts
     * returns without sending any request.
     */
    private String promotionId;
    
    /**
     * Read from the "promotionDetail" extra. It supplies the promotion id and the start and end
     * times shown in the header.
     */
    Comment promotionDetail;
    /**
     * Read from the "promotionDiscount" extra. It holds the threshold (fullAmount) and the amount
     * taken off (discountAmount), and the summary bar is only updated when it is non-null.
     */
    PromotionDiscount promotionDiscount;
    /**
     * Replaced in onCreate by the "sku_no_select" string list from the intent. SKUs in this list
     * are left out of the count and subtotal, and markSkuRemoved takes entries out of it.
     */
    ArrayList selectedSkus=new ArrayList();
    /**
     * Page length sent with every request. The offset sent is pageIndex * pageSize.
     */
    private int pageSize = 20;
    int pageIndex = 0;

    // 过滤器数据源
    ArrayList<StoreCategory> categoryList = new ArrayList<StoreCategory>();
    ArrayList<Favorite> brandList = new ArrayList<Favorite>();
    ArrayList<OrderItem> productList = new ArrayList<OrderItem>();
    /**
     * Holds the category, brand ids and names, price sort and amount sort. The current values go
     * out with every product request.
     */
    BrandFilter filter = new BrandFilter();
    ImageLoader imageLoader = ImageLoader.getInstance();
    AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
    /**
     * Set back to 0 by resetProductList. refreshProductList compares the number of loaded products
     * against it.
     */
    int totalCount = 0;
    private TextView promText;
    private TextView timeText;
    /**
     * Passed to every network call and popup, so their results are delivered back to this activity
     * on the UI thread.
     */
    private Handler uiHandler = new FullCutHandler(this);
    Boolean hasMore = false;
    /**
     * Set true as each product request is sent. While it is true, loadProducts and every filter
     * tap return early.
     */
    Boolean loading = false;
    
    /**
     * Refilled from the local data manager in onResume. addToCart replaces its contents with a
     * single group before sending it in loadCartList.
     */
    ArrayList cartGroups = new ArrayList();
    /**
     * Flat list of the cart lines from every group in cartGroups, rebuilt by buildCartItems. Both
     * totals methods and addToCart read from it.
     */
    private ArrayList cartItems=new ArrayList();
    /**
     * Each SKU added through addToCart appears here once. finish returns the list to the caller.
     */
    private ArrayList removedSkus=new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_cut_layout);
        // The intent extras are read before any view is set up, because showPromotionInfo and
        // loadProducts both depend on promotionId and promotionDetail.
        if (getIntent() != null) {
            promotionDetail = (Comment) getIntent().getSerializableExtra("promotionDetail");
            promotionDiscount = (PromotionDiscount) getIntent().getSerializableExtra("promotionDiscount");
            if (promotionDetail!=null&&!StringUtils.isEmpty(promotionDetail.getPromotionId())) {
                promotionId = promotionDetail.getPromotionId();
            }
            selectedSkus = getIntent().getStringArrayListExtra("sku_no_select");
        }
        // 自定义actionbar
        initActionBar();
        // initListView must run before showPromotionInfo and loadProducts. It looks up promText,
        // timeText, loadingView and emptyLayout, and those two calls use them.
        initListView();
        initFilterViews();
        initReceiver();
        showPromotionInfo();
        // Requests page 0 with the current filter. The rows are filled once the result arrives
        // through uiHandler.
        loadProducts(true);
        this.sendViewTrace("shopping_cart", "activity", promotionId, "", "goods_cart");
    }

    /**
     * Writes nothing unless the promotion has an id and a discount is present. In that case the
     * header text stays as the layout defines it.
     */
    private void showPromotionInfo() {
        if (promotionDetail != null && !StringUtils.isEmpty(promotionDetail.getPromotionId())) {
            if (promotionDiscount != null) {
                promText.setText("促销活动：满" + StringUtils.formatPrice(promotionDiscount.getFullAmount()) + "减"
                        + StringUtils.formatPrice(promotionDiscount.getDiscountAmount()));
                // A non-empty real start time overrides the planned start time. The end time
                // always comes from getEndTime.
                String startTime = promotionDetail.getStartTime();
                if (!StringUtils.isEmpty(promotionDetail.getRealStartTime())) {
                    startTime = promotionDetail.getRealStartTime();
                }
                timeText.setText("促销时间：" + startTime + "~" + promotionDetail.getEndTime());
            }
        }
    }

    private void initListView() {
        listView = (PinnedSectionListView) findViewById(R.id.list_view);
        // listview 的查看更多布局
        moreView = LayoutInflater.from(this).inflate(R.layout.productlist_moredata, null);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to show.
        listView.addFooterView(moreView);
        moreSwitcher = (ViewSwitcher) moreView.findViewById(R.id.product_more_switch);
        moreButton = (Button) moreView.findViewById(R.id.product_more_button);
        promText = (TextView) findViewById(R.id.fullcut_prom);
        timeText = (TextView) findViewById(R.id.fullcut_time);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setReloadListener(new FullCutLoadingListener(this));
        // productList is handed to the adapter. This class only clears and refills that list,
        // never reassigns it, before calling notifyDataSetChanged.
        adapter = new ProductListAdapter(this, productList, uiHandler, imageLoader, displayListener, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FullCutItemClickListener(this));
        listView.setOnScrollListener(new FullCutScrollListener(this));
        emptyLayout=(RelativeLayout) findViewById(R.id.fullcut_empty);
    }

    // actionbar 布局
    private void initActionBar() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        TextViewAction titleAction = new TextViewAction(this);
        titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        titleAction.setActionText("限时满减促销");
        actionBar.addActionForMiddle(titleAction);

        TextViewAction back = new TextViewAction(this);
        back.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        // The back and share actions delegate to helper classes that receive this activity.
        back.setPerformAction(new FullCutBackAction(this));
        back.setDrawableLeft(R.drawable.back);
        back.setActionTextSize(14);
        back.setActionText(getResources().getString(R.string.back));
        back.setMargin(0, 0, 0, 0);
        actionBar.addActionForLeft(back);

        TextViewAction share = new TextViewAction(this);
        share.setActionTextColor(getResources().getColor(R.color.title_button_text_color));

        share.setPerformAction(new FullCutShareAction(this));

        share.setActionText("分享");
        share.setActionTextSize(14);
        actionBar.addActionForRight(share);
    }

   

    /**
     * Looks up the bottom cart bar. Two of its views take clicks: bootom_cart_li opens the
     * promotion cart dialog activity and bootom_cart closes this page. refreshCartSummary needs
     * these lookups done before it runs, which onCreate ensures ahead of onResume.
     */
    public void initReceiver() {
        cartButton = (LinearLayout) findViewById(R.id.bootom_cart_li);
        cartButton.setOnClickListener(this);
        cartLayout = (RelativeLayout) findViewById(R.id.bootom_cart_re);
        cartText = (TextView) findViewById(R.id.bootom_cart);
        cartText.setOnClickListener(this);
        cartCountText = (TextView) findViewById(R.id.bootom_cart_num);
        cartTotalText = (TextView) findViewById(R.id.bootom_cart_total);
        noSelectText=(TextView) findViewById(R.id.cart_noselect_txt);
        fullDiscountText=(TextView) findViewById(R.id.cart_yiman);
        reduceText=(TextView) findViewById(R.id.cart_lijian);
        remainText=(TextView)findViewById(R.id.cart_haicha);
        canReduceText=(TextView) findViewById(R.id.cart_kejian);

    }

    /**
     * Each of the four filter headers sends its click to onClick, which works out the action from
     * the view id.
     */
    public void initFilterViews() {
        filterLayout = (LinearLayout) findViewById(R.id.filter_bran);
        categoryArrow = (ImageView) findViewById(R.id.sc_img);
        brandArrow = (ImageView) findViewById(R.id.brand_img);
        amountArrow = (ImageView) findViewById(R.id.ammout_img);
        priceArrow = (ImageView) findViewById(R.id.price_img);
        categoryText = (TextView) findViewById(R.id.sc_id);
        brandText = (TextView) findViewById(R.id.brand_id);
        amountText = (TextView) findViewById(R.id.ammout_txt);
        priceText = (TextView) findViewById(R.id.price_txt);
        categoryFilter = (RelativeLayout) findViewById(R.id.sc_re);
        brandFilter = (RelativeLayout) findViewById(R.id.brand_re);
        priceFilter = (RelativeLayout) findViewById(R.id.price_re);
        amountFilter = (RelativeLayout) findViewById(R.id.amount_re);
        categoryFilter.setOnClickListener(this);
        brandFilter.setOnClickListener(this);
        priceFilter.setOnClickListener(this);
        amountFilter.setOnClickListener(this);

    }

    /**
     * 根据商品列表刷新空布局和查看更多按钮
     */
    public void refreshProductList() {
        // A null or empty list hides the loading view and shows the empty layout instead of the
        // list footer state.
        if (productList == null || productList.isEmpty()) {
            loadingView.setState(LoadingView.HIDE);
            // 显示空的布局
           emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // 切换布局
            moreSwitcher.setDisplayedChild(0);
            if (productList.size() == 0) {
                loadingView.setState(LoadingView.HIDE);
                // 显示空的布局
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                loadingView.setState(LoadingView.HIDE);
                emptyLayout.setVisibility(View.GONE);
                // 显示是否还有更多数据
                if (productList.size() >= totalCount) {
                    hasMore = true;
                    moreButton.setText(getString(R.string.list_no_next));
                } else {
                    hasMore = false;
                    moreButton.setText(getResources().getString(R.string.product_list_loadmore));
                }
               
            }
        }
    }

    @Override
    public void onCartAction(String skuId, int[] position, OrderItem item, int action) {
        // Action code 2 only shows the over-stock toast. No request is made.
        if (action == 2) {
            showShortToast("该商品购物车数量大于库存数量");
            return;
        } else {
            if (item != null) {

                // Items of type "3" are not added to the cart. A tap on one opens its detail page
                // instead, and the surrounding spaces in the type value are trimmed before it is
                // compared.
                if (item.getType() != null && "3".equals(item.getType().trim())) {
                    openProductDetail(item);
                } else {
                    // When isLoggedOut() is false, the server checks the SKU against the promotion
                    // before it is added. Otherwise the cart is merged locally in addToCart.
                    if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                        // 验证商品
                        checkSkuPromotion2(item.getSkuId(), ZaltaVanApp.getInstance().getUid(), item.getPayType(),
                                item.getCartQuantity() + 1, item, action);
                    } else {
                        // 加入购物车
                        addToCart(null, null, item, action);

                    }
                }

            }
        }
    }

    /**
     * The wait dialog is shown before the request; the result comes back through uiHandler.
     */
    public void checkSkuPromotion2(String skuId, String userId, String payType, int buyNum, OrderItem item, int action) {
        WaitDialogManager.show(this, false);
        CartModule2.getInstance().checkSkuPromotion(uiHandler, skuId, userId, payType, buyNum, item, action, "", null,
                0);

    }

    /**
     * Marks a load as in progress before the request goes out, so repeated taps or scrolls cannot
     * start a second request. Paging and sort values are all passed as strings.
     */
    private void loadProductsByPromotion(String subjectId, String pageIndex, String pageSize, String categoryId,
            String orderField, ArrayList brands, String price, String amount, Boolean b) {
        loading=true;
        CategoryModule2.getInstance().getProductListByProm(uiHandler, subjectId, pageIndex, pageSize, categoryId,
                orderField, brands, price, amount, b, null);
    }
   

    @Override
    protected void onResume() {
        super.onResume();
        // The old list is emptied before it is replaced by the stored cart for the current user
        // id.
        cartGroups.clear();
        cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
        buildCartItems();
        //计算满减
        ArrayList selectedItems=new ArrayList();
        // The merge updates productList in place and returns that same list. Copying it into
        // selectedItems first is what lets productList be cleared and refilled without losing its
        // rows.
        selectedItems.addAll(mergeSelectedQuantities(productList,cartGroups));
        productList.clear();
        productList.addAll(selectedItems);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        selectedItems.clear();
        // Runs after the quantities are merged, so the bottom bar reflects the cart as it is on
        // return.
        refreshCartSummary();
    }

    /**
     * Clears cartItems before filling it, so calling this again does not duplicate lines. If
     * cartGroups is null, cartItems keeps its previous contents.
     */
    public void buildCartItems() {
        if (cartGroups != null) {
            cartItems.clear();
            for (Object obj : cartGroups) {
                CartGroup group = (CartGroup) obj;
                ArrayList items = group.getItems();
                for (Object a : items) {
                    cartItems.add(a);
                }

            }
        }

    }

    /**
     * Builds a type-1 cart line for the item's SKU with buy number num, merges it into a copy of
     * cartItems, and sends the result as the whole cart. The skuId and position arguments are not
     * read.
     */
    public void addToCart(String skuId,int[] position,OrderItem item,int num) {
        Product2 cartLine = new Product2();
        cartLine.setSkuId(item.getSkuId());
        cartLine.setBuyNum(num);
        cartLine.setItemType(1L);
        // Recording the SKU here also removes it from selectedSkus, so from now on it counts
        // toward this page's totals.
        markSkuRemoved(item.getSkuId());
        
        int index=-1;
        ArrayList itemList=new ArrayList();
        // The search and the reordering work on a copy, so cartItems itself is left unchanged
        // until the cart list is reloaded.
        itemList.addAll(cartItems);
        for( int i=0;i<itemList.size();i++){
            Product2 p2=(Product2) itemList.get(i);
            // Only a line with the same SKU and item type 1 counts as a match. A line of another
            // type for the same SKU is left where it is.
            if(p2.getSkuId().equals(cartLine.getSkuId())&&p2.getItemType()==1){
                index=i;
                break;
            }
        }
        
        // On a match, the new line takes the old quantity plus num and moves to the front. For
        // example, an existing quantity of 2 with num 1 gives a front line of quantity 3. With no
        // match, the line is appended with quantity 1.
        if (index!= -1) {
            Product2 existingLine = (Product2) itemList.get(index);
            cartLine.setQuantity(existingLine.getQuantity() + num);
            itemList.remove(index);
            itemList.add(0,cartLine);
        } else {
            cartLine.setQuantity(1);
            itemList.add(cartLine);
        }
        if(itemList!=null&&itemList.size()>0){
            // The cart is collapsed into one group holding the merged list before loadCartList
            // sends cartGroups.
            cartGroups.clear();
            CartGroup group = new CartGroup();
            group.setItems(itemList);
            cartGroups.add(group);
            loadCartList();
        }
        itemList.clear();
    }

    /**
     * Mutates selectedList in place and returns that same list. Every item's cart quantity is first
     * reset to 0. It is then set from the first cart item with the same SKU whose item type is not
     * 2 and whose promotion id equals this page's. Items with no such cart entry end up at 0.
     */
    public  ArrayList mergeSelectedQuantities(ArrayList selectedList, ArrayList serverList) {
        for (Object obj : selectedList) {
            OrderItem item = (OrderItem) obj;
            String skuId = item.getSkuId();
            item.setCartQuantity(0);
            for (Object o : cartItems) {
                Product2 product = (Product2) o;
                if (skuId != null && product != null && skuId.equals(product.getSkuId())&&product.getItemType()!=2&&product.getPromotion()!=null&&!StringUtils.isEmpty(product.getPromotion().getPromotionId())&& promotionDetail != null) {
                     String subjectId= product.getPromotion().getPromotionId();
                    if(subjectId.equals(promotionDetail.getPromotionId())){
                        item.setCartQuantity(product.getQuantity());
                        break;
                    }
                }
            }
        }
        return selectedList;
    }
    
    /**
     * Recomputes the bottom bar. Products on this page with a cart quantity above 0 are counted,
     * along with cart lines of this promotion that are not on the page as selected. SKUs in
     * selectedSkus are skipped in both sources.
     */
    public void refreshCartSummary(){
        
        ArrayList productsIds=new ArrayList();
        ArrayList selectedProducts=new ArrayList();
        // Step one keeps the listed products whose merged cart quantity is positive.
        for(Object obj : productList){
            OrderItem product=(OrderItem) obj;
            if(product.getCartQuantity()>0){
                selectedProducts.add(product);
            }
        }
        ArrayList selectedOtherProducts=new ArrayList();
        // Step two drops excluded SKUs and records the remaining SKU ids in productsIds for the
        // duplicate check further down.
        for(Object obj : selectedProducts){
            Boolean found=false;
            OrderItem item=(OrderItem) obj;
            for (Object selectedSku : selectedSkus) {
                String str = (String) selectedSku;
                if(str.equals(item.getSkuId())){
                    found=true;
                    break;
                }
            }
            if(!found){
                selectedOtherProducts.add(item);
                productsIds.add(item.getSkuId());
            }
        }
        
        //计算购物车是否有商品
        ArrayList serverItems=new ArrayList();
        // Step three keeps cart lines tagged with this page's promotion id. If promotionId is
        // empty, no cart line qualifies.
        for(Object obj : cartItems){
            Product2 pro2=(Product2) obj;
            if(pro2.getPromotion()!=null&&!StringUtils.isEmpty(promotionId)){
                if(promotionId.equals(pro2.getPromotion().getPromotionId())){
                    serverItems.add(pro2);
                }
            }
        }
        ArrayList serverSelectItems=new ArrayList();
        for(Object p1: serverItems){
            Product2 p2=(Product2) p1;
            Boolean found=false;
            for (Object s : selectedSkus) {
                String str = (String) s;
                if(str.equals(p2.getSkuId())){
                    found=true;
                    break;
                }
            }
            if(!found){
                serverSelectItems.add(p2);
            }
            
        }      
       
        
        ArrayList finalServerItems=new ArrayList();
        // Cart lines whose SKU was already counted from the page are dropped, so a product
        // appearing in both sources is counted once.
        for(Object b: serverSelectItems){
            Product2 b2=(Product2) b;
            Boolean found=false;
            for (Object a : productsIds) {
                String str = (String) a;
                if(str.equals(b2.getSkuId())){
                    found=true;
                    break;
                }
            }
            if(!found){
                finalServerItems.add(b2);
            }
        }
        
        //计算购物车购物满减
       
        int count=0;
        double totalPrice=0;
        for(Object obj: selectedOtherProducts){
            OrderItem item=(OrderItem) obj;
            // A positive promotion price wins over the regular price. For example, price 30,
            // promotion price 25 and quantity 2 add 50. A promotion price of 0 or NaN falls back
            // to 30 × 2 = 60.
            if(!Double.isNaN(item.getPromotionPrice())&&item.getPromotionPrice()>0){
                totalPrice+=item.getPromotionPrice()*item.getCartQuantity();
            }else{
                totalPrice+=item.getPrice()*item.getCartQuantity();
            }
            count+=item.getCartQuantity();
        }
        
        for(Object o2: finalServerItems){
            Product2 pro2=(Product2) o2;
            count+=pro2.getQuantity();
            // Cart lines not on the page are always charged at their regular price.
            totalPrice+=pro2.getPrice()*pro2.getQuantity();
        }
        
        cartCountText.setText(count+"件");
        cartTotalText.setText("小计："+StringUtils.formatPrice(totalPrice));
        // The bar shows one of three states: the threshold is reached, nothing is selected (total
        // exactly 0), or an amount is still missing.
        if(promotionDiscount!=null){
            if(totalPrice>=promotionDiscount.getFullAmount()){
                noSelectText.setVisibility(View.GONE);
                remainText.setVisibility(View.GONE);
                canReduceText.setVisibility(View.GONE);
                fullDiscountText.setVisibility(View.VISIBLE);
                reduceText.setVisibility(View.VISIBLE);
                StringBuilder sb=new StringBuilder();
                sb.append("已购满").append("<font color='#ff4400'>"+getString(R.string.cart_rmb)+StringUtils.formatPrice(promotionDiscount.getFullAmount())+"</font>");
                sb.append("   立减").append("<font color='#ff4400'>"+getString(R.string.cart_rmb)+StringUtils.formatPrice(promotionDiscount.getDiscountAmount()));
                Spanned retval=Html.fromHtml(sb.toString());
                fullDiscountText.setText(retval);
                reduceText.setVisibility(View.GONE);
                
            }else if(totalPrice==0){
                noSelectText.setText("限时促销:满"+StringUtils.formatPrice(promotionDiscount.getFullAmount())+"减"+StringUtils.formatPrice(promotionDiscount.getDiscountAmount())+" 快去抢购吧~");
                noSelectText.setVisibility(View.VISIBLE);
                remainText.setVisibility(View.GONE);
                canReduceText.setVisibility(View.GONE);
                fullDiscountText.setVisibility(View.GONE);
                reduceText.setVisibility(View.GONE);
                
            }else{
                noSelectText.setVisibility(View.GONE);
                remainText.setVisibility(View.VISIBLE);
                canReduceText.setVisibility(View.VISIBLE);
                StringBuilder sb=new StringBuilder();
                // The missing amount is threshold minus total. For example, a threshold of 100
                // with a total of 90 shows 10 still needed, next to the discount that can be
                // taken.
                sb.append("还差").append("<font color='#ff4400'>"+getString(R.string.cart_rmb)+StringUtils.formatPrice(promotionDiscount.getFullAmount()-totalPrice)+"</font>");
                sb.append("   可减").append("<font color='#ff4400'>"+getString(R.string.cart_rmb)+StringUtils.formatPrice(promotionDiscount.getDiscountAmount()));
                Spanned retval=Html.fromHtml(sb.toString());
                remainText.setText(retval);
                canReduceText.setVisibility(View.GONE);
                fullDiscountText.setVisibility(View.GONE);
                reduceText.setVisibility(View.GONE);
            }
        }
        
        // These are local lists, emptied once the texts have been set.
        productsIds.clear();
        selectedProducts.clear();
        selectedOtherProducts.clear();
        serverItems.clear();
        finalServerItems.clear();
        serverSelectItems.clear();
        
      
    }
    
    /**
     * Shows a wait dialog that cannot be cancelled, then sends cartGroups. The reply is delivered
     * to uiHandler.
     */
    private void loadCartList() {
        // 获取购物车列表
        WaitDialogManager.show(FullCutActivity.this, false);
        CartModule2.getInstance().getCartList(cartGroups, uiHandler, null);
    }
    
    /**
     * The detail page receives the SKU id under "SKU_ID" and the product id under "PROD_ID".
     */
    public void openProductDetail(OrderItem item) {
        Intent intent = new Intent(FullCutActivity.this, ProductDetailActivity.class);
        intent.putExtra("SKU_ID", item.getSkuId());
        intent.putExtra("PROD_ID", item.getProductId());
        startActivity(intent);
    }
    
    /**
     * A new CartTask is made on each call and run with 1 and the given list.
     */
    void submitSkus(ArrayList results) {
        CartTask task = new CartTask();
        task.execute(1,results);
    }

    /**
     * Puts paging back at offset 0 and empties the rows. It must run before loadProducts whenever
     * a sort changes, so the first page is fetched again and the loading view shows over the empty
     * list.
     */
    public void resetProductList() {
        pageIndex = 0;
        totalCount = 0;
        productList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        hasMore = false;
    }

    /**
     * 获取商品列表
     */
    public void loadProducts(Boolean ssb) {
        // 正在加载不进行操作
        if (loading||StringUtils.isEmpty(promotionId)) {
            return;
        }
        // The full-screen loading view appears only when no rows are loaded yet. Loading further
        // pages keeps the current rows on screen.
        if (productList.size() <= 0) {
            // 切换布局
            loadingView.setState(LoadingView.LOADING);
            emptyLayout.setVisibility(View.GONE);
        }
        // The offset is sent as a number of items, not a page number. For example, pageIndex 2
        // with pageSize 20 sends "40".
        loadProductsByPromotion(promotionId, "" + pageIndex * pageSize, "" + pageSize, filter.getCategoryId(),
                filter.getOrderField(), filter.getBrandIds(), filter.getPriceSort(), filter.getAmountSort(), ssb);
    }

    // 重置过滤条件
    public void resetFilters() {
        // Clears the brand choices and both sort orders, then redraws those three headers. The
        // category choice is kept.
        if (filter.getBrandIds() != null) {
            filter.getBrandIds().clear();
        }
        if (filter.getBrandNames() != null) {
            filter.getBrandNames().clear();
        }

        filter.setAmountSort(null);
        filter.setPriceSort(null);
        updateBrandView();
        updateAmountView();
        updatePriceView();
    }

    public void updateCategoryText() {
        if (filter != null) {
            if (!StringUtils.isEmpty(filter.getCategoryName())) {
                // Names longer than four characters are cut to their first four, followed by
                // "...". A six-character name shows four characters plus the ellipsis.
                if (filter.getCategoryName().length() > 4) {
                    String cn = filter.getCategoryName().substring(0, 4) + "...";
                    categoryText.setText(cn);
                } else {
                    categoryText.setText(filter.getCategoryName());
                }

            } else {
                categoryText.setText("全部分类");
            }
        }
    }

    /**
     * Only the first selected brand name is shown, shortened the same way as the category. The
     * arrow is red while brands are selected and gray otherwise, and points down when the filter
     * is collapsed.
     */
    public void updateBrandView() {
        if (filter != null && filter.getBrandNames() != null && !filter.getBrandNames().isEmpty()) {
            if (filter.getBrandNames().get(0).length() > 4) {
                String bn = filter.getBrandNames().get(0).substring(0, 4) + "...";
                brandText.setText(bn);
            } else {
                brandText.setText((CharSequence) filter.getBrandNames().get(0));
            }
            brandText.setTextColor(getResources().getColor(R.color.detial_main_color));
            if (filter != null) {
                if (filter.isCollapsed()) {
                    brandArrow.setBackgroundResource(R.drawable.arrow_down_red);
                } else {
                    brandArrow.setBackgroundResource(R.drawable.arrow_up_red);
                }
            }
        } else {
            brandText.setText("品牌");
            brandText.setTextColor(getResources().getColor(R.color.black));
            if (filter != null) {
                if (filter.isCollapsed()) {
                    brandArrow.setBackgroundResource(R.drawable.down_gray);
                } else {
                    brandArrow.setBackgroundResource(R.drawable.arrow_up_gray);
                }
            }

        }
    }

    public void updateAmountView() {
        // "5" and "6" select the two arrow images, and any non-empty value turns the label to the
        // highlight color. With no sort set, the label goes black and the arrow goes neutral.
        if (!StringUtils.isEmpty(filter.getAmountSort())) {
            if ("5".equals(filter.getAmountSort())) {
                amountArrow.setBackgroundResource(R.drawable.up_down_arrow1);
            } else if ("6".equals(filter.getAmountSort())) {
                amountArrow.setBackgroundResource(R.drawable.up_down_arrow2);
            }
            amountText.setTextColor(getResources().getColor(R.color.detial_main_color));
        } else {
            amountText.setTextColor(getResources().getColor(R.color.black));
            amountArrow.setBackgroundResource(R.drawable.up_down_arrow);
        }
    }

    public void updatePriceView() {
        // "1" and "0" select the two arrow images, the same way as updateAmountView does for its
        // values.
        if (!StringUtils.isEmpty(filter.getPriceSort())) {
            if ("1".equals(filter.getPriceSort())) {
                priceArrow.setBackgroundResource(R.drawable.up_down_arrow1);
            } else if ("0".equals(filter.getPriceSort())) {
                priceArrow.setBackgroundResource(R.drawable.up_down_arrow2);
            }
            priceText.setTextColor(getResources().getColor(R.color.detial_main_color));
        } else {
            priceText.setTextColor(getResources().getColor(R.color.black));
            priceArrow.setBackgroundResource(R.drawable.up_down_arrow);
        }
    }

    @Override
    public void onClick(View v) {
        // Receives the tapped view's position in the window, which is used to place the category
        // and brand popups.
        int[] location = new int[2];
        switch (v.getId()) {
        case R.id.sc_re:
            // 判断加载数据未完成不操作
            if (loading||categoryList == null || categoryList.isEmpty()) {
                return;
            }
            // 获取控件距离屏幕顶点的距离
            v.getLocationInWindow(location);
            // The popup's y is moved up by the view's height plus 41 density-scaled pixels. For
            // example, y 300, height 80 and density 2 give 300 − 80 − 82 = 138.
            location[1] = (int) (location[1] - v.getHeight() - 41 * ZaltaVanApp.density);
            // The popup is created on first use and reused after that. It receives the current
            // filter each time it opens.
            if (categoryPopup == null) {
                categoryPopup = new FullCutPopup(FullCutActivity.this, uiHandler, categoryList);
            }
            categoryPopup.setFilter(filter);
            categoryPopup.showAt(location[0], location[1]);
            break;
        case R.id.brand_re:
            if (loading||brandList == null || brandList.isEmpty()) {
                return;
            }
            // 获取控件距离屏幕顶点的距离
            v.getLocationInWindow(location);
            location[1] = (int) (location[1] - v.getHeight() - 41 * ZaltaVanApp.density);
            if (brandPopup == null) {
                brandPopup = new BrandFilterDialog(FullCutActivity.this, uiHandler, brandList);
            }
            // The brand popup is also reused, and it receives the current brand list and filter
            // before each display.
            brandPopup.updateBrands(brandList, filter);
            brandPopup.showAtPosition(location[0], location[1]);
            break;
        case R.id.price_re:
            if (loading) {
                return;
            }
            // The price sort cycles through empty → "1" → "0" → "1". Choosing it clears the amount
            // sort, because only one sort is sent at a time.
            if (StringUtils.isEmpty(filter.getPriceSort())) {
                filter.setPriceSort("1");
                priceArrow.setBackgroundResource(R.drawable.up_down_arrow1);
            } else if ("0".equals(filter.getPriceSort())) {
                filter.setPriceSort("1");
                priceArrow.setBackgroundResource(R.drawable.up_down_arrow1);
            } else if ("1".equals(filter.getPriceSort())) {
                filter.setPriceSort("0");
                priceArrow.setBackgroundResource(R.drawable.up_down_arrow2);
            }
            filter.setAmountSort(null);
            amountArrow.setBackgroundResource(R.drawable.up_down_arrow);
            // The list is reset before the reload, so the request starts at offset 0 with the new
            // sort.
            resetProductList();
            loadProducts(false);
            loadingView.setState(LoadingView.LOADING);
            break;
        case R.id.amount_re:
            if (loading) {
                return;
            }
            // The amount sort cycles through empty → "6" → "5" → "6", and choosing it clears the
            // price sort.
            if (StringUtils.isEmpty(filter.getAmountSort())) {
                filter.setAmountSort("6");
                amountArrow.setBackgroundResource(R.drawable.up_down_arrow2);
            } else if ("6".equals(filter.getAmountSort())) {
                filter.setAmountSort("5");
                amountArrow.setBackgroundResource(R.drawable.up_down_arrow1);
            } else if ("5".equals(filter.getAmountSort())) {
                filter.setAmountSort("6");
                amountArrow.setBackgroundResource(R.drawable.up_down_arrow2);
            }

            filter.setPriceSort(null);
            priceArrow.setBackgroundResource(R.drawable.up_down_arrow);

            resetProductList();
            loadProducts(false);
            loadingView.setState(LoadingView.LOADING);
            break;
        case R.id.bootom_cart:
            finish();
            break;
        case R.id.bootom_cart_li:
            // Opens the promotion cart dialog with the selected items from getSelectedItems and
            // the promotion objects. The selected list is passed as a Serializable extra.
            Intent intent=new Intent(FullCutActivity.this,FullcutDlgActivity.class);
            intent.putExtra("select_list", getSelectedItems());
            intent.putExtra("promotionDetail", promotionDetail);
            intent.putExtra("discountVo", promotionDiscount);
            startActivity(intent);
            overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
            break;

        default:
            break;
        }
    }
    
    /**
     * Builds the same selection as refreshCartSummary, but returns the items themselves. The
     * result mixes OrderItem rows from this page with Product2 cart lines of this promotion that
     * are not on the page. SKUs in selectedSkus are left out of both.
     */
    public ArrayList getSelectedItems(){
        ArrayList result=new ArrayList();
       
        ArrayList selectedProducts=new ArrayList();
        if(productList!=null&&!productList.isEmpty()){
            for(Object obj : productList){
                OrderItem product=(OrderItem) obj;
                if(product.getCartQuantity()>0){
                    selectedProducts.add(product);
                }
            }
        }
        
        ArrayList selectedOtherProducts=new ArrayList();
        for(Object obj : selectedProducts){
            Boolean found=false;
            OrderItem item=(OrderItem) obj;
            for (Object selectedSku : selectedSkus) {
                String str = (String) selectedSku;
                if(str.equals(item.getSkuId())){
                    found=true;
                    break;
                }
            }
            if(!found){
                selectedOtherProducts.add(item);
            }
        }
        
        
        selectedProducts.clear();
        //计算购物车是否有商品
        ArrayList serverItems=new ArrayList();
        if(cartItems!=null&&!cartItems.isEmpty()){
            for(Object obj : cartItems){
                Product2 pro2=(Product2) obj;
                if(pro2.getPromotion()!=null&&promotionDetail!=null&&!StringUtils.isEmpty(promotionDetail.getPromotionId())){
                    if(promotionDetail.getPromotionId().equals(pro2.getPromotion().getPromotionId())){
                        serverItems.add(pro2);
                    }
                }
            }
        }
        
        ArrayList serverSelectItems=new ArrayList();
      for(Object p1: serverItems){
          Product2 p2=(Product2) p1;
          Boolean found=false;
          //判断服务器存储的购物车商品数据商品id是否存在与已经选中的类表中
            for (Object s : selectedSkus) {
                String str = (String) s;
               
                if(!StringUtils.isEmpty(str)&&str.equals(p2.getSkuId())){
                    found=true;
                    break;
                }
            }
            if(!found){
                serverSelectItems.add(p2);
            }
      }      
      
      serverItems.clear();
      ArrayList finalServerItems=new ArrayList();
      // Unlike refreshCartSummary, a cart line of item type 2 counts as unmatched here. Such a
      // line is kept even when its SKU is also among the page items.
      for(Object b: serverSelectItems){
          Product2 b2=(Product2) b;
          Boolean found=false;
          for (Object a : selectedOtherProducts) {
              if(a instanceof OrderItem){
                  if(!StringUtils.isEmpty(((OrderItem)a).getSkuId()))
                      if(((OrderItem)a).getSkuId().equals(b2.getSkuId())&&b2.getItemType()!=2){
                          found=true;
                          break;
                      }
              }
          }
          if(!found){
              finalServerItems.add(b2);
          }
      }
      serverSelectItems.clear();
      result.addAll(selectedOtherProducts);
      result.addAll(finalServerItems);
        return result;
        
    }
    
    @Override
    public void finish() {
        Intent intent=new Intent();
        intent.putExtra("select_list", removedSkus);
        setResult(66, intent);
        super.finish();
    }
    /**
     * An empty SKU is ignored. Otherwise the SKU is added to removedSkus if it is not already
     * there, and its first entry in selectedSkus is removed so it is no longer excluded from the
     * totals.
     */
    public void markSkuRemoved(String skuId) {
       if(!StringUtils.isEmpty(skuId)){
           Boolean found=false;
           for (Object temp : removedSkus) {
               String str = (String) temp;
               if(!StringUtils.isEmpty(str)&&str.equals(skuId)){
                   found=true;
                   break;
               }
           }
           if(!found){
               removedSkus.add(skuId);
           }
           //删除已经选中的商品
           int index=selectedSkus.indexOf(skuId);
           if(index!=-1){
               selectedSkus.remove(index);
           }
       }
    }
    /**
     * Sends a view trace with the fixed value "8", the current user id and the current time
     * formatted to the second.
     */
    public void sendViewTrace(String _refer, String _b2, String _gid, String _bd2, String remark) {
        UserModule2.getInstance().viewTrace("8", _refer, _b2, _gid, _bd2, remark, ZaltaVanApp.getInstance().getUid(),
                DateUtil.formatSecondTime(System.currentTimeMillis()));

    }
    
}
