/*
 * Runs the second-level category screen: a category list next to a product list, and both adapters
 * share the items list. onActivityCreated picks a channel id from NetworkConstants.path and binds
 * the action bar, no-network and back-to-top views. It requests the channel only when a city id is
 * set, the channel id is non-empty and the app runs on a tablet. Channel replies go to
 * SecondClassifyHandler, which holds this fragment. The method also sends a view trace, prepares a
 * frame animation that onResume starts or stops, and attaches adapters and scroll listeners. The
 * destroy callbacks clear the image memory cache, the cache map and items.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ProductClassifyAdapter;
import com.zaltavan.mobile.adapter.SecondClassifyAdapter;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class ProductSecondClassifyFragment extends BaseFragment {

    ListView classifyList;// 二级分类
    ListView contentList;// 商品列表
    SecondClassifyAdapter classifyAdapter;
    ProductClassifyAdapter contentAdapter;
    // Cleared in onDestroy.
    HashMap cache = new HashMap();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView backTopButton;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions largeImageOptions;
    private DisplayImageOptions plainImageOptions;
    private AnimateFirstDisplayListener imageListener;
    private RelativeLayout noListLayout;
    private ActionBarView actionBar;
    // Chosen from NetworkConstants.path in onActivityCreated.
    String channelId;
    LoadingView loadingView;

    private RelativeLayout actionBarLayout;
    private RelativeLayout searchLayout;
    private ImageView qrCodeButton;
    private ImageView messageButton;
    private LinearLayout noNetworkLayout;
    private TextView reloadButton;
    private LinearLayout searchTitleLayout;//搜索标题
    String searchSource;//搜索来源ID

    LinearLayout animLayout; //动画层
    private TextView animCloseButton;
    private ImageView animImage;
    AnimationDrawable animDrawable;//动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.product_second_classify_layout, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Frees cached bitmaps before the screen is built; System.gc() only requests a collection.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            System.gc();
        }

        Bundle bundle = getArguments();

        if (bundle != null) {
            // This must be read before initActionBar runs, because that method compares it with
            // "SearchActivity".
            searchSource = bundle.getString("SearchActivity");
        }
        
        // The default "11" is kept for any path other than 1 to 4. Paths 1 and 4 give "1", path 2
        // gives "4" and path 3 gives "11".
        channelId = "11";
        switch (NetworkConstants.path) {
			case 1:
				channelId = "1";
				break;
			case 2:
				channelId = "4";
				break;	
			case 3:
				channelId = "11";
				break;
			case 4:
				channelId = "1";
				break;	
		}

        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);

        backTopButton = (ImageView) getView().findViewById(R.id.class_back_top);

        // initActionBar must run before the check below, because it binds noListLayout,
        // actionBarLayout, classifyList and contentList, which later lines use.
        initActionBar();

        initNoNetwork();

        initImageOptions();

        initBackTop();

             // Every condition must hold: a city config exists with a non-empty city id, the
             // channel id is non-empty and non-null, and the device is a tablet. Otherwise the
             // no-list layout is shown and the action bar is hidden. "".equals(channelId) runs
             // before the null check, and it returns false for null.
             if (ZaltaVanApp.getInstance().cityConfig!= null && !StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig.getCityId()) && !"".equals(channelId) && null != channelId && ZaltaVanApp.getInstance().isTablet){
            loadChannel(channelId);
            noListLayout.setVisibility(View.GONE);
            actionBarLayout.setVisibility(View.VISIBLE);
        } else {
            noListLayout.setVisibility(View.VISIBLE);
            actionBarLayout.setVisibility(View.GONE);
        }
        
        traceView();

        //动画
        animLayout = (LinearLayout) getView().findViewById(R.id.chaoshi_qd_anim_layout);
        animCloseButton = (TextView) getView().findViewById(R.id.chaoshi_qd_anim_close);
        animImage = (ImageView) getView().findViewById(R.id.chaoshi_qd_anim_iv);
        animImage.setImageResource(R.drawable.qd_ainm);
        // The cast requires the qd_ainm resource to be an AnimationDrawable, such as an
        // animation-list. onResume later starts or stops it.
        animDrawable = (AnimationDrawable) animImage.getDrawable();
        //设置监听
        animCloseButton.setOnClickListener(new SecondClassifyHideBannerClickListener(this));
        animImage.setOnClickListener(new SecondClassifyMainTabClickListener(this));

        // The category adapter and the content adapter both receive the same items list.
        // adapterMode, which starts at 0, is passed as the selected index.
        classifyAdapter = new SecondClassifyAdapter(getActivity(), items);
        classifyAdapter.setSelectedIndex(adapterMode);
        classifyList.setAdapter(classifyAdapter);

        classifyList.setOnItemClickListener(new SecondClassifyItemClickListener(this));
        // Each list gets its own SecondClassifyScrollListener instance.
        classifyList.setOnScrollListener(new SecondClassifyScrollListener(this));

        contentList.setOnScrollListener(new SecondClassifyScrollListener(this));

    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_110)
                .showImageForEmptyUri(R.drawable.imageload_110)
                .showImageOnFail(R.drawable.imageload_110)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        largeImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_140x480)
                .showImageForEmptyUri(R.drawable.imageload_140x480)
                .showImageOnFail(R.drawable.imageload_140x480)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        plainImageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    // Binds the action bar's middle title and left back action, the two lists and the content
    // adapter, and the top-bar buttons. It then shows either the normal bar or the search title,
    // depending on searchSource.
    private void initActionBar() {
        actionBar = (ActionBarView) getView().findViewById(R.id.no_list_title_actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        TextViewAction title = new TextViewAction(getActivity());
        title.setActionTextColor(getResources().getColor(R.color.title_text_color));
        title.setActionText(getString(R.string.category_sorts));
        actionBar.addActionForMiddle(title);

        TextViewAction back = new TextViewAction(getActivity());
        back.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        back.setPerformAction(new SecondClassifyMainTabAction(this));
        back.setDrawableLeft(R.drawable.back);
        back.setActionTextSize(18.0F);
        back.setActionText(getResources().getString(R.string.back));
        back.setMargin(10, 0, 0, 0);
        actionBar.addActionForLeft(back);

        noListLayout = (RelativeLayout) getView().findViewById(R.id.product_classify_no_list_layout);
        classifyList = (ListView) getView().findViewById(R.id.product_classify_list);
        contentList = (ListView) getView().findViewById(R.id.product_classify_content_listview);

        // contentAdapter is built here, while classifyAdapter is built later in onActivityCreated;
        // both take items.
        contentAdapter = new ProductClassifyAdapter(items, getActivity(), imageLoader);
        contentList.setAdapter(contentAdapter);

        actionBarLayout = (RelativeLayout) getView().findViewById(R.id.actionbar);
        searchTitleLayout = (LinearLayout) getView().findViewById(R.id.search_activity_title);
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.market_backgroud));

        searchLayout = (RelativeLayout) getView().findViewById(R.id.sc_search);
        qrCodeButton = (ImageView) getView().findViewById(R.id.home_erweima);
        messageButton = (ImageView) getView().findViewById(R.id.classify_xiaoxi);
        ImageView img = (ImageView) getView().findViewById(R.id.back);

        img.setOnClickListener(new SecondClassifyMainTabResetClickListener(this));
        qrCodeButton.setOnClickListener(new SecondClassifyCaptureClickListener(this));
        messageButton.setOnClickListener(new SecondClassifyNoticeClickListener(this));
        searchLayout.setOnClickListener(new SecondClassifySearchClickListener(this));

        // Only the exact value "SearchActivity" swaps the action bar for the search title.
        if (!StringUtils.isEmpty(searchSource) && "SearchActivity".equals(searchSource)) {
            //actionBarLayout隐去
            actionBarLayout.setVisibility(View.GONE);
            searchTitleLayout.setVisibility(View.VISIBLE);
        } else {
            actionBarLayout.setVisibility(View.VISIBLE);
            searchTitleLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    public void initBackTop() {
        // imageListener is created here alongside the back-to-top click listener.
        imageListener = new AnimateFirstDisplayListener();
        backTopButton.setOnClickListener(new SecondClassifyResetClickListener(this));
    }

    public void loadChannel(String channelId) {
        // The reply goes to handler, a field initializer, so it already exists when
        // onActivityCreated calls this.
        CategoryModule2.getInstance().classChannel(channelId, handler);
    }

    private void initNoNetwork() {
        noNetworkLayout = (LinearLayout) getView().findViewById(R.id.no_network_connection);
        reloadButton = (TextView) getView().findViewById(R.id.reload);
        reloadButton.setOnClickListener(new SecondClassifyRefreshClickListener(this));
    }

    final void showLoadState(VolleyError e) {
        // Any non-null error shows the no-network state, and null hides the loading view.
        if (e != null) {
            loadingView.setState(LoadingView.NO_NETWORK);
        } else {
            loadingView.setState(LoadingView.HIDE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService.onResume here pairs with StatService.onPause in onPause.
        StatService.onResume(this);
        // The frame animation runs only when neither login is required nor the splash is shown;
        // the layout is shown while it runs and hidden otherwise.
        if (!ZaltaVanApp.getInstance().isLoginRequired() && !ZaltaVanApp.getInstance().isSplashShown()) {
            animLayout.setVisibility(View.VISIBLE);
            animDrawable.start();
        } else {
            animLayout.setVisibility(View.GONE);
            animDrawable.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    final void updateEmptyState() {
        // With at least one item the loading view is hidden. With null or empty items it switches
        // to LOAD_SUCCESSED.
        if (items != null && items.size() > 0) {
            loadingView.setState(LoadingView.HIDE);
        } else {
            loadingView.setState(LoadingView.LOAD_SUCCESSED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally clears items first; clearing an already empty list here changes
        // nothing.
        if (cache != null) {
            cache.clear();
        }
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Frees image memory and clears items before super.onDestroyView runs.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }

        if (items != null) {
            items.clear();
        }
        super.onDestroyView();
    }
    
    public void traceView() {
    	// Sends a view trace that carries the app's user id and the current time formatted by
    	// DateUtil.formatSecondTime.
    	UserModule2.getInstance().viewTrace("8", "home", "market", "", "","dd", ZaltaVanApp.getInstance().getUid(),
   			DateUtil.formatSecondTime(System.currentTimeMillis()));
   }

    // Shared by both adapters; it is cleared in onDestroyView and onDestroy.
    ArrayList items = new ArrayList();
    // Initialized when the fragment is constructed, so it exists before loadChannel runs in
    // onActivityCreated.
    protected Handler handler = new SecondClassifyHandler(this);
    int page = 0;
    int loadedCount = 0;
    int selectedPosition = 0;

    int adapterMode = 0;

    // True only when the adapter has rows, the last visible position is the last or second-to-last
    // row, and that child's bottom lies within the list height. For example, with 20 rows and last
    // visible 18, bottom is 19 and 18 >= 18 passes. With first visible 12 and 7 children,
    // childIndex = min(6, 6) = 6, and that child's bottom is compared with getHeight().
    public Boolean isListAtBottom() {
        Adapter adapter = contentList.getAdapter();
        boolean result;
        if ((adapter != null) && (!adapter.isEmpty())) {
            int bottom = adapter.getCount() - 1;
            int lastVisiblePosition = contentList.getLastVisiblePosition();
            if (lastVisiblePosition >= bottom - 1) {
                // Clamped to the last attached child, so getChildAt is not asked for an index past
                // getChildCount() - 1.
                int childIndex = Math.min(lastVisiblePosition - contentList.getFirstVisiblePosition(), contentList.getChildCount() - 1);
                View lastVisibleChild = contentList.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    result = lastVisibleChild.getBottom() <= contentList.getHeight();
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    // True only when position 0 is the first visible row and its top is exactly 0. A null list, or
    // one with no children, returns false.
    public Boolean isListAtTop() {

        if (contentList != null && contentList.getChildCount() > 0 && contentList.getChildAt(0) != null) {
            return contentList.getFirstVisiblePosition() == 0 && contentList.getChildAt(0).getTop() == 0;
        } else {
            return false;
        }
    }

}
