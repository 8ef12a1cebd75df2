/*
 * Shows the first-level categories as a grid of image tiles. onActivityCreated builds the action
 * bar, with a search field in the middle and a scan button on the right, then the loading view,
 * then the grid. Building the grid ends with loadData, which starts a ChannelTask with
 * OneSCResultCallback; requestList fetches the list through CommandCenter with OneSCDataCallback.
 * The items list is shared with those callbacks, and renderItems rebuilds the grid from it.
 * updateLoadState switches between the grid and the loading view's states after a request.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Category;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.ChannelTask;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

/**
 * 一级品类页面
 */
public class OneSCFragment extends BaseFragment {

    private GridLayout gridLayout;
    private DisplayImageOptions displayOptions;

    private ActionBarView actionBar;
    private TextViewAction rightAction;

    LoadingView loadingView;

    /**
     * Untyped list; renderItems casts each element to Category.
     */
    ArrayList items = new ArrayList();
    Handler handler = new OneSCHandler(OneSCFragment.this);
    ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imageListener = new AnimateFirstDisplayListener();
    /**
     * Evaluated when the fragment is constructed: screen width minus 80 density-scaled units,
     * split into three columns. For example, 1080 px at density 3 gives (1080 − 240) / 3 = 280.
     */
    float itemSize = (ZaltaVanApp.getInstance().getScreenWidth() - 80
            * ZaltaVanApp.density)
            / 3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
        initLoadingView();
        // initGrid runs last because it calls loadData, so the action bar and loading view already
        // exist when results arrive.
        initGrid();

    }

    private void initGrid() {
        // The grid is looked up in the activity's view hierarchy rather than through getView().
        gridLayout =  (GridLayout)getActivity().findViewById(R.id.onesc_gridLayout);
        // The same placeholder is used for loading, empty and failed images. Corners are rounded
        // by itemSize/8, for example 280 → 35.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.imageload_128).showImageForEmptyUri(R.drawable.imageload_128).showImageOnFail(R.drawable.imageload_128)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer((int)(itemSize/8)))
                .build();

        loadData();
    }

    final void renderItems() {
        // Clearing first means each call replaces the tiles instead of adding to them. The clear
        // happens even when the method then returns early.
        gridLayout.removeAllViews();
        if (getActivity() == null || items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Category category = (Category) items.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_style5_item, null);
            TextView brandName = (TextView) view.findViewById(R.id.home_style5_item_text);
            ImageView pic = (ImageView) view.findViewById(R.id.home_style5_item_image);

            brandName.setText(category.getName());
            // A tile with a null image path gets no load request, so its image view keeps whatever
            // the layout gives it.
            if (category.getImagePath() != null) {
                // Asks ResourceModule for a 300×300 scaled version of the image path.
                String thumbPath = ResourceModule.getResourceMinZoom(category.getImagePath(), 300, 300);
                imageLoader.displayImage(thumbPath, pic, displayOptions, imageListener);
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = (int) itemSize;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Side and top margins are 10 density-scaled units and the bottom margin is 18; at
            // density 3 that is 30 px and 54 px.
            int padding = (int) (10 * ZaltaVanApp.density);
            int padding_bottom = (int) (18 * ZaltaVanApp.density);
            if (i == items.size() - 1) {
                params.setMargins(padding, padding, padding, padding_bottom);
            } else {
                params.setMargins(padding, padding, padding, padding_bottom);
            }
            view.setLayoutParams(params);
            // Each listener captures its index i, which is the tile's position in items.
            view.setOnClickListener(new CategoryClickListener(OneSCFragment.this,i));

            // The image is forced to a square itemSize by itemSize.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) itemSize, (int) itemSize);
            pic.setLayoutParams(lp);
            gridLayout.addView(view);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onesc_fragment, null);
    }

    private void initActionBar() {
        actionBar = (ActionBarView) getView().findViewById(R.id.actionbar);
        actionBar.setBackgroundResource(R.color.title_bg_color);
        TextViewAction middleAction = new TextViewAction(getActivity());
        middleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        middleAction.setActionText(getString(R.string.seach_input_hint));
        middleAction.setDrawable(R.drawable.home_input_bg);
        middleAction.setDrawableLeft(R.drawable.fangdajing);
        middleAction.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.header_view_padding));
        int padding = (int)getResources().getDimension(R.dimen.header_view_padding);
        middleAction.setMargin(padding, padding, 0, padding);
        middleAction.setActionTextSize(14);
        middleAction.setPerformAction(new SearchAction(OneSCFragment.this));
        actionBar.addActionForMiddle(middleAction);

        rightAction = new TextViewAction(getActivity());
        rightAction.setDrawableRight(R.drawable.qr_code_button_selecter);
        rightAction.setPerformAction(new CaptureAction(OneSCFragment.this));
        rightAction.setMargin(padding, padding, padding,
                padding);
        actionBar.addActionForRight(rightAction);

    }

    private void initLoadingView() {
        loadingView = (LoadingView) getActivity()
                .findViewById(R.id.loadingView);
        // The refresh listener lets the loading view trigger a new load.
        loadingView.setListener(new RefreshClickListener(OneSCFragment.this));
    }

    // 根据请求结果切换加载状态
    void updateLoadState(CommandException commandException) {
        // A connection or timeout error with no items hides the grid and sets state 2. Any other
        // error, or a network error while items are shown, sets state 0 and leaves the grid as it
        // is. No error shows the grid and sets state 3.
        if (commandException != null
                && (commandException.getCode() == NetErrorCode.NET_CONNECTION_ERROR
                .getCode() || commandException.getCode() == NetErrorCode.NET_ERROR_TIMEOUTMSG
                .getCode()) && (null == items || items.isEmpty())) {
            gridLayout.setVisibility(View.GONE);
            loadingView.setState(2);

        } else if (commandException != null) {
            loadingView.setState(0);
        } else {
            gridLayout.setVisibility(View.VISIBLE);
            loadingView.setState(3);
        }
    }

    // 请求数据
    public void loadData() {
        // Action 0 on ChannelTask, with results delivered to OneSCResultCallback.
        ChannelTask task = new ChannelTask();
        task.setCallback(new OneSCResultCallback(OneSCFragment.this));
        task.execute(0);
    }

    void syncData(ArrayList list) {
        // A separate ChannelTask with action 1 that receives the list.
        new ChannelTask().execute(1, list);
    }

    final void requestList() {
        // If execute throws, the exception is only printed; no load state is updated here.
        ApiRequest request = ApiRequest
                .create("/Zaltavan/ICategoryModule/getAllOneSCList");
        request.setCallback(new OneSCDataCallback(OneSCFragment.this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Each resume clears the image loader's memory cache and requests garbage collection, so
        // the tiles reload images from disk or the network.
        if (null != imageLoader) {
            imageLoader.clearMemoryCache();
            System.gc();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
