/*
 * Shows the detected location and offers address or join actions, driven by Intent extras read in
 * initReceiver. The ISDB extra picks the mode: when it is "true", the main button applies to join
 * and opens CityAdvActivity; otherwise it changes the address through ReceiveAreaActivity. The
 * separate address link opens that picker in either mode. Picking runs for a result with code 300,
 * and only a reply carrying that same code is forwarded to the caller as result 100 before this
 * screen closes.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CityAdvVo;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class NonJilinCityActivity extends BaseActivity implements View.OnClickListener { // 吉林市以外的获取详细定位界面
	/** 地址信息 : 省份 城市 城市建议 客服电话 城市详情跳转URL*/
	private String provinceName, cityName, locDesc, telephone, advUrl,merchants,cityUrl,isDb,showCity,merchantsId,showImg,showCityType;
	/** 页面定位*/
	private TextView  locationText, addressText;
	
	/** 按钮: 换地址 返回 申请加盟 拨打电话*/
	private Button changeAddressButton,callButton;
	private ImageView backButton;
	private LinearLayout locationLayout;
		
	private CityAdvVo cityAdv;
	/**
	 * These start as an empty record and an empty list, but the extras read in initReceiver may
	 * replace them with null, which is why onClick null-checks them.
	 */
	private RecordEntry addressSelectVo = new RecordEntry();
	private ArrayList addressList = new ArrayList();

	/**
	 * The same value serves as the request code for both picker launches and as the result code
	 * expected in onActivityResult.
	 */
	private int requestCode = 300;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.non_jilin_city_layout);
		initReceiver();
	}
	
	/** 初始化页面上控件默认内容*/
	private void initReceiver() {
		// 初始化页面控件
		locationLayout = (LinearLayout) findViewById(R.id.non_rl_layout);
		locationText = (TextView) findViewById(R.id.non_rl_tv);
		addressText=(TextView)findViewById(R.id.non_huandizhi);
		addressText.setOnClickListener(this);
		changeAddressButton = (Button) findViewById(R.id.non_genghuan_btn);
		changeAddressButton.setOnClickListener(this);
		callButton = (Button) findViewById(R.id.non_city_jiameng);
		callButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.non_score_back);
		backButton.setOnClickListener(this);
		Intent intent = getIntent();
		// Without an intent, the fields keep their defaults and the button keeps its text from the
		// layout.
		if (intent != null) {
			addressList = (ArrayList) intent.getSerializableExtra("list");
			addressSelectVo = (RecordEntry) intent.getSerializableExtra("addressSelectVo");
			provinceName = intent.getStringExtra("province");
			cityName = intent.getStringExtra("city");
			showCity=intent.getStringExtra("show_city");
			locDesc = intent.getStringExtra("locdesc");// 获取城市详情
			advUrl = intent.getStringExtra("url");// 获取城市实时详情
			telephone = intent.getStringExtra("tel");// 服务热线
			isDb = intent.getStringExtra("ISDB");// 判断该城市是否可以进入城市实时助手，若为true则跳转advurl
			showImg=intent.getStringExtra("show_img");
			showCityType=intent.getStringExtra("show_city_type");
			merchants = intent.getStringExtra("merchants");//美服商
			merchantsId=intent.getStringExtra("merchants_id");
			cityUrl=intent.getStringExtra("city_url");
			// ISDB must be exactly "true"; any other value, or a missing one, takes the
			// change-address layout.
			if (!StringUtils.isEmpty(isDb)
					&& isDb.equals("true")) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) changeAddressButton.getLayoutParams();
				// Margins are given in dp, scaled to pixels and truncated: at density 1.5, 10
				// gives 15 px here and 25 gives 37 px in the other branch.
				params.bottomMargin = (int) (10.0F * ZaltaVanApp.density);
				changeAddressButton.setLayoutParams(params);
				changeAddressButton.setText("立即申请加盟");
				callButton.setVisibility(View.GONE);
				addressText.setVisibility(View.VISIBLE);
			}else{
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) changeAddressButton.getLayoutParams();
				params.bottomMargin = (int) (25.0F * ZaltaVanApp.density);
				changeAddressButton.setLayoutParams(params);
				changeAddressButton.setText("我要换地址");
				callButton.setVisibility(View.GONE);
				addressText.setVisibility(View.GONE);
				
			}
			// 城市或定位描述为空的话，定位显示失败值。否则显示详细定位。
			if (TextUtils.isEmpty(cityName) ||TextUtils.isEmpty(locDesc)) {
				locationText.setText(getString(R.string.dingweishibai));
			} else {
				String text = "定位到您当前位置" +
						"【"+cityName + "】" + locDesc;
				SpannableString builder = new SpannableString(text);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.non_city_red));
				// The prefix is 8 characters, so 【 sits at index 8 and 】 at 9 plus the name
				// length. The end, 10 plus the length, is exclusive, so the colour covers 【name】;
				// for a two-character name the span is 8 to 12.
				builder.setSpan(foregroundColorSpan, 8, 10+cityName.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				locationText.setText(builder);
			}
			cityAdv = (CityAdvVo) intent.getSerializableExtra("cityAdvVo");
			
		}
	}
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
			
		case R.id.non_city_jiameng:
			// Dashes are stripped before the tel: URI is built, so 12-34 becomes 1234. ACTION_CALL
			// dials directly and needs the CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ telephone.replaceAll("-", "")));
			startActivity(callIntent);
			break;
			
		case R.id.non_genghuan_btn:
			// This is the same ISDB test as in initReceiver, so the button does what its text
			// says.
			if (!StringUtils.isEmpty(isDb)
					&& isDb.equals("true")) {
				Intent intent = new Intent(this,CityAdvActivity.class);
				intent.putExtra("url", advUrl);
				// The city extra carries addressSelectVo's phone value, or null when there is no
				// selection.
				intent.putExtra("city", addressSelectVo != null ? addressSelectVo.getPhone() : null);
			// share_desc is "1.6" only when a selection exists with a non-empty category; every
			// other case sends "3".
			if(addressSelectVo != null){
				if(!StringUtils.isEmpty(addressSelectVo.getCategory())) {
				 intent.putExtra("share_desc", "1.6");
				}else{
					 intent.putExtra("share_desc", "3");
				}	
			}else{
				 intent.putExtra("share_desc", "3");
			}
				startActivity(intent);
				// This branch finishes right after launching, while the address branch stays open
				// to wait for a result.
				finish();
			}else{
				Intent getAddresIntent = new Intent(this,
						ReceiveAreaActivity.class);
				getAddresIntent.putExtra("from", "NonJilinCityActivity");
				// Province and city are added only when non-null, so the receiver sees the key
				// absent rather than holding null.
				if (provinceName != null) {
					getAddresIntent.putExtra("province", provinceName);
				}
				if (cityName != null) {
					getAddresIntent.putExtra("city", cityName);
				}
				getAddresIntent.putExtra("locdesc", locDesc);
				getAddresIntent.putExtra("merchants",merchants);
				getAddresIntent.putExtra("city_url", cityUrl);
				getAddresIntent.putExtra("show_img",showImg);
				getAddresIntent.putExtra("show_city_type", showCityType);
				getAddresIntent.putExtra("merchants_id", merchantsId);
				getAddresIntent.putExtra("show_city", showCity);
				// The list is attached only when it is non-null and non-empty.
				if (addressList != null) {
					if (!addressList.isEmpty()) {
						getAddresIntent.putExtra("list", addressList);
					}
				}
				getAddresIntent.putExtra("addressSelectVo", addressSelectVo);
				startActivityForResult(getAddresIntent, requestCode);
			}
			break;
			
		// Opens the same picker with the same set of extras as the change-address branch, whatever
		// the ISDB value.
		case R.id.non_huandizhi:
			Intent newIntent = new Intent(this,
					ReceiveAreaActivity.class);
			newIntent.putExtra("from", "NonJilinCityActivity");
			if (provinceName != null) {
				newIntent.putExtra("province", provinceName);
			}
			if (cityName != null) {
				newIntent.putExtra("city", cityName);
			}
			newIntent.putExtra("locdesc", locDesc);
			newIntent.putExtra("merchants",merchants);
			newIntent.putExtra("city_url",cityUrl);
			newIntent.putExtra("merchants_id", merchantsId);
			newIntent.putExtra("show_city", showCity);
			newIntent.putExtra("show_img",showImg);
			newIntent.putExtra("show_city_type", showCityType);
			if (addressList != null) {
				if (!addressList.isEmpty()) {
					newIntent.putExtra("list", addressList);
				}
			}
			newIntent.putExtra("addressSelectVo", addressSelectVo);
			startActivityForResult(newIntent, requestCode);
			break;
			
		case R.id.non_score_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent	data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must equal 300. The picker's data is then passed up with result 100 and this
		// screen closes; any other outcome leaves it open.
		if(requestCode==this.requestCode && resultCode==this.requestCode) {
			setResult(100, data);
			finish();
		}
	}
}
