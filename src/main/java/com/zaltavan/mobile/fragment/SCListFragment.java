/*
 * Shows the list of SCCategory entries with a search field and a scan button in the action bar,
 * and embeds an SCFragment in the sc_layout area through the child fragment manager.
 * onActivityCreated finds the views, commits the child fragment, builds both actions, binds
 * SCCategoryAdapter to categories and starts FetchSCCategoriesTask in mode 0 with a
 * FetchSCCategoriesListener. updateLoadingState chooses the loading view state from the error code
 * and from whether categories is still empty. requestSCList fetches the list over RpcClient with
 * an SCListRequestListener.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.SCCategoryAdapter;
import com.zaltavan.mobile.constant.ErrorCode;
import com.zaltavan.mobile.entity.SCCategory;
import com.zaltavan.mobile.task.FetchSCCategoriesTask;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.rpc.RpcClient;
import com.zaltavan.rpc.RpcRequest;
import com.zaltavan.rpc.exception.RpcException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

public class SCListFragment extends BaseFragment {

    private ListView listView;

    private ActionBarView actionBar;

    private TextViewAction rightAction;

    SCCategoryAdapter adapter;
    SCCategory listData = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList categories = new ArrayList();
    LoadingView loadingView;
    SCFragment scFragment;

    // Updates the loading view according to the request error
    static void updateLoadingState(SCListFragment fragment, RpcException error) {
        // A connection or timeout error gives state 2 only while no categories are loaded; the
        // same error with categories present gives 0, as does any other error, and no error gives
        // 3.
        if (error != null && (error.getCode() == ErrorCode.NET_CONNECTION_ERROR.getCode()
                || error.getCode() == ErrorCode.NET_ERROR_TIMEOUTMSG.getCode())
                && (fragment.categories == null || fragment.categories.isEmpty())) {
            fragment.loadingView.setState(2);
        } else if (error != null) {
            fragment.loadingView.setState(0);
        } else {
            fragment.loadingView.setState(3);
        }
    }

    // Runs the categories task in mode 1 with the given list
    static void runCategoriesTask(ArrayList list) {
        new FetchSCCategoriesTask().execute(Integer.valueOf(1), list);
    }

    static void requestSCList(SCListFragment fragment) {
        // The request is named only by this path, and its result reaches SCListRequestListener.
        RpcRequest request = RpcRequest.create("/Zaltavan/ICategoryModule/getAllOneSCList");
        request.setListener(new SCListRequestListener(fragment));
        try {
            RpcClient.getInstance().execute(request);
        } catch (RpcException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sc_list_layout, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        listView = (ListView) getView().findViewById(R.id.sc_list);

        loadingView = (LoadingView) getView().findViewById(R.id.loadingView);
        loadingView.setListener(new SCListLoadingListener(this));

        //load sc products
        FragmentManager fragmentManger = getChildFragmentManager();
        // The child manager ties SCFragment's lifetime to this fragment; commitAllowingStateLoss
        // lets the commit go through even after state is saved, at the cost of the transaction not
        // being restored with that state.
        FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();
        scFragment = new SCFragment();
        fragmentTransaction.replace(R.id.sc_layout, scFragment);
        fragmentTransaction.commitAllowingStateLoss();

        actionBar = (ActionBarView) getView().findViewById(R.id.actionbar);
        actionBar.setBackgroundResource(R.color.title_bg);

        TextViewAction textViewAction = new TextViewAction(getActivity());
        textViewAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        textViewAction.setActionText(getString(R.string.head_seach_hint));
        textViewAction.setDrawable(R.drawable.input_bg);
        textViewAction.setDrawableLeft(R.drawable.fangdajing);
        textViewAction.setCompoundDrawablePadding((int) this.getResources().getDimension(R.dimen.header_view_padding));
        // One dimension value serves as drawable padding and as margins; the search field gets no
        // right margin, while the scan button gets it on all four sides.
        int padding = (int) this.getResources().getDimension(R.dimen.header_view_padding);
        textViewAction.setMargin(padding, padding, 0, padding);
        textViewAction.setActionTextSize(14.0f);
        textViewAction.setPerformAction(new SCListSearchAction(this));
        actionBar.addActionForMiddle(textViewAction);

        // 右边的二维码图标
        rightAction=new TextViewAction(getActivity());
        rightAction.setDrawableRight(R.drawable.qr_code_button_selecter);
        rightAction.setPerformAction(new SCListScanAction(this));
        rightAction.setMargin(padding, padding, padding, padding);
        actionBar.addActionForRight(rightAction);


        // The adapter holds the same categories list that updateLoadingState checks for emptiness.
        adapter = new SCCategoryAdapter(getActivity(), categories, imageLoader);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SCListItemClickListener(this));

        FetchSCCategoriesTask fetchSCCategoriesTask = new FetchSCCategoriesTask();
        fetchSCCategoriesTask.setListener(new FetchSCCategoriesListener(this));
        // Mode 0 with no list argument; the loading view is set to state 1 right after the call.
        fetchSCCategoriesTask.execute(0);
        loadingView.setState(1);
    }

    /**
     * Bound to this fragment when the fragment is constructed.
     */
    protected Handler handler = new SCListHandler(this);
}
