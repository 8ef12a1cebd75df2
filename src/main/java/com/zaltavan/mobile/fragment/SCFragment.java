/*
 * Shows a list of SCItem entries under a header image for one channel and loads them through
 * FetchSCListTask. onActivityCreated builds the header view, the image options and the adapter
 * over adapterData, clears both lists, fixes the channel and calls loadSCList, which starts the
 * task with an IFetchSCListListenner for this fragment. updateHeaderImage reads the first entry of
 * products to show or hide the header picture. The same SCFragmentHandler goes to the adapter and
 * to CategoryModule2 channel requests. Every method that touches views needs onActivityCreated to
 * have run first.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.SCItemAdapter;
import com.zaltavan.mobile.entity.SCItem;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.FetchSCListTask;
import com.zaltavan.mobile.ui.InkImageView;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

public class SCFragment extends Fragment {

    String channelId;
    HashMap requestParams = new HashMap();
    ArrayList<SCItem> products = new ArrayList();
    ArrayList<SCItem> adapterData = new ArrayList();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    SCItemAdapter adapter;
    LoadingView loadingView;

    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;
    ListView listView;
    ImageView headerImage;
    RelativeLayout layoutContainer;


    /**
     * Three quarters of the screen width minus 20 dp in pixels; for a 1080 px screen at density 3
     * that is 810 - 60 = 750.
     */
    private static int getImageWidth() {
        return (int) (ZaltaVanApp.getInstance().getScreenWidth() /4 *3-20*ZaltaVanApp.density);
    }

    // Updates the loading view after a request has finished
    static void updateLoadingState(SCFragment fragment, VolleyError error) {
        if (error != null) {
            fragment.loadingView.setState(2);
        } else {
            fragment.loadingView.setState(3);
        }
    }

    // Runs the list task in mode 1 with the request parameters
    static void fetchSCList(SCFragment fragment) {
        // Unlike loadSCList, this sets no listener and leaves the loading view alone.
        new FetchSCListTask().execute(Integer.valueOf(1), fragment.requestParams, String.valueOf(fragment.channelId));
    }


    public final void loadSCList() {
        loadingView.setState(1);
        FetchSCListTask task = new FetchSCListTask();
        task.setListener(new IFetchSCListListenner(this));
        // Mode 0 with no parameter map, only the channel id as text; a null channelId would be
        // passed as the string "null".
        task.execute(0, null, String.valueOf(channelId));
    }

    public final void selectChannel(String channelId) {
        // The channel answer comes back through handler, not as a return value.
        CategoryModule2.getInstance().classChannel(channelId, handler);
    }

    protected Handler handler = new SCFragmentHandler(this);

    protected final void updateHeaderImage() {
        // Only the first product decides the header, so products must not be empty here, since
        // get(0) on an empty list throws; a null or empty URL hides the image.
        if(products.get(0).getImageUrl() != null && !"".equals(products.get(0).getImageUrl()) ){
            headerImage.setVisibility(View.VISIBLE);

            // Loads a 400 x 400 reduced version of that URL from ResourceModule with the shared
            // display options and first-display listener.
            imageLoader.displayImage(ResourceModule.getResourceMinZoom(products.get(0).getImageUrl(), 400, 400), headerImage, displayOptions, displayListener);
        }else{
            headerImage.setVisibility(View.GONE);
        }

        headerImage.setOnClickListener(new SCHeaderClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sc_fragment_layout, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);

        headerImage = new InkImageView(getActivity());
        headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Height is the width divided by a fixed ratio; a 750 px width gives about 305 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getImageWidth(), (int) (getImageWidth() / 2.4554455445544554));
        params.bottomMargin = (int) (10 * ZaltaVanApp.density);
        params.topMargin = (int) (10 * ZaltaVanApp.density);
        params.leftMargin = (int) (10 * ZaltaVanApp.density);
        params.rightMargin = (int) (10 * ZaltaVanApp.density);
        headerImage.setLayoutParams(params);

        LinearLayout headerLinearLayout = new LinearLayout(getActivity());
        headerLinearLayout.addView(headerImage, params);
        headerLinearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        listView = (ListView) getView().findViewById(R.id.sc_second_list);

        listView.addHeaderView(headerLinearLayout);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageload_140x480)
                .showImageForEmptyUri(R.drawable.imageload_140x480)
                .showImageOnFail(R.drawable.imageload_140x480)
                .resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        displayListener = new AnimateFirstDisplayListener();
        layoutContainer = (RelativeLayout) getView().findViewById(R.id.sc_layout);
        //clear memory
        if (imageLoader != null) {
            // Drops bitmaps the shared loader holds in memory before this list starts loading,
            // then asks for garbage collection.
            imageLoader.clearMemoryCache();
            System.gc();
        }

        // The adapter works on adapterData, so clearing that list below and notifying empties what
        // the list shows.
        adapter = new SCItemAdapter(getActivity(), adapterData, imageLoader, handler);
        listView.setAdapter(adapter);

        // The channel is fixed to "11" here, so the check below passes and loadSCList runs each
        // time the activity is created.
        channelId = "11";
        products.clear();
        adapterData.clear();
        adapter.notifyDataSetChanged();

        if (!"".equals(channelId)&&channelId!=null) {
            loadSCList();

            if (adapterData.size() > 0)
                listView.setSelection(0); // scroll to the first item

        }

    }

}
