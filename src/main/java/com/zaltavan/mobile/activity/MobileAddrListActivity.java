/*
 * Shows the user's delivery addresses, lets them pick one, and returns the pick to the calling
 * screen. Each resume reloads the list through CartModule2, and the replies go to the same handler
 * that the adapter also gets. The adapter is built over the addresses list, so changes to that
 * list are what the screen displays. New addresses are created in AddrCreateActivity under request
 * code 2, and onActivityResult either passes the new address straight back or reloads the list.
 * Deletion runs through the DeleteListener callbacks, which dismiss the confirm dialog and then
 * delete pendingDeleteId.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.AddressListAdapter;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.task.CartAddressTask;
import com.zaltavan.mobile.ui.CartDeleteDialog;
import com.zaltavan.mobile.ui.DeleteListener;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

/**
 * 收货地址列表界面
 *
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MobileAddrListActivity extends BaseActivity implements View.OnClickListener, DeleteListener{
    ImageView emptyImage;
    TextView emptyText;
    TextView emptyAddButton;
    ListView addressList;
    TextView addCreateButton;
    AddressListAdapter adapter;
    protected Handler handler = new AddrListHandler(this);
    private ActionBarView actionBar;
    // Starts as the "addr" extra, so the caller can preselect an address. Its coupon id goes to
    // the adapter to mark the current choice.
    Coupon2 selectedAddress = null;
    // Name of the calling screen from the "from" extra. It decides whether a newly created address
    // is returned at once, and it is passed on to the create screen.
    String fromTag = "";
    // Reused for every result this screen sends back, always under the key "AddressVo".
    protected Intent resultIntent = new Intent();
    // The same list instance is handed to the adapter, so reordering it, as moveDefaultToTop does,
    // changes what is displayed.
    ArrayList<Coupon2> addresses = new ArrayList<Coupon2>();
    // Id of the address waiting on the confirm dialog. onResult deletes it only when it is
    // non-empty.
    String pendingDeleteId;
    CartDeleteDialog loadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_address_list);
        Intent tmpIntent = getIntent();
        if(tmpIntent != null){
            if(tmpIntent.hasExtra("from")){
            	fromTag = tmpIntent.getStringExtra("from");
            }
            if(tmpIntent.hasExtra("addr")){
                // Cast to Coupon2, so the caller must put a Coupon2 under "addr".
                selectedAddress = (Coupon2) tmpIntent.getSerializableExtra("addr");
            }
        }
        // The action bar is built before the views, and both must exist before onResume triggers
        // the first request.
        initActionBar();
        initViews();
    }
    /**
     * 初始化控件
     */
    private void initViews(){
        addressList = (ListView) findViewById(R.id.address_list);
        addCreateButton = (TextView) findViewById(R.id.addr_create);
        addCreateButton.setOnClickListener(this);
        emptyImage = (ImageView) findViewById(R.id.address_empty);
        emptyText = (TextView) findViewById(R.id.address_empty_txt);
        emptyAddButton = (TextView) findViewById(R.id.address_empty_add);
        emptyAddButton.setOnClickListener(this);
        // An empty id is passed when nothing was preselected, so no row is marked.
        adapter = new AddressListAdapter(this,addresses,handler,fromTag,(null == selectedAddress ? "":selectedAddress.getCouponId()));
        addressList.setAdapter(adapter);
        addressList.setOnItemClickListener(new AddrItemClickListener(this));
    }
    /**
     * 返回选中的地址并关闭界面
     */
    public void initReceiver(){

        if(addresses != null){
            // indexOf matches using Coupon2.equals. If the old selection is no longer in the
            // reloaded list, null is returned instead of a stale address.
            int selectedAddr = addresses.indexOf(selectedAddress);
            if (selectedAddr!= -1){
                selectedAddress = addresses.get(selectedAddr);
            }else{
                selectedAddress = null;
            }
        }
        // The caller always gets RESULT_OK, even when the value under "AddressVo" is null.
        resultIntent.putExtra("AddressVo", selectedAddress);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
    /**
     * 请求服务器，接收收获地址列表信息
     */
    final void requestAddressList(){
        // The wait dialog goes up before the async call, and the reply arrives on handler.
        WaitDialogManager.show(this);
        CartModule2.getInstance().getUserAddress(handler);
    }
    
    /**
     * 设置默认收获地址
     * @param selectedItemData
     */
    public void setDefaultAddress(Coupon2 selectedItemData){
        WaitDialogManager.show(this);
        CartModule2.getInstance().setUserDefaultAddress(handler, selectedItemData);
    }
    
    /**
     * 删除地址
     * @param deleteId 
     */
    private void deleteAddress(String deleteId){
    	WaitDialogManager.show(this);
		CartModule2 module = CartModule2.getInstance();
		module.delUserAddress(handler, deleteId);
    }
    
    /**
     * 初始化顶部栏
     */
    private void initActionBar(){
        actionBar = (ActionBarView)findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        TextViewAction title = new TextViewAction(this);
        title.setActionTextColor(getResources().getColor(R.color.title_text_color));
        title.setActionText(getString(R.string.andress_management_choose));
        actionBar.addActionForMiddle(title);

        TextViewAction back = new TextViewAction(this);
        back.setDrawableLeft(R.drawable.back);
        back.setActionTextColor(0);
        back.setPerformAction(new AddrBackAction(this));
        back.setActionTextSize(18);
        back.setMargin(0,0,0,0);
        back.setActionText(getResources().getString(R.string.back));
        actionBar.addActionForLeft(back);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the request code used by both create buttons in onClick.
        if (requestCode == 2) {
            // Only these two callers take a newly created address directly. Any other caller stays
            // here and sees the refreshed list.
            if("CartFragment".equals(fromTag) || "MobileConfirmOrdersActivity".equals(fromTag)){
                if(data != null){
                    selectedAddress = (Coupon2) data.getSerializableExtra("AddressVo");
                    resultIntent.putExtra("AddressVo", selectedAddress);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }else{
                    requestAddressList();
                }
            }else{
                requestAddressList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The list is refetched on every resume, so it stays current after returning from another
        // screen.
        requestAddressList();
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addr_create:
                int addrCount = addresses.size();
                // The create button enforces a limit of 20 addresses. The 20th is still allowed,
                // because the check only blocks counts of 20 or more.
                if(addrCount >= 20){
                	Toast.makeText(this, "当前收货地址20条，上限20条地址", Toast.LENGTH_LONG).show();
                }else{
                    Intent intent = new Intent(this,AddrCreateActivity.class);
                    intent.putExtra("from", fromTag);
                    intent.putExtra("count",addresses.size());
                    this.startActivityForResult(intent, 2);
                }
            break;
            case R.id.address_empty_add:
            	Intent intentForEmpty = new Intent(this,AddrCreateActivity.class);
            	intentForEmpty.putExtra("from", fromTag);
            	// The empty-state button is only reachable when there are no addresses, so the
            	// count is fixed at 0.
            	intentForEmpty.putExtra("count",0);
                this.startActivityForResult(intentForEmpty, 2);
            break;
        } 
    }
    
    /**
     * 将默认地址移到顶部
     */
    public void moveDefaultToTop(){
        if(addresses != null){
            int defIndex = -1;
            Coupon2 defaultAddress = null;
            for(int i=0;i< addresses.size();i++){
                // A scope of "1" marks the default address, and only the first match is moved.
                if("1".equals(addresses.get(i).getScope())){
                    defIndex = i;
                    defaultAddress = addresses.get(i);
                    break;
                }
            }
            if(defIndex != -1 && defaultAddress != null){
                // Removing before inserting keeps the other rows in order. For example, [A,
                // B(default), C] becomes [B, A, C].
                addresses.remove(defIndex);
                addresses.add(0,defaultAddress);
            }
        }
    }
    
    /**
     * 更新收获地址
     * @param requestId
     * @param selectedAddress2
     */
    public void updateAddress(String requestId, Coupon2 selectedAddress2){
    	CartAddressTask task = new CartAddressTask();
    	task.setCallback(new MobileAddrListListener(this));
    	// The task gets the integer 1, the request id and the address, and its result is delivered
    	// to the MobileAddrListListener callback.
    	task.execute(Integer.valueOf(1), requestId, selectedAddress2);
    }
    
    final void fetchUserAddress(){
        new CartAddressTask().execute(Integer.valueOf(2), ZaltaVanApp.getInstance().getUid());
    }
	@Override
	public void onResult(Boolean isDelete) {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		// The dialog is dismissed before the delete, so the wait dialog shown by deleteAddress is
		// not hidden behind it.
		if(!StringUtils.isEmpty(pendingDeleteId)){
			deleteAddress(pendingDeleteId);
		}
	}
	@Override
	public void onCancel() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
}
