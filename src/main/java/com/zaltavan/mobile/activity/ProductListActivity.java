/*
 * Hosts a product list fragment for a category, sub-category, brand or search text taken from the
 * launching intent, next to a slide-out shortcut menu. onCreate registers with ActivityCleaner,
 * reads the extras and reports a page view in initReceiver, wires up the menu, then attaches
 * ProdListFragment with a Bundle built from those extras and finally asks for common data on
 * handler. Menu entries either post a tab message to MainActivity and bring it forward, or open
 * another screen, some only after a login check; most of them also collapse the menu. Back presses
 * are passed on to the fragment.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.fragment.ProdListFragment;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.util.ActivityCleaner;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/*
 * 图片与分类的每个分类item后面显示的那些商品的页面
 */
public class ProductListActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Filled from the "SC_ID" extra in initReceiver, so it can end up null when the extra is
	 * missing.
	 */
	private String categoryId = "";

	private String secondCategoryId;

	private String brandId;

	private String searchText = "";

	/**
	 * Stays -1 when no id or text was given, is 1 for a text-only search and 0 when either
	 * category id is set; search_type_2 reads it.
	 */
	private int searchMode = -1;

	private ImageView menuIcon;

	private LinearLayout typeLayout1;
	private LinearLayout typeLayout2;
	private LinearLayout typeLayout3;
	private LinearLayout typeLayout4;
	private LinearLayout typeLayout5;
	private LinearLayout typeLayout6;
    private LinearLayout typeLayout7;
	private LinearLayout shareLayout;
	private LinearLayout rightMenu;

	private ProdListFragment listFragment;

	private String fromPage;

	/**
	 * Tracks whether rightMenu is hidden; each branch that hides the menu sets this to true along
	 * with the icon.
	 */
	private boolean menuClosed = true;

	private ArrayList productList = new ArrayList();

	/**
	 * When set, its fields are used for sharing: name as the title, zip code as the thumbnail,
	 * phone as the url and address as the description.
	 */
	ReceiverInfo shareInfo;

	/**
	 * 统计相关的字段参数
	 */
	private String sourcePage = "";// 请求来源，用户当前页面请求原始来源
	private String module = "";// 用户来源，用户当前页面来源于哪个模块
	private String clickPos = "";// 用户来源，具体导致页面跳转的为位于哪个位置
	private String targetVal = "";// 用户来源，上个页面回传的跳转参数

	/**
	 * 分类导航筛选条件id
	 */

	private ArrayList tagList = new ArrayList();
	private Handler handler = new ProductListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_screening_activity);
		// Once more than 10 activities are registered, closeActivities(1) is called.
		ActivityCleaner.getInstance().addActivity(this);
		if (ActivityCleaner.getInstance().getActivityCount() > 10) {
			ActivityCleaner.getInstance().closeActivities(1);
		}
		// Read here for onDestroy, which decides whether to start MainActivity after a launch from
		// the welcome flow.
		fromPage = getIntent().getStringExtra("wel_from");
		// Must run before the Bundle is built, because the bundle copies the fields it fills.
		initReceiver();
		initMenuViews();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Bundle mBundle = new Bundle();
		mBundle.putString("activity", "prodList");
		mBundle.putString("SC_ID", categoryId);
		mBundle.putString("search_text", searchText);
		mBundle.putString("BC_ID_TWO", secondCategoryId);
		mBundle.putString("BRAND_ID", brandId);
		mBundle.putSerializable("productList", productList);
		mBundle.putSerializable("tag_list", tagList);

		listFragment = new ProdListFragment();
		listFragment.setArguments(mBundle);
		ft.replace(R.id.prodlist_fragment, listFragment);

		// Unlike commit, this does not throw if the activity state is already saved, but the
		// transaction can then be lost on restore.
		ft.commitAllowingStateLoss();

		loadCommonData();

	}

	/**
	 * 读取启动参数并上报页面浏览
	 */
	public void initReceiver() {
		// Any extra may be null, so StringUtils.isEmpty handles both null and empty. For example,
		// no ids and text "tea" give mode 1 and type "search"; a categoryId of "12" gives mode 0
		// and type "list"; nothing at all keeps mode -1 and type "".
		brandId = getIntent().getStringExtra("BRAND_ID");
		categoryId = getIntent().getStringExtra("SC_ID");
		sourcePage = getIntent().getStringExtra("source_page");
		module = getIntent().getStringExtra("module");
		clickPos = getIntent().getStringExtra("click_pos");
		targetVal = getIntent().getStringExtra("target_val");

		searchText = getIntent().getStringExtra("search_text");
		secondCategoryId = getIntent().getStringExtra("BC_ID_TWO");
		tagList = (ArrayList) getIntent().getSerializableExtra("tag_list");
		String searchType = "";
		if (StringUtils.isEmpty(categoryId)
				&& StringUtils.isEmpty(secondCategoryId)) {
			if (!StringUtils.isEmpty(searchText)) {
				searchMode = 1;
				searchType = "search";
			}
		} else {
			searchMode = 0;
			searchType = "list";
		}
		UserModule2.getInstance().viewTrace(
				"8",
				sourcePage,
				searchType,
				targetVal,
				clickPos,
				"bc_id",
				ZaltaVanApp.getInstance().getUid(),
				DateUtil.formatSecondTime(System.currentTimeMillis()));
	}

	/**
	 * 初始化菜单项
	 */
	public void initMenuViews() {
		// All menu entries and the share row send their clicks to onClick.
		menuIcon = (ImageView) findViewById(R.id.prod_list_menu);
		menuIcon.setOnClickListener(this);

		typeLayout1 = (LinearLayout) findViewById(R.id.search_type_1);
		typeLayout2 = (LinearLayout) findViewById(R.id.search_type_2);
		typeLayout3 = (LinearLayout) findViewById(R.id.search_type_3);
		typeLayout4 = (LinearLayout) findViewById(R.id.search_type_4);
		typeLayout5 = (LinearLayout) findViewById(R.id.search_type_5);
        typeLayout6 = (LinearLayout) findViewById(R.id.search_type_6);
		typeLayout7 = (LinearLayout) findViewById(R.id.search_type_7);
		shareLayout = (LinearLayout) findViewById(R.id.share_app_layout);
		rightMenu = (LinearLayout) findViewById(R.id.pro_list_right_menu);
		typeLayout1.setOnClickListener(this);
		typeLayout2.setOnClickListener(this);
		typeLayout3.setOnClickListener(this);
		typeLayout4.setOnClickListener(this);
		typeLayout5.setOnClickListener(this);
		typeLayout6.setOnClickListener(this);
		typeLayout7.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Looks up the platform's "status_bar_height" dimension; if the identifier is not found,
	 * getDimensionPixelSize throws Resources.NotFoundException.
	 */
	public static int getStatusBarHeight() {
		return Resources.getSystem().getDimensionPixelSize(
				Resources.getSystem().getIdentifier("status_bar_height",
						"dimen", "android"));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.prod_list_menu: {
			if (menuClosed) {
				menuIcon.setBackgroundResource(R.drawable.pro_list_menu2);
				int[] location = new int[2];
				menuIcon.getLocationOnScreen(location);
				rightMenu.setVisibility(View.VISIBLE);
				menuClosed = false;
			} else {
				menuIcon.setBackgroundResource(R.drawable.pro_list_menu1);
				menuClosed = true;
				rightMenu.setVisibility(View.GONE);
			}
		}
			break;
		// When MainActivity exists, it gets what=0, obj=0 first. FLAG_ACTIVITY_CLEAR_TOP then
		// brings an existing MainActivity forward and finishes the activities above it.
		case R.id.search_type_1: {
			if (MainActivity.getInstance() != null) {
				Message msg = new Message();
				msg.obj = 0;
				msg.what = 0;
				MainActivity.getInstance().mainHandler.sendMessage(msg);
			}
			intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
			break;
		case R.id.search_type_2: {
			intent = new Intent(this, SearchActivity.class);
			intent.putExtra("search_text", searchText);
			intent.putExtra("tag_list", tagList);
			// "from" is added only in category list mode; "source" is always 3.
			if (searchMode == 0) {
				intent.putExtra("from", 0);
			}
			intent.putExtra("source", 3);
			startActivity(intent);
			menuIcon.setBackgroundResource(R.drawable.pro_list_menu1);
			rightMenu.setVisibility(View.GONE);
			menuClosed = true;
		}
			break;
		// Same path as search_type_1, but with obj=4 in the message.
		case R.id.search_type_3: {
			if (MainActivity.getInstance() != null) {
				Message msg = new Message();
				msg.obj = 4;
				msg.what = 0;
				MainActivity.getInstance().mainHandler.sendMessage(msg);
			}
			intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
			break;
		case R.id.search_type_4:
			// When logged out, checkLoggedIn opens the login screen instead; the menu is collapsed
			// either way.
			if (checkLoggedIn()) {
				intent = new Intent(this, ProductFavActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
			}
			menuIcon.setBackgroundResource(R.drawable.pro_list_menu1);
			rightMenu.setVisibility(View.GONE);
			menuClosed = true;
			break;
		case R.id.search_type_5:
			if (checkLoggedIn()) {
				intent = new Intent(this, ProductHistotyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
			}
			menuIcon.setBackgroundResource(R.drawable.pro_list_menu1);
			rightMenu.setVisibility(View.GONE);
			menuClosed = true;
			break;
		case R.id.search_type_6:{
			 intent = new Intent(this, JFShoppingActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			 startActivity(intent);
			 menuIcon.setBackgroundResource(R.drawable.pro_list_menu1);
			 rightMenu.setVisibility(View.GONE);
			 menuClosed = true;
			break;
		}
		case R.id.search_type_7:
			if (checkLoggedIn()) {
				intent = new Intent(this, OrdersAllActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
			}
			menuIcon.setBackgroundResource(R.drawable.pro_list_menu1);
			rightMenu.setVisibility(View.GONE);
			menuClosed = true;
			break;
		// Without shareInfo, fixed promotional text, image and link are used.
		case R.id.share_app_layout: {
			menuIcon.setBackgroundResource(R.drawable.pro_list_menu1);
			rightMenu.setVisibility(View.GONE);
			menuClosed = true;
			intent = new Intent(this, ShareActivity.class);
			if (shareInfo != null) {
				intent.putExtra("title", shareInfo.getName());
				intent.putExtra("thumbnailImage", shareInfo.getZipCode());
				intent.putExtra("url", shareInfo.getPhone());
				intent.putExtra("description", shareInfo.getAddress());
			} else {
				intent.putExtra("title", "【示例商城】已有110万吉林人都在用的APP，帮您省钱省时间!");
				intent.putExtra(
						"thumbnailImage",
						"http://img0.shop.example/rw/img/s1_w140_h140/g1_M00_66_F7_ChQXC1kZIVqIYIkcAAAblvzMDIsAAAOxwIVqoQAABuu366.png");
				intent.putExtra("url", "http://m.shop.example");
				intent.putExtra("description",
						"我在示例商城发现很多不错的商品，快来下载示例商城客户端，一起体验吧！");
			}
			startActivity(intent);
			overridePendingTransition(R.anim.share_dlg_in_anim,
					R.anim.share_dlg_exit_anim);

			break;
		}
		default:
			break;

		}
	}

	@Override
	public void onDestroy() {
		ActivityCleaner.getInstance().removeActivity(this);
		// Cancels pending requests tagged with the app instance.
		ZaltaVanApp.getInstance().getRequestQueue()
				.cancelAll(ZaltaVanApp.getInstance());
		// When the screen was opened from the welcome flow, closing it (not a recreation) starts
		// MainActivity, unless a main screen already exists.
		if (isFinishing() && MainActivity.getInstance() == null
				&& !StringUtils.isEmpty(fromPage)
				&& "WelcomeActivity".equals(fromPage)) {
			Intent aIntent = new Intent(this, MainActivity.class);
			aIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(aIntent);
		}
		super.onDestroy();
	}

	/**
	 * Opens the login screen and returns false when logged out.
	 */
	public Boolean checkLoggedIn() {
		if (ZaltaVanApp.getInstance().isLoggedOut()) {
			startActivity(new Intent(this, MobileLoginActivity.class));
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so this screen only closes if the fragment's handleBackPress closes
		// it.
		if (listFragment != null)
			listFragment.handleBackPress();
	}

	/**
	 * 获取通用数据
	 */
	public void loadCommonData() {
		// The reply is delivered to handler.
		CategoryModule2.getInstance().getCommonData(handler);
	}

}
