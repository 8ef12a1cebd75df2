/*
 * Shows the shopping cart as a pinned-section list with a delivery-address header and a settlement
 * bar, and turns taps, dialogs and activity results into cart requests. Cart groups live in
 * cartItems and the flattened list rows live in displayItems, and the application object and the
 * adapter share both lists. Methods change product and group flags in cartItems, then rebuild
 * displayItems in place and notify the adapter. Network work goes through CartModule2, CartTask,
 * CartAddressTask and ApiRequest, and results come back through the handler or through callback
 * objects that hold this fragment. onActivityCreated must run before any method that touches
 * views, and settle checks the address, points and stock before it loads orders or sends the user
 * to log in.
 */
package com.zaltavan.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.BaseFragmentActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.ProductListActivity;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.SwitchState;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartAddressTask;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PinnedSectionListView;
import com.zaltavan.util.refresh.PullToRefreshListView;
import com.zaltavan.util.refresh.UpdateHandle;
import com.zaltavan.util.volley.TimeoutError;
import com.zaltavan.util.volley.VolleyError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the DeleteListener for the delete dialog (onResult, onCancel) and as the pull-to-refresh
 * UpdateHandle (onUpdate), so both kinds of events land in this fragment.
 */
public class CartFragment extends BaseFragment implements com.zaltavan.mobile.ui.DeleteListener, UpdateHandle {

    /**
     * Serves as the log tag and also as the key under which onActivityCreated saves the last
     * update time.
     */
    private final String tag = "CartFragment";
    /**
     * Holds cart groups, each owning its product list, and is the source for check states, totals,
     * badge counts and display rows. onActivityCreated swaps in the list held by the application
     * object.
     */
    ArrayList<CartGroup> cartItems = new ArrayList<>();
    /**
     * 显示的购物车数据项
     */
    ArrayList<Object> displayItems = new ArrayList<>();
    ArrayList<Product2> selectedItems = new ArrayList<>();
    ImageLoader cartSource = ImageLoader.getInstance();

    /**
     * Receives results from CartModule2 and the dialogs, plus messages this class posts itself,
     * such as what 0 with arg1 2 after a reload, or an empty what 2 after a deletion. onDestroy
     * clears its queue.
     */
    protected Handler handler = new CartHandler(this);

    RelativeLayout cartLayout;
    PinnedSectionListView pinnedList;
    private ActionBarView actionBar;
    private View addressHeaderView;
    private TextView receiverText;
    private TextView phoneText;
    private TextView addressDetailTxt;
    private TextView addressDetailText;
    private TextView emptyAddressText;
    private TextView addressTagText;
    private TextView genderText;
    private TextView addressTipText;
    private TextView bottomAddressText;
    LinearLayout deliveryLayout;
    private RelativeLayout addressLayout;
    /**
     * Holds the current delivery address. fetchCartList, loadOrders, settle and the result
     * handlers read its address id. refreshAddress and request codes 101 and 102 replace it.
     */
    com.zaltavan.mobile.model.Coupon2 address;


    private RelativeLayout noDataLayout;
    private Button noDataButton;
    private RelativeLayout haveDataLayout;
    private com.zaltavan.mobile.ui.CartItemDialog clearDialog;

    private ImageView selectAllImage;
    private TextView totalPriceText;
    private RelativeLayout totalLayout;
    private LinearLayout selectAllLayout;
    private Button settlementButton;

    protected int pageFlag;

    LoadingView loadingView;
    protected boolean allChecked;
    private com.zaltavan.mobile.ui.CartNumEditDialog deleteDialog;
    com.zaltavan.mobile.adapter.CartAdapter2 cartAdapter;

    /**
     * Is filled from the "activity" argument. openCategory compares it with "MobileCartActivity"
     * to choose between returning to the main screen and posting straight to its handler.
     */
    private String sourceActivity = "";

    /**
     * Acts as a one-shot switch: onResume sets it when the cart already has items, and the next
     * fetchCartList skips the wait dialog and then resets it to false.
     */
    private boolean skipRefresh;

    public HashMap extras = new HashMap();
    Boolean refreshFlag = true;
    PullToRefreshListView pullRefreshList;

    Boolean shopFlag = true;

    Boolean firstLoadFlag = true;

    float touchDownX, touchDownY, touchLastY;
    // 购物车布局是否已下移显示
    boolean cartShown;
    // 待删除商品
    ArrayList<CartGroup> pendingItems = new ArrayList<>();
    /**
     * Is reused by onResult for the non-buyable or invalid products of one shop. It is cleared
     * first on each use, so it never carries products from an earlier call.
     */
    private ArrayList<Product2> pendingChecked = new ArrayList<>();
    /**
     * pendingProduct and pendingShopId are read by onResult. onCancel clears only pendingProduct;
     * pendingShopId stays as it was.
     */
    Product2 pendingProduct;
    String pendingShopId;
    com.zaltavan.mobile.ui.CartDeleteDialog pendingDialog;

    /**
     * Is read by settle to choose between the login screen and a toast for logged-out users.
     * refreshTotalPrice sums into a local variable of the same name and leaves this field
     * unchanged.
     */
    double totalPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag, "onCreateView");
        // Inflates with a null parent, so layout parameters on the layout's root element are not
        // applied.
        return inflater.inflate(R.layout.cart_fragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(tag, "onActivityCreated");
        // With arguments, the fragment only records which screen opened it. Without arguments, it
        // sends a cart page-view trace.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceActivity = bundle.getString("activity");
        } else {
            traceCartView();
        }

        // Both lists come from ZaltaVanApp, and the adapter keeps these same references. The display
        // list is therefore always rebuilt in place with clear and addAll; a new list object would
        // leave the adapter showing the old one.
        displayItems = ZaltaVanApp.getInstance().completedList;
        cartItems = ZaltaVanApp.getInstance().pendingList;
        // initAddressViews assigns pinnedList and adds the address header. It must run before
        // setAdapter, because the adapter is attached to that list, and older Android versions
        // accept header views only before an adapter is set.
        initAddressViews();
        cartAdapter = new com.zaltavan.mobile.adapter.CartAdapter2(displayItems, cartItems, getActivity(), handler, cartSource);
        pinnedList.setAdapter(cartAdapter);
        initActionBar();
        initSettlementBar();
        initNoDataView();
        refreshAddress();
        // Stores the current time, formatted by the application object, under this fragment's tag.
        ZaltaVanApp.getInstance().saveUpdateTime(tag, ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
    }

    /**
     * 更新购物车数据
     */
    public void loadCartData() {

        // Skips the reload when no city code is configured, and also unless isTablet is true.
        // fetchCartList applies the same two guards.
        if (ZaltaVanApp.getInstance().cityConfig == null || StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityCode())) {
            return;
        }

        if (!ZaltaVanApp.getInstance().isTablet) {
            return;
        }

        // Operation 0 of CartTask, with results handed to a CartUpdateResponseCallback.
        // requestCartCount uses operation 1 and requestCartProducts uses operation 2.
        CartTask ct = new CartTask();
        ct.setCallback(new CartUpdateResponseCallback(this));
        ct.execute(Integer.valueOf(0));
    }

    /**
     * 设置加载视图的重试监听
     */
    public void loadAddress() {
        // Only installs the retry listener on the loading view; no address request starts here.
        loadingView.setReloadListener(new CartRefreshClickListener(this));
    }

    public void onCartLoadError(VolleyError error) {

        // Keeps the list visible unless the cart is empty and the error is a timeout. For example,
        // a timeout with two groups still cached hides the loading view, while a timeout with no
        // groups shows the no-network state and hides the list.
        if (cartItems != null && !cartItems.isEmpty() || !(error instanceof TimeoutError)) {
            loadingView.setState(LoadingView.HIDE);
            pullRefreshList.setVisibility(View.VISIBLE);
            updateCartVisibility();
        } else {
            loadingView.setState(LoadingView.NO_NETWORK);
            pullRefreshList.setVisibility(View.GONE);
        }

    }


    /**
     * 初始化列表及地址头部控件.
     */
    public void initAddressViews() {
        // getView must be non-null here, so this runs only after onCreateView has returned the
        // inflated layout.
        cartLayout = (RelativeLayout) getView().findViewById(R.id.cart_re);
        pullRefreshList = (PullToRefreshListView) getView().findViewById(R.id.cart_list_view);
        pullRefreshList.setCurrentActivityName("CartFragment");
        pinnedList = (PinnedSectionListView) pullRefreshList.getList();
        // Registers this fragment, so a pull gesture calls onUpdate, which refetches the cart.
        pullRefreshList.setmUpdateHandle(this);

        addressHeaderView = LayoutInflater.from(getView().getContext()).inflate(R.layout.cart_address_layout, null);
        pinnedList.addHeaderView(addressHeaderView);

        addressLayout = (RelativeLayout) addressHeaderView.findViewById(R.id.cart_address_re);
        receiverText = (TextView) addressHeaderView.findViewById(R.id.cart_bottom_receive);
        phoneText = (TextView) addressHeaderView.findViewById(R.id.cart_bottom_num);
        addressTipText = (TextView) addressHeaderView.findViewById(R.id.cart_addr_tishi);
        addressDetailText = (TextView) addressHeaderView.findViewById(R.id.cart_bottom_addrress);
        addressDetailTxt = (TextView) addressHeaderView.findViewById(R.id.cart_bottom_addrress_txt);
        emptyAddressText = (TextView) addressHeaderView.findViewById(R.id.cart_address_empty);
        addressTagText = (TextView) addressHeaderView.findViewById(R.id.cart_addrress_label);
        genderText = (TextView) addressHeaderView.findViewById(R.id.cart_gender);
        // These two views are looked up in the fragment layout, not in the header; showAddress
        // writes the bottom address text, and the no-data paths hide the delivery layout.
        bottomAddressText = (TextView) getView().findViewById(R.id.cart_bottom_addr);
        deliveryLayout = (LinearLayout) getView().findViewById(R.id.songzhi_li);

        // Each listener object keeps a reference to this fragment and calls back into its public
        // methods.
        addressLayout.setOnClickListener(new CartAddressClickListener(this));

        pinnedList.setOnItemClickListener(new CartItemClickListener(this));

        pinnedList.setOnItemLongClickListener(new CartItemLongClickListener(this));
        pinnedList.setOnScrollListener(new CartScrollListener(this));
        pinnedList.setOnTouchListener(new CartTouchListener(this));
        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
    }

    /**
     * 购物车布局上移46dp并停留
     */
    public void hideCartLayout() {
        // 46dp is converted to pixels with ZaltaVanApp.density, so at density 2.0 the layout moves
        // up 92 px over 200 ms. Fill-after keeps it in the moved position.
        TranslateAnimation tta = new TranslateAnimation(0, 0, 0, -46 * ZaltaVanApp.density);
        tta.setDuration(200);
        tta.setFillAfter(true);
        // The listener is given this fragment and is notified when the 200 ms upward move ends.
        tta.setAnimationListener(new CartCollapseAnimationListener(this));
        cartLayout.startAnimation(tta);

    }

    /**
     * 购物车布局下移46dp
     */
    public void showCartLayout() {
        // The downward move has no fill-after, so the layout returns to its original position once
        // the animation ends.
        TranslateAnimation tta = new TranslateAnimation(0, 0, 0, 46 * ZaltaVanApp.density);
        tta.setDuration(200);

        // CartAnimationListener is told when the 200 ms downward move ends.
        tta.setAnimationListener(new CartAnimationListener(this));
        cartLayout.startAnimation(tta);
    }

    public void scrollListBy(int y) {

        // ListView.scrollListBy exists only from KitKat (API 19) on. Older versions post a
        // TrackMotionScrollRunnable to the UI thread instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pinnedList.scrollListBy(y);
        } else {
            scrollListOnUiThread(pinnedList, getActivity(), y);
        }
    }

    public void scrollListOnUiThread(final ListView listView, Activity activity, final int y) {
        if (listView != null) {
            // Nothing is posted when the list is null. The activity must be non-null, because
            // runOnUiThread is called on it directly.
            activity.runOnUiThread(new TrackMotionScrollRunnable(this, listView, y));
        }
    }

    /**
     * Calls a method by name on owner, including non-public ones, and returns its result. It
     * returns null when owner is null, when no matching method is found, or when the call fails.
     */
    public Object invokeMethod(Object owner, String methodName, Object[] args, Class[] argsClass) {

        Object result = null;
        if (owner != null) {
            Class cls = owner.getClass();
            Method method = null;
            // getDeclaredMethod sees only methods declared in that exact class, so the search
            // walks up the superclasses and stops before Object. Methods declared only on Object
            // are never found.
            for (; cls != Object.class; cls = cls.getSuperclass()) {
                try {
                    method = cls.getDeclaredMethod(methodName, argsClass);
                    break;
                } catch (NoSuchMethodException e) {
                    // Method 不在当前类定义，继续向上转型
                    continue;
                } catch (SecurityException e) {
                    // 同样继续查找父类
                }
            }
            if (method != null) {
                // 压制Java对访问修饰符的检查
                method.setAccessible(true);

                try {
                    // Each failure prints its stack trace and yields null. An exception thrown
                    // inside the target method also leaves result null.
                    result = method.invoke(owner, args);
                    return result;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return null;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

            }
        }

        return result;
    }

    /**
     * 初始化购物车底部的栏目
     */

    public void initSettlementBar() {
        // Wires the select-all row, the total-price row and the settlement button, then shows a
        // zero total until refreshTotalPrice runs.
        selectAllImage = (ImageView) getView().findViewById(R.id.cart_store_select_all);
        selectAllLayout = (LinearLayout) getView().findViewById(R.id.cart_store_select_layout);
        totalLayout = (RelativeLayout) getView().findViewById(R.id.cart_total_layout);
        totalLayout.setOnClickListener(new CartFragmentClickListener(this));
        selectAllLayout.setOnClickListener(new CartEditClickListener(this));

        totalPriceText = (TextView) getView().findViewById(R.id.cart_store_total_price);
        totalLayout = (RelativeLayout) getView().findViewById(R.id.cart_total_layout);
        settlementButton = (Button) getView().findViewById(R.id.cart_settlement);

        settlementButton.setOnClickListener(new CheckoutClickListener(this));

        String totalPriceLabel = getResources().getString(R.string.cart_total_price);
        // The currency resource, a space and the price formatted by StringUtils are appended to
        // the total label.
        String priceValue = getResources().getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(0.0d);
        String label = totalPriceLabel + priceValue;
        //价格部分标红
        CharSequence styledTotalPrice = StringUtils.highlight(label, totalPriceLabel.length(), label.length(), getResources().getColor
                (R.color.font_color_red));
        totalPriceText.setText(styledTotalPrice);
    }

    public void initActionBar() {

        // Builds a centred title and a left back action. What back does depends on whether the
        // fragment was given arguments.
        actionBar = (ActionBarView) getView().findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        TextViewAction title = new TextViewAction(getActivity());
        title.setActionTextColor(getResources().getColor(R.color.title_text_color));
        title.setActionText(getString(R.string.cart));
        actionBar.addActionForMiddle(title);

        Bundle bundle = getArguments();
        TextViewAction back = new TextViewAction(getActivity());
        back.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
        back.setDrawableLeft(R.drawable.back);
        back.setMargin(10, 0, 0, 0);
        actionBar.addActionForLeft(back);
        // With arguments, back runs CartCloseAction; without them it runs CartHomeAction.
        if (bundle != null) {
            back.setPerformAction(new CartCloseAction(this));
        } else {
            back.setPerformAction(new CartHomeAction(this));
        }
    }

    public void initNoDataView() {
        noDataLayout = (RelativeLayout) getView().findViewById(R.id.cart_no_data);
        noDataButton = (Button) getView().findViewById(R.id.cart_no_data_button);
        haveDataLayout = (RelativeLayout) getView().findViewById(R.id.cart_have_data);
        Bundle bundle = getArguments();
        // The "no data" button is hidden when arguments are present, so its click listener only
        // matters when there are no arguments.
        if (bundle != null) {
            noDataButton.setVisibility(View.GONE);
        }
        noDataButton.setOnClickListener(new CartMessageClickListener(this));
    }

    public void updateCartVisibility() {
        // An empty or null display list shows the empty view and also hides the delivery bar when
        // it exists; otherwise the data view is shown.
        if (displayItems == null || displayItems.isEmpty()) {
            //如果购物车没有数据，显示"no data"
            noDataLayout.setVisibility(View.VISIBLE);
            haveDataLayout.setVisibility(View.GONE);
            if (deliveryLayout != null) {
                deliveryLayout.setVisibility(View.GONE);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            haveDataLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showNoData() {

        // Unlike updateCartVisibility, this always shows the empty state and also hides the
        // loading view.
        loadingView.setState(LoadingView.HIDE);
        noDataLayout.setVisibility(View.VISIBLE);
        haveDataLayout.setVisibility(View.GONE);
        if (deliveryLayout != null) {
            deliveryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 拉取购物车商品
     *
     * @param items
     */
    public void fetchCartList(ArrayList items) {

        // Same city-code and isTablet guards as loadCartData; without them no request is sent and
        // no dialog is shown.
        if (ZaltaVanApp.getInstance().cityConfig == null || StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityCode())) {
            return;
        }

        if (!ZaltaVanApp.getInstance().isTablet) {
            return;
        }

        // The wait dialog is shown unless onResume just set skipRefresh. The flag is reset right
        // after, so only one call skips it.
        if (!skipRefresh) {
            com.zaltavan.mobile.ui.WaitDialogManager.show(this);
        }
        skipRefresh = false;
        // A null address sends a null delivery area id to getCartList.
        String deliveryAreaId = address == null ? null : address.getAddressId();
        CartModule2.getInstance().getCartList(items, handler, deliveryAreaId);
    }


    final void requestCartCount() {
        new CartTask().execute(Integer.valueOf(1), cartItems);
    }

    final void requestCartProducts(ArrayList items) {
        new CartTask().execute(Integer.valueOf(2), items);
    }

    /**
     * 更新购物车数量
     *
     * @param product
     */
    public void updateCartCount2(Product2 product) {
        // Wraps the single product in a list, because CartModule2.updateCartCount takes a list;
        // results return through the handler.
        ArrayList products = new ArrayList();
        products.add(product);
        CartModule2.getInstance().updateCartCount(handler, products);
    }

    @Override
    public void onUpdate() {

        // Pull-to-refresh resends the current cartItems, so the request carries the groups already
        // held locally.
        fetchCartList(cartItems);

    }


    /**
     * 移除选中商品
     *
     * @param items
     */
    public void removeSelectedItems(ArrayList<CartGroup> items, Boolean failed) {

        // Removes each non-empty group's products from the matching group in cartItems, then sends
        // the collected products either as a clear-failed request or as a delete request.
        ArrayList<Product2> deleteItems = new ArrayList<>();

        for (CartGroup cartGroup : items) {
            if (!cartGroup.getProducts().isEmpty()) {

                // indexOf relies on CartGroup equality. Each group passed in must match one in
                // cartItems, because a result of -1 makes get throw.
                int index = cartItems.indexOf(cartGroup);
                cartItems.get(index).getProducts().removeAll(cartGroup.getProducts());
                deleteItems.addAll(cartGroup.getProducts());
            }
        }

        // With failed set, the request goes to clearFailureProducts. Otherwise the delete request
        // is sent and, when anything was collected, the first product's SKU is traced as action 3.
        if (failed) {
            clearFailureProducts(deleteItems);
        } else {

            deleteCartItems(deleteItems, items);

            if (deleteItems != null && deleteItems.size() > 0) {
                traceCartAction(3, deleteItems.get(0).getSkuId());
            }
        }
    }


    /**
     * 清除失效商品
     */
    public void clearFailureProducts(ArrayList deleteItems) {
        com.zaltavan.mobile.ui.WaitDialogManager.show(this);
        // The request sends the whole cartItems list, not the deleteItems argument, and its result
        // comes back through the handler.
        CartModule2.getInstance().clearFailureProduct(handler, cartItems);
    }

    /**
     * 删除商品
     *
     * @param productItems
     */
    private void deleteCartItems(ArrayList<Product2> productItems, ArrayList<CartGroup> groupList) {
        com.zaltavan.mobile.ui.WaitDialogManager.show(this);
        // Sends a delete command for the given products. CartListResponseCallback keeps the group
        // list so that it can act on the response.
        String serviceName = "/Zaltavan/ICartModule/delCartItem";
        ApiRequest request = ApiRequest.create(serviceName, productItems);
        request.setCallback(new CartListResponseCallback(this, groupList));
        try {
            // A CommandException is only printed, so the wait dialog shown above stays open unless
            // something else dismisses it.
            CommandCenter.getInstance().execute(request, false);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载订单页面数据
     *
     * @param items
     */
    public void loadOrders(ArrayList<CartGroup> items) {
        com.zaltavan.mobile.ui.WaitDialogManager.show(this);
        // The order request carries the cart groups, three empty strings, two false flags and the
        // delivery area id, which is null when no address is set.
        String deliveryAreaId = address == null ? null : address.getAddressId();
        String serviceName = "/Zaltavan/ICartModule/getOrders";
        ApiRequest request = ApiRequest.create(serviceName, items, "", "", "", Boolean.valueOf(false), Boolean.valueOf(false),
                deliveryAreaId);
        request.setCallback(new CartDataResponseCallback(this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates the select-all icon, the red total line and the settlement button from the check
     * state of the products in cartItems.
     */
    protected void refreshTotalPrice() {
        int productCount = 0;
        allChecked = true;
        int itemCount = 0;
        // Invalid products are skipped. The scan stops at the first valid product that is
        // unchecked, which clears allChecked, so itemCount counts only the valid products seen
        // before that point.
        outerloop:
        for (int i = 0; i < cartItems.size(); i++) {
            CartGroup cartGroup = cartItems.get(i);
            for (int m = 0; m < cartItems.get(i).getProducts().size(); m++) {
                Product2 product = cartGroup.getProducts().get(m);
                //过滤掉无效商品
                if (product.isValid()) {
                    itemCount++;
                    if (product.isChecked()) {
                        continue;
                    }
                } else {
                    continue;
                }
                allChecked = false;
                break;
            }

            if (!allChecked) {
                break outerloop;
            }
        }

        // Select-all shows as checked only when every valid product is checked and at least one
        // exists; a cart holding only invalid products shows it unchecked.
        if (allChecked && itemCount > 0) {
            selectAllImage.setBackgroundResource(R.drawable.check_selected);

        } else {

            selectAllImage.setBackgroundResource(R.drawable.check_normal);
        }

        // The total and the button are updated only while the fragment is attached, because
        // getResources and getString need an attached fragment.
        if (isAdded()) {
            //更新合计金额
            double totalPrice = 0;
            for (CartGroup cartGroup : cartItems) {
                for (Product2 product : cartGroup.getProducts()) {

                    if (product.isChecked() && product.isValid()) {
                        productCount++;
                        // Only checked, valid products count. For example, 12.5 × 2 plus 3.0 × 1
                        // gives 28.0, and productCount becomes 2.
                        totalPrice += product.getPrice() * product.getCount();
                    }
                }
            }

            String totalPriceLabel = getResources().getString(R.string.cart_total_price);
            String priceValue = getResources().getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(totalPrice);
            String label = totalPriceLabel + priceValue;

            //价格部分标红
            CharSequence styledTotalPrice = StringUtils.highlight(label, totalPriceLabel.length(), label.length(), getResources().getColor
                    (R.color.font_color_red));
            totalPriceText.setText(styledTotalPrice);

            String label2 = getString(R.string.cart_settlement);
            // With a count, the button turns red and reads like "<label>(2)". With none, it shows
            // the plain label on the disabled background.
            if (productCount != 0) {
                settlementButton.setBackgroundResource(R.drawable.red_button_selector);
                StringUtils.setButtonText(settlementButton, label2 + "(" + productCount + ")");
            } else {
                settlementButton.setBackgroundResource(R.drawable.cart_settlement_no);
                StringUtils.setButtonText(settlementButton, label2);
            }
        }
    }


    /**
     * An empty display list is filled directly from cartItems; a non-empty one goes through
     * rebuildDisplayList, which keeps expansion and collapse state.
     */
    public void refreshDisplayItems() {
        if (displayItems != null && displayItems.isEmpty()) {
            displayItems.clear();
            Boolean isShow = false;
            int count = 0;
            for (CartGroup cartGroup : cartItems) {

                // Available groups add a header row followed by their products. Unavailable groups
                // only add their item counts to one collapsed switch row placed at the end.
                if (cartGroup.isAvailable()) {
                    displayItems.add(cartGroup);
                    displayItems.addAll(cartGroup.getProducts());
                } else {
                    isShow = true;//如果是下柜就显示
                    count = count + cartGroup.getItemCount();
                }
            }
            if (isShow) {
                SwitchState ss = new SwitchState();
                ss.setCollapsed(true);
                ss.setCount(count);
                displayItems.add(ss);
            }
        } else {
            rebuildDisplayList();
        }
    }

    /**
     * 显示编辑框
     *
     * @param product
     */
    public void showEditDialog(Product2 product) {
        // Each dialog is created once per fragment with the shared handler, then rebound to the
        // given product every time it is shown.
        if (clearDialog == null) {
            clearDialog = new com.zaltavan.mobile.ui.CartItemDialog(getActivity(), handler);
        }
        clearDialog.bindItem(product);
        clearDialog.show();
    }

    public void showNumDialog(Product2 product) {
        if (deleteDialog == null) {
            deleteDialog = new com.zaltavan.mobile.ui.CartNumEditDialog(getActivity(), handler);
        }
        deleteDialog.bindItem(product);
        deleteDialog.show();
    }

    public void dismissNumDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }


    final void gotoLogin() {
        Intent intent = new Intent(getActivity(), MobileLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Request code 11 is handled in onActivityResult, which refetches the cart after a
        // successful login.
        startActivityForResult(intent, 11);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 comes from gotoLogin. The cart is reloaded from locally stored products only
        // when the result carries flag=true, and the new-user notice shows only if coupon=true as
        // well.
        if (requestCode == 11) {
            if (data != null) {
                Boolean flag = data.getBooleanExtra("flag", false);
                if (flag) {
                    // The list comes from local storage keyed by the user id as a string, then
                    // goes through fetchCartList with its usual guards.
                    ArrayList products = ZaltaVanApp.getDataManager().loadCartList(String.valueOf(ZaltaVanApp.getInstance().getUid()));
                    fetchCartList(products);

                    boolean coupon = data.getBooleanExtra("coupon", false);
                    if (coupon) {
                        ((BaseFragmentActivity) getActivity()).showPendingNotice();
                    }

                }
            }
        } else if (requestCode == 12) {
            if (data != null) {
                //重新加载数据
                ArrayList products = ZaltaVanApp.getDataManager().loadCartList(String.valueOf(ZaltaVanApp.getInstance().getUid()));
                Message message = new Message();
                message.obj = products;
                message.arg1 = 2;
                message.what = 0;
                handler.sendMessage(message);
            }
        } else if (requestCode == 101) {
            if (data != null) {
                // Codes 101 and 102 are handled the same way: show and cache the returned address,
                // request its details, and fetch the cart again for the new delivery area without
                // showing the wait dialog.
                address = (com.zaltavan.mobile.model.Coupon2) data.getSerializableExtra("AddressVo");
                if (address != null) {
                    showAddress(address);
                    //保存当前地址
                    ZaltaVanApp.getInstance().setCurrentPage(address);
                    loadCouponDetail(ZaltaVanApp.getInstance().getUid());

                    //地址发生变化刷新列表
                    CartModule2.getInstance().getCartList(cartItems, handler, address.getAddressId());

                }
            }

        } else if (requestCode == 102) {//设置地址

            if (data != null) {
                address = (com.zaltavan.mobile.model.Coupon2) data.getSerializableExtra("AddressVo");
                if (address != null) {
                    showAddress(address);
                    //保存当前地址
                    ZaltaVanApp.getInstance().setCurrentPage(address);
                    loadCouponDetail(ZaltaVanApp.getInstance().getUid());
                    //地址发生变化刷新列表
                    CartModule2.getInstance().getCartList(cartItems, handler, address.getAddressId());
                }
            }
        }

        // This check is separate from the chain above and also needs result code 66. It marks the
        // products whose ids are in the returned list as checked.
        if (requestCode == 67 && resultCode == 66) {

            if (data != null) {

                ArrayList<String> skuList = data.getStringArrayListExtra("select_list");
                if (skuList != null) {
                    for (String sku : skuList) {

                        if (!com.zaltavan.mobile.util.StringUtils.isEmpty(sku)) {
                            // For each SKU, the first product in the first group where it matches
                            // and is not of type 2 is checked, and the search for that SKU stops.
                            // Type-2 matches are passed over.
                            for (CartGroup cartGroup : cartItems) {
                                Boolean check = false;
                                for (Product2 product : cartGroup.getProducts()) {
                                    if (sku.equals(product.getProductId())) {
                                        //积分兑换商品不选中
                                        if (product.getProductType() != 2l) {
                                            product.setChecked(true);
                                            check = true;
                                            break;
                                        } else {
                                            continue;
                                        }
                                    }
                                }
                                if (check) {
                                    break;
                                }
                            }
                        }
                    }
                    if (cartAdapter != null) {
                        cartAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    /**
     * 更新底部购物车icon显示数量
     */
    final void updateBadgeCount() {
        // Adds up the quantities of every product in every group, valid or not. For example,
        // counts 2, 1 and 3 set the badge to 6.
        int numCount = 0;
        for (CartGroup cartGroup : cartItems) {
            for (Product2 product : cartGroup.getProducts()) {
                numCount += product.getCount();
            }
        }

        // The badge changes only while MainActivity has a live instance.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(numCount);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // loadCartData runs first. skipRefresh is set afterwards, so it affects the next
        // fetchCartList call, not this reload.
        loadCartData();

        if (cartItems != null && !cartItems.isEmpty()) {
            skipRefresh = true;
            //更新购物车可见性
            updateCartVisibility();
        }

        loadAddress();

        if (cartAdapter != null) {
            // Resetting the adapter's current key to an empty string before notifying redraws
            // every row without any special key.
            cartAdapter.setCurrentKey("");
            cartAdapter.notifyDataSetChanged();
        }
        refreshAddress();

        // The cached address is shown again before the city and isTablet guards, so the header is
        // refreshed even when the empty state is shown.
        if (ZaltaVanApp.getInstance().cityConfig == null || StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityCode())) {
            showNoData();
            return;
        }

        if (!ZaltaVanApp.getInstance().isTablet) {
            showNoData();
            return;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        StatService.onPause(this);
    }

    /**
     * A group becomes checked only if it has at least one valid, buyable product and all such
     * products are checked. A group holding only invalid or unbuyable products ends up unchecked.
     */
    public void updateShopChecked() {

        for (int i = 0; i < cartItems.size(); i++) {
            CartGroup cartGroup = cartItems.get(i);
            boolean allChecked = false;
            for (int m = 0; m < cartItems.get(i).getProducts().size(); m++) {
                Product2 product = cartGroup.getProducts().get(m);
                if (product.isValid() && product.isBuyable()) {
                    allChecked = true;
                    if (product.isChecked()) {
                        continue;
                    } else {
                        allChecked = false;
                        break;
                    }
                } else {
                    continue;
                }
            }

            cartGroup.setChecked(allChecked);
        }

    }


    /**
     * Checks only products that are both valid and buyable; others keep their current state.
     */
    public void checkSelectedItems() {
        for (int i = 0; i < cartItems.size(); i++) {
            for (int m = 0; m < cartItems.get(i).getProducts().size(); m++) {
                Product2 product = cartItems.get(i).getProducts().get(m);
                if (product.isValid() && product.isBuyable()) {
                    product.setChecked(true);
                }
            }
        }
    }


    /**
     * Unlike checkSelectedItems, this clears every product, including invalid and unbuyable ones.
     */
    public void uncheckAllItems() {
        for (int i = 0; i < cartItems.size(); i++) {
            for (int m = 0; m < cartItems.get(i).getProducts().size(); m++) {
                cartItems.get(i).getProducts().get(m).setChecked(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d("cart", "onDestroy");
        // Clearing the handler's queue stops pending messages from reaching a destroyed fragment.
        // Queued requests tagged with the application object are then cancelled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ZaltaVanApp.getInstance().getRequestQueue().cancelAll(ZaltaVanApp.getInstance());
        super.onDestroy();
    }

    /**
     * Checks out one shop's checked products. It needs an address with an id and a street, enough
     * points and the shop's point rules, and no stock problem, before it loads orders or asks for
     * login.
     */
    public void settle(String vendor_id) {

        if (address == null || StringUtils.isEmpty(address.getAddressId())) {

            // Without an address, a logged-out user goes to login only if the totalPrice field is
            // above zero. Otherwise a toast asks to pick products, or, when logged in, to pick an
            // address.
            if (ZaltaVanApp.getInstance().isLoggedOut()) {
                if (totalPrice > 0) {
                    gotoLogin();
                } else {
                    ZaltaVanApp.showToast("请选择商品");
                }
            } else {
                ZaltaVanApp.showToast(getString(R.string.address_select));
            }

            return;
        }
        StatService.onEvent(getActivity(), "1001", getString(R.string.cart_settlement), 1);

        // An address with an id but an empty street stops checkout with a tip dialog.
        if (address != null && !StringUtils.isEmpty(address.getAddressId()) && StringUtils.isEmpty(address.getStreet())) {
            com.zaltavan.mobile.ui.CommonTipDialog ctd = new com.zaltavan.mobile.ui.CommonTipDialog(getActivity());
            ctd.setTitleAndContent(getString(R.string.cart_addr_tip_txt), getString(R.string.cart_addr_tip));
            ctd.show();

            return;
        }

        // Point checks run only for logged-in users and only on groups whose shop id matches
        // vendor_id; the loop carries on over the other groups.
        if (!ZaltaVanApp.getInstance().isLoggedOut()) {
            for (CartGroup cartGroup : cartItems) {
                if (vendor_id.equals(cartGroup.getShopId())) {

                    double amount = 0;
                    long point = 0l;
                    for (Product2 product : cartGroup.getProducts()) {

                        if (product.isChecked()) {

                            // The amount covers every checked product, while points count only
                            // type-2 products. For example, a type-2 item worth 40 points with
                            // quantity 3 needs 120 points, so a user holding 100 gets the shortage
                            // toast.
                            amount += product.getPrice() * product.getCount();

                            if (product.getProductType() == 2l) {
                                point += product.getPoints() * product.getCount();
                            }
                        }
                    }


                    if (point > 0 && point > cartGroup.getUserPoints()) {

                        ZaltaVanApp.showToast("您积分不足，现有" + cartGroup.getUserPoints() + "积分，兑换商品需消耗" + point + "积分，请修改！");
                        return;
                    }

                    // A point rule applies only when points are being spent. A minimum amount of
                    // NaN is ignored, and a maximum of 0 or less means no cap.
                    if (cartGroup.getPointRule() != null && point > 0) {

                        if (!Double.isNaN(cartGroup.getPointRule().getMinAmount()) && amount < cartGroup.getPointRule().getMinAmount()) {

                            ZaltaVanApp.showToast("购物满" + cartGroup.getPointRule().getMinAmount() + "元可使用积分兑换商品，请修改!");
                            return;
                        }

                        if (cartGroup.getPointRule().getMaxPoints() > 0 && point > cartGroup.getPointRule().getMaxPoints()) {

                            ZaltaVanApp.showToast("每单最多可使用" + cartGroup.getPointRule().getMaxPoints() + "积分兑换商品，请修改！");
                            return;
                        }
                    }

                } else {
                    continue;
                }
            }
        }


        // checked stays true only while none of the vendor's checked products has been reached.
        // Any checked product clears it unless a stock flag stops the scan first.
        boolean checked = true;
        boolean isLockStock = false, hasStock = false;
        for (CartGroup cartGroup : cartItems) {
            if (vendor_id.equals(cartGroup.getShopId())) {
                for (Product2 product : cartGroup.getProducts()) {

                    if (product.isChecked()) {

                        if (product.getStatus() == 0) {//状态正常
                            checked = false;
                        }

                        //库存不足
                        if (product.getStatus() == NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getCode()) {
                            isLockStock = true;
                            break;
                        }
                        //购买数量超过库存
                        if (product.getStatus() == -10 && product.getCount() > product.getStock()) {
                            hasStock = true;
                            break;
                        }


                        checked = false;
                    }

                    if (isLockStock || hasStock) {
                        break;
                    }
                }

            } else {
                // Every other shop's group and products are unchecked, so only the chosen shop's
                // selection stays after checkout starts.
                cartGroup.setChecked(false);
                //将选中的商品清空，不能去结算
                for (Product2 product : cartGroup.getProducts()) {
                    product.setChecked(false);
                }
            }
        }

        // Stock problems take precedence. After that, a selection leads to loadOrders for
        // logged-in users or to the login screen, and no selection shows a toast; the adapter is
        // refreshed in every case.
        if (isLockStock) {//库存不足
            ZaltaVanApp.showToast(getString(R.string.cart_num_stock_not));
        } else if (hasStock) {//购买数量超过库存
            ZaltaVanApp.showToast(getString(R.string.cart_num_stock_not2));
        } else if (!checked) {
            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                loadOrders(cartItems);
            } else {
                gotoLogin();
            }
        } else {
            ZaltaVanApp.showToast(getString(R.string.pro_select));
        }

        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    public void loadCouponList(String shopId) {
        // CartAddressTask operation 0, with the result handled by CartRefreshResponseCallback.
        // refreshAddress calls this with the user id.
        CartAddressTask ct = new CartAddressTask();
        ct.setCallback(new CartRefreshResponseCallback(this));
        ct.execute(Integer.valueOf(0), shopId);

    }

    public void loadCouponDetail(String shopId) {
        CartAddressTask ct = new CartAddressTask();
        ct.setCallback(new CartIgnoreResponseCallback(this));
        // Operation 1 passes the current address as well. CartIgnoreResponseCallback receives the
        // result.
        ct.execute(Integer.valueOf(1), shopId, address);

    }

    /**
     * 显示地址
     *
     * @param address
     */
    public void showAddress(com.zaltavan.mobile.model.Coupon2 address) {
        // Returns early when detached, because the method reads string resources. An address
        // without an id shows only the "empty address" text.
        if (!isAdded()) {
            return;
        }
        if (address != null && !StringUtils.isEmpty(address.getAddressId())) {

            emptyAddressText.setVisibility(View.GONE);
            receiverText.setVisibility(View.VISIBLE);
            String userInfo = String.format(getString(R.string.cart_bottom_receive), address.getReceiverName());
            SpannableString userSS = new SpannableString(userInfo);
            // Bold starts at a fixed character offset into the formatted resource text and runs to
            // its end. The formatted text must be at least that long, or setSpan throws.
            userSS.setSpan(new StyleSpan(Typeface.BOLD), 9, userInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            receiverText.setText(userSS);
            // Gender "2" and "1" each pick a resource string; any other value hides the gender
            // view.
            if ("2".equals(address.getGender())) {
                genderText.setVisibility(View.VISIBLE);
                genderText.setText(getString(R.string.addr_xiansheng));
            } else if ("1".equals(address.getGender())) {
                genderText.setVisibility(View.VISIBLE);
                genderText.setText(getString(R.string.addr_nvshi));
            } else {
                genderText.setVisibility(View.GONE);
            }

            phoneText.setVisibility(View.VISIBLE);
            String phontInfo = "";
            // The mobile number is preferred, then the phone number. With neither, the format gets
            // an empty string, so the label still appears.
            if (!StringUtils.isEmpty(address.getMobile())) {
                phontInfo = String.format(getString(R.string.cart_num), address.getMobile());
            } else if (!StringUtils.isEmpty(address.getPhone())) {
                phontInfo = String.format(getString(R.string.cart_num), address.getPhone());
            } else {
                phontInfo = String.format(getString(R.string.cart_num), "");
            }

            SpannableString phoneSS = new SpannableString(phontInfo);
            // Like the receiver line, bold starts at a fixed offset, so the formatted phone text
            // must be at least that long.
            phoneSS.setSpan(new StyleSpan(Typeface.BOLD), 12, phoneSS.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            phoneText.setText(phoneSS);

            addressDetailText.setVisibility(View.VISIBLE);
            addressDetailTxt.setVisibility(View.VISIBLE);

            StringBuilder addressDeail = new StringBuilder();

            // A tag adds leading spaces to the address text. Built-in tags use fixed runs, and
            // custom tags use a run based on their length from 1 to 5; longer custom tags get
            // none.
            if (!StringUtils.isEmpty(address.getTag())) {
                addressTagText.setVisibility(View.VISIBLE);
                if ("家".equals(address.getTag())) {
                    addressTagText.setText(getString(R.string.addr_tag_home));
                    addressTagText.setBackgroundResource(R.drawable.addr_tag_home_bg);
                    addressDeail.append("        ");
                } else if ("公司".equals(address.getTag())) {
                    addressTagText.setText(getString(R.string.addr_tag_com));
                    addressTagText.setBackgroundResource(R.drawable.addr_tag_com_bg);
                    addressDeail.append("         ");
                } else if ("学校".equals(address.getTag())) {
                    addressTagText.setText(getString(R.string.addr_tag_sch));
                    addressTagText.setBackgroundResource(R.drawable.addr_tag_sch_bg);
                    addressDeail.append("         ");
                } else {//自定义
                    addressTagText.setText(address.getTag());
                    addressTagText.setBackgroundResource(R.drawable.addr_tag_zidingyi_bg);
                    if (address.getTag().length() == 1) {
                        // A one-character custom tag is padded with two spaces on each side in the
                        // tag view.
                        addressTagText.setText("  " + address.getTag() + "  ");
                        addressDeail.append("        ");
                    } else if (address.getTag().length() == 2) {
                        addressDeail.append("        ");
                    } else if (address.getTag().length() == 3) {
                        addressDeail.append("           ");
                    } else if (address.getTag().length() == 4) {
                        addressDeail.append("              ");
                    } else if (address.getTag().length() == 5) {
                        addressDeail.append("                 ");
                    }
                }

            } else {
                addressTagText.setVisibility(View.GONE);
            }
            // Province, city, district and street are each added with a trailing space only when
            // non-empty. The detail part is added last, with no trailing space.
            if (!StringUtils.isEmpty(address.getProvinceName())) {
                addressDeail.append(address.getProvinceName()).append(" ");
            }
            if (!StringUtils.isEmpty(address.getCityName())) {
                addressDeail.append(address.getCityName()).append(" ");
            }
            if (!StringUtils.isEmpty(address.getDistrictName())) {
                addressDeail.append(address.getDistrictName()).append(" ");
            }
            if (!StringUtils.isEmpty(address.getStreet())) {
                addressDeail.append(address.getStreet()).append(" ");
            }
            if (!StringUtils.isEmpty(address.getDetail())) {
                addressDeail.append(address.getDetail());
            }
            addressDetailText.setText(addressDeail.toString());

            // The street is read from the field, not the parameter; every caller in this class
            // passes the field itself, so both are the same object.
            if (StringUtils.isEmpty(this.address.getStreet())) {
                addressTipText.setVisibility(View.VISIBLE);
            } else {
                addressTipText.setVisibility(View.GONE);
            }
            //购物车底部的提示地址
            bottomAddressText.setText(getString(R.string.cart_addr, addressDeail.toString().trim()));

        } else {
            emptyAddressText.setVisibility(View.VISIBLE);
            receiverText.setVisibility(View.INVISIBLE);
            genderText.setVisibility(View.INVISIBLE);
            phoneText.setVisibility(View.INVISIBLE);
            addressDetailTxt.setVisibility(View.INVISIBLE);
            addressDetailText.setVisibility(View.INVISIBLE);
            addressTipText.setVisibility(View.INVISIBLE);
            addressTagText.setVisibility(View.INVISIBLE);
        }
    }

    //刷新后重新设置地址
    public void refreshAddress() {

        // The address cached in ZaltaVanApp is preferred. Without one, a logged-in user triggers
        // loadCouponList, and a logged-out user's header is left as it is.
        address = ZaltaVanApp.getInstance().getCurrentPage();
        // An address stored on the application object takes priority over a new request.
        if (address == null) {
            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                //更新地址
                loadCouponList(ZaltaVanApp.getInstance().getUid());
            }
        } else {
            showAddress(address);
        }
    }

    /**
     * Handles category links: a "catelist" link opens the product list, and any other "cate" link
     * switches the main screen to its section 1.
     */
    public void openCategory(String categoryId) {

        if (!StringUtils.isEmpty(categoryId)) {


            // "catelist" is tested first because it also starts with "cate"; reversing the order
            // would send product-list links down the other branch.
            if (categoryId.startsWith("catelist")) {
                // Drops a fixed-length prefix and passes the rest as BC_ID_TWO. The link must be
                // at least as long as that prefix, or substring throws.
                String bcIdTwo = categoryId.substring("catelist://go.example/".length(), categoryId.length());
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("BC_ID_TWO", bcIdTwo);
                startActivity(intent);
            } else if (categoryId.startsWith("cate")) {
                // Opened from another screen, the fragment posts what 0, obj 1 to the main
                // handler, brings MainActivity to the top and finishes the current activity.
                if ("MobileCartActivity".equals(sourceActivity)) {
                    //由其他界面进入，去底部首页

                    if (MainActivity.getInstance() != null) {
                        Message msg = new Message();
                        msg.obj = 1;
                        msg.what = 0;
                        MainActivity.getInstance().mainHandler.sendMessage(msg);
                    }
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                } else {//直接加载
                    // Embedded in the main screen, only the message is posted; this branch calls
                    // MainActivity.getInstance() without a null check.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = 1;
                    MainActivity.getInstance().mainHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onResult(Boolean ok) {
        // Confirming deletes pendingProduct as a one-product group through the normal delete
        // request. Cancelling clears the shop's non-buyable or invalid products through the
        // clear-failed request. Both then post message 2.
        if (ok) {//确认
            if (pendingProduct != null) {
                CartGroup cartGroup = new CartGroup();
                cartGroup.setShopId(pendingProduct.getShopId());
                cartGroup.setProducts(new ArrayList<Product2>());
                cartGroup.getProducts().add(pendingProduct);
                ArrayList<CartGroup> products = new ArrayList<>();
                products.add(cartGroup);
                removeSelectedItems(products, false);
                handler.sendEmptyMessage(2);

            }
        } else {

            if (!StringUtils.isEmpty(pendingShopId)) {
                //获取当前的店铺数据
                pendingChecked.clear();
                for (CartGroup cartGroup : cartItems) {
                    if (pendingShopId.equals(cartGroup.getShopId())) {
                        ArrayList<Product2> diffProducts = cartGroup.getProducts();
                        for (Product2 product : diffProducts) {
                            // Only products that are not both buyable and valid are collected, so
                            // one shop's unavailable items are removed and its available ones
                            // stay.
                            if (product.isBuyable() && product.isValid()) {
                                continue;
                            }
                            pendingChecked.add(product);
                        }
                        break;
                    }
                }

                CartGroup cartGroup = new CartGroup();
                cartGroup.setShopId(pendingShopId);
                cartGroup.setProducts(pendingChecked);
                pendingItems.clear();
                pendingItems.add(cartGroup);

                removeSelectedItems(pendingItems, true);
                handler.sendEmptyMessage(2);

            }
        }

        // The dialog is dismissed after either choice, including when neither pendingProduct nor
        // pendingShopId was set.
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // pendingShopId is left as it is, so a later onResult(false) can still act on the last
        // shop.
        pendingProduct = null;

        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    // 1:添加到购物车,2:减少购物车数量,3:移除购物车,4:点击结算按钮
    public void traceCartAction(int type, String prodId) {
        // Types 1 to 4 map to add, reduce, delete and clearing. Other values send nothing. Every
        // trace carries the user id and the current time formatted by DateUtil.
        String actionName = "";
        String actionLabel = "";
        String objectId = "goods_cart";
        String objectName = "";
        if (type == 1) {
            actionName = "add";
            actionLabel = "shopping_cart";
            objectName = prodId;

            UserModule2.getInstance().viewTrace("", actionLabel, actionName, objectName, "",
                    objectId, ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
        } else if (type == 2) {
            actionName = "reduce";
            actionLabel = "shopping_cart";
            objectName = prodId;
            UserModule2.getInstance().viewTrace("", actionLabel, actionName, objectName, "",
                    objectId, ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
        } else if (type == 3) {
            actionName = "delete";
            actionLabel = "shopping_cart";
            objectName = prodId;
            UserModule2.getInstance().viewTrace("", actionLabel, actionName, objectName, "",
                    objectId, ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
        } else if (type == 4) {
            actionName = "clearing";
            actionLabel = "shopping_cart";
            objectName = prodId;
            // Only the settlement type changes the object id from "goods_cart".
            objectId = "settlement";
            UserModule2.getInstance().viewTrace("", actionLabel, actionName, objectName, "",
                    objectId, ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
        }
    }


    /**
     * Sets title and divider flags for promotion-type "5" products. Runs of neighbours with the
     * same promotion id show one title at the start and one divider at the end; every other
     * product gets no title and a divider.
     */
    public void updateGiftFlags() {

        for (int i = 0; i < cartItems.size(); i++) {
            for (int m = 0; m < cartItems.get(i).getProducts().size(); m++) {
                Product2 product = cartItems.get(i).getProducts().get(m);
                //设置标题
                if (product.getPromotion() != null && "5".equals(product.getPromotion().getType())) {
                    if (product.getPromotionInfo() != null && !StringUtils.isEmpty(product.getPromotionInfo().getTitle())) {
                        product.setShowTitle(true);//显示标题

                        // For example, with products A, B and C all in promotion P, only A shows
                        // the title, and only C keeps its divider.
                        if (m > 0) {//与前一个商品同属一个促销时不显示标题
                            Product2 product2 = cartItems.get(i).getProducts().get(m - 1);
                            if (product2 != null && product2.getPromotion() != null && product.getPromotion() != null && !StringUtils.isEmpty(product.getPromotion().getPromotionId
                                    ()) && product.getPromotion().getPromotionId().equals(product2.getPromotion().getPromotionId())) {
                                product.setShowTitle(false);
                            }
                        }

                        product.setShowDivider(true);//显示虚线

                        // The last product in a group skips this comparison and keeps the divider
                        // set just above.
                        if ((m + 1) < cartItems.get(i).getProducts().size()) {
                            Product2 product3 = cartItems.get(i).getProducts().get(m + 1);

                            if (product3 != null && product3.getPromotion() != null && product.getPromotion() != null && !StringUtils.isEmpty(product.getPromotion().getPromotionId
                                    ()) && product.getPromotion().getPromotionId().equals(product3.getPromotion().getPromotionId())) {
                                product.setShowDivider(false);
                            } else {
                                product.setShowDivider(true);
                            }
                        }
                    } else {
                        product.setShowTitle(false);
                        product.setShowDivider(true);
                    }
                } else {
                    product.setShowTitle(false);
                    product.setShowDivider(true);
                }
            }
        }
    }

    public void traceCartView() {
        // Sent from onActivityCreated when the fragment has no arguments.
        UserModule2.getInstance().viewTrace("8", "home", "shopping_cart", "", "", "dd",
                ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));

    }

    public void toggleStoreHeader() {
        // A new SwitchState is only a fallback. When the display already has a switch row, that
        // same object is reused, so its count and state carry over.
        SwitchState ss = new SwitchState();
        for (Object obj : displayItems) {
            if (obj instanceof SwitchState) {
                ss = (SwitchState) obj;
                break;
            }
        }
        if (ss != null) {
            if (ss.isCollapsed()) {
                ss.setCollapsed(false);

            } else {
                ss.setCollapsed(true);
            }

        }

        // The list is rebuilt in place: available groups with their products first, then the
        // switch row if any group is unavailable, then, when expanded, each unavailable group
        // followed by its products if that group is expanded.
        displayItems.clear();
        Boolean isShow = false;
        for (CartGroup cartGroup : cartItems) {

            if (cartGroup.isAvailable()) {
                displayItems.add(cartGroup);
                displayItems.addAll(cartGroup.getProducts());
            } else {
                isShow = true;//如果是下柜就显示
            }
        }

        if (isShow) {
            displayItems.add(ss);
        }
        // This uses the flipped state, so expanding shows the unavailable groups right away and
        // collapsing hides them.
        if (!ss.isCollapsed()) {
            for (CartGroup cartGroup : cartItems) {

                if (!cartGroup.isAvailable()) {
                    displayItems.add(cartGroup);
                    if (cartGroup.isExpanded()) {
                        displayItems.addAll(cartGroup.getProducts());
                    }
                }
            }
        }

        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }

        // After expanding, the list jumps to the switch row so the newly shown groups come into
        // view.
        if (isShow && !ss.isCollapsed()) {
            int position = 0;
            for (int i = 0; i < displayItems.size(); i++) {
                if (displayItems.get(i) instanceof SwitchState) {
                    position = i;
                    break;
                }
            }
            pinnedList.setSelection(position);
        }

    }

    /**
     * Sets the expansion of the groups matching shopId, rebuilds the display list without changing
     * the switch state, and scrolls to that shop's header row.
     */
    public void updateShopSelection(String shopId, Boolean check) {

        if (!StringUtils.isEmpty(shopId)) {
            for (CartGroup cartGroup : cartItems) {
                if (shopId.equals(cartGroup.getShopId())) {
                    cartGroup.setExpanded(check);
                }
            }
        }

        // The existing switch row is reused, so a shop toggle never changes whether unavailable
        // groups are collapsed.
        SwitchState ss = new SwitchState();
        for (Object obj : displayItems) {
            if (obj instanceof SwitchState) {
                ss = (SwitchState) obj;
                break;
            }
        }

        displayItems.clear();
        Boolean isShow = false;
        for (CartGroup cartGroup : cartItems) {
            if (cartGroup.isAvailable()) {
                displayItems.add(cartGroup);
                displayItems.addAll(cartGroup.getProducts());
            } else {
                isShow = true;//如果是下柜就显示
            }
        }

        if (isShow) {
            displayItems.add(ss);
        }
        if (!ss.isCollapsed()) {
            for (CartGroup cartGroup : cartItems) {
                if (!cartGroup.isAvailable()) {
                    displayItems.add(cartGroup);
                    if (cartGroup.isExpanded()) {
                        displayItems.addAll(cartGroup.getProducts());
                    }
                }
            }
        }

        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
        // Finds the first header row whose shop id matches. With no match, position stays 0 and
        // the list scrolls to the top.
        int position = 0;
        for (int i = 0; i < displayItems.size(); i++) {

            Object obj = displayItems.get(i);
            if (obj instanceof CartGroup) {
                String vendor_id = ((CartGroup) obj).getShopId();
                if (!StringUtils.isEmpty(vendor_id) && vendor_id.equals
                        (shopId)) {
                    position = i;
                    break;
                }
            }

        }

        pinnedList.setSelection(position);
    }

    /**
     * Rebuilds displayItems from cartItems while keeping each shop's expansion and the switch
     * row's collapse state from the rows currently shown.
     */
    public void rebuildDisplayList() {
        //保留原列表中店铺的展开状态
        for (CartGroup cartGroup : cartItems) {
            for (Object obj : displayItems) {
                if (obj instanceof CartGroup) {

                    // Expansion is copied by shop id from the old rows onto the matching group in
                    // cartItems. Groups without a shop id keep their own value.
                    if (cartGroup != null && !StringUtils.isEmpty(cartGroup.getShopId()) && obj != null && cartGroup.getShopId().equals(((CartGroup) obj)
                            .getShopId())) {
                        cartGroup.setExpanded(((CartGroup) obj).isExpanded());
                        break;
                    }
                }
            }
        }

        ArrayList<Object> newDataList = new ArrayList<Object>();

        Boolean isShow = false;
        int num = 0;
        for (CartGroup cartGroup : cartItems) {
            if (cartGroup.isAvailable()) {
                newDataList.add(cartGroup);
                newDataList.addAll(cartGroup.getProducts());
            } else {
                isShow = true;//如果是下柜就显示
                num = num + cartGroup.getItemCount();
            }
        }
        if (isShow) {
            SwitchState ss = new SwitchState();
            for (Object obj : displayItems) {
                if (obj instanceof SwitchState) {
                    ss = (SwitchState) obj;
                    break;
                }
            }
            // A new switch row takes the old collapse state and the total item count of
            // unavailable groups; for example, groups with counts 2 and 3 give 5.
            SwitchState newSts = new SwitchState();
            newSts.setCollapsed(ss.isCollapsed());
            newSts.setCount(num);

            newDataList.add(newSts);
            if (!newSts.isCollapsed()) {
                for (CartGroup cartGroup : cartItems) {
                    if (!cartGroup.isAvailable()) {//不可用
                        newDataList.add(cartGroup);
                        if (cartGroup.isExpanded()) {
                            newDataList.addAll(cartGroup.getProducts());
                        }
                    }
                }
            }
        }

        // The new rows are copied into the existing list rather than replacing it, because the
        // adapter and the application object hold this same list.
        displayItems.clear();
        displayItems.addAll(newDataList);
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

}
