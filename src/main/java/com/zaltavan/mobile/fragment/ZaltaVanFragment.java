/*
 * Builds the personal-centre screen: onCreateView inflates a shell, and onActivityCreated adds the
 * scrolling content layout into the pull-to-refresh list, looks up every view and decides between
 * the no-city, logged-in and logged-out layouts. Taps go to onClick when logged in and to separate
 * login listener classes when logged out. onUpdate and onActivityResult reapply the logged-in
 * wiring and re-request data after a refresh, login, profile edit or city pick. Network replies
 * come back through the shared handler or callback objects that are given this fragment. Fields
 * such as orderCounts, advInfo, couponFlag and serviceTel are only read in this class, so any
 * values other than their initial ones are set elsewhere in the package. onActivityCreated must
 * have run before onClick, onUpdate or onActivityResult, since those dereference the views it
 * finds.
 */
package com.zaltavan.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.BaseFragmentActivity;
import com.zaltavan.mobile.activity.CityAdvActivity;
import com.zaltavan.mobile.activity.CouponAllActivity;
import com.zaltavan.mobile.activity.HomeWebActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileAboutActivity;
import com.zaltavan.mobile.activity.MobileAddrListActivity;
import com.zaltavan.mobile.activity.MobileFeedBackActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.MobileYWSettingsActivity;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.activity.PersonalDetailsActivity;
import com.zaltavan.mobile.activity.ProductFavActivity;
import com.zaltavan.mobile.activity.ProductHistotyActivity;
import com.zaltavan.mobile.activity.ReceiveAreaActivity;
import com.zaltavan.mobile.activity.ReturnListActivity;
import com.zaltavan.mobile.activity.ScoreListActivity;
import com.zaltavan.mobile.activity.ShareActivity;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;
import com.zaltavan.mobile.ui.CircleImg;
import com.zaltavan.mobile.ui.HomeScrollTopView;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PullToRefreshScrollListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements UpdateHandle so that refreshList calls onUpdate on a pull-down. All view clicks wired
 * to "this" arrive at onClick.
 */
@SuppressLint("InflateParams")
public class ZaltaVanFragment extends BaseFragment implements View.OnClickListener,
		UpdateHandle {

	/**
	 * Everything in zaltavan_layout lives inside this list's inner container. When the lookup
	 * returns null, onActivityCreated skips all view setup.
	 */
	PullToRefreshScrollListView refreshList;
	/**
	 * Starts as an empty object. The avatar and QR taps do nothing until its order number is
	 * non-empty.
	 */
	OrderDetail user = new OrderDetail();
	/**
	 * Raw map read by updateOrderCounts, which unboxes "unPayment", "unShipped", "unReceipt",
	 * "unEvaluation" and "returnGoods" directly, so each key must be present with an Integer
	 * value.
	 */
	HashMap orderCounts;
	/**
	 * Reloaded from privacyHandler on every loadUserData call. It supplies the avatar URL and the
	 * displayed nickname.
	 */
	UserPrivacy userPrivacy;
	Intent intent;
	/* 菜单项 */

	private RelativeLayout payLayout, sendLayout,
			receiveLayout, commentLayout, backLayout, opinionLayout; // 待付款,待发货,待收货,待评论,退换货,意见反馈

	private RelativeLayout aboutLayout, addressLayout, contactLayout,
			rateLayout, recommendLayout, merchantLayout;

	/**
	 * The score, coupon, history, favourites and QR rows get this fragment as their click handler
	 * only in the logged-in state.
	 */
	private RelativeLayout scoreLayout, couponLayout, historyLayout,
			favsLayout, qrLayout;// 积分，优惠劵

	private LinearLayout myZaltavanLayout;

	/**
	 * The four count badges are looked up in loadUserData, not in onActivityCreated, so
	 * updateOrderCounts needs loadUserData to have run first.
	 */
	private TextView payNum, sendNum, receiveNum, commentNum, versionCode;

	TextView nameText, scoreTv, favsTv, couponTv, historyTv;

	private CircleImg logoImage;

	/**
	 * Shared image loader singleton. onActivityCreated assigns it before loadUserData, which may
	 * call loadAvatar through it.
	 */
	private ImageLoader imageLoader;
	// 广告 和 背景
	private ImageView adImage;

	private RelativeLayout checkLayout;
	// 公告上下滚动
	HomeScrollTopView scrollTopView;
	/**
	 * Notice strip. A tap on it, or on the message icon, opens the notice list for the current
	 * store.
	 */
	RelativeLayout adLayout;

	TextView couponHsText;
	private Animation homeAnimation;
	/**
	 * Together with couponCount, this picks the coupon screen's starting tab in onClick.
	 */
	int couponFlag;
	int couponCount;
	/* 未登录布局 */
	// 登录button
	private TextView loginButton, loginTopButton;

	// 用户隐私数据处理
	UserPrivacyHandler privacyHandler;

	// 未登录
	private LinearLayout unloginLayout, unloginHeader;

	private RelativeLayout noDataLayout;
	private TextView noDataText;
	private Button noDataButton;

	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions photoOptions;
	/**
	 * Overwritten by each onActivityCreated call, so it refers to the most recently set-up
	 * fragment.
	 */
	private static ZaltaVanFragment instance;

	private ActionBarView actionBar;

	LoadingView loadingView;

	private RelativeLayout infoLayout;
	private RelativeLayout ordersLayout;

	private RelativeLayout allOrdersLayout1;

	private ImageView settingImage;
	private ImageView messageImage;

	/**
	 * Inflates with a null parent, so the root's layout_ attributes are not applied here. All view
	 * lookups wait for onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View ll = inflater.inflate(R.layout.zaltavan_fragment_layout, null);
		return ll;

	}

	/**
	 * Only calls super. The screen is built later, in onActivityCreated.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * 应用程序的头部栏 初始化
	 * */
	private void initActionBar() {
		// ActionBar
		actionBar = (ActionBarView) getView().findViewById(
				R.id.zaltavan_no_data_actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));

		TextViewAction titletTv = new TextViewAction(getActivity());
		titletTv.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		titletTv.setActionText(getString(R.string.zaltavan));
		actionBar.addActionForMiddle(titletTv);

		// 回退键
		TextViewAction backImageView = new TextViewAction(getActivity());
		backImageView.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		backImageView.setPerformAction(new FragmentHomeAction(this));
		backImageView.setDrawableLeft(R.drawable.back);
		backImageView.setActionTextSize(18.0f);
		backImageView.setActionText(getResources().getString(R.string.back));
		backImageView.setMargin(10, 0, 0, 0);
		actionBar.addActionForLeft(backImageView);

		// 设置键
		TextViewAction setingViewAction = new TextViewAction(getActivity());
		setingViewAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		setingViewAction.setPerformAction(new SettingsAction(this));
		setingViewAction.setActionText(getString(R.string.setting));
		setingViewAction.setActionTextSize(16.0f);

		// The settings action is added only when a uid is stored, so a user without one sees just
		// the title and the back action.
		if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
			actionBar.addActionForRight(setingViewAction);

		}

	}

	/**
	 * Setup runs in a fixed order: save the refresh time, build the image options, add the content
	 * layout into refreshList, then look up views. After that come the layout sizes,
	 * privacyHandler and imageLoader, then loadUserData, which needs both of those, and finally
	 * the login-state wiring, which needs infoLayout and the other views found after loadUserData.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This key matches the name given to refreshList below, so both refer to the same
		// "zaltavanFragment" entry.
		ZaltaVanApp.getInstance().saveUpdateTime("zaltavanFragment",
				ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
		instance = this;
        
		// The same placeholder is used while loading, for an empty URI and on failure.
		// resetViewBeforeLoading clears the previous avatar, and results are cached in memory and
		// on disk.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.yw_tx1)
				.showImageForEmptyUri(R.drawable.yw_tx1).showImageOnFail(R.drawable.yw_tx1).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).build();

		// Options for the ad image. They have the same policy as the avatar options but use a
		// different placeholder.
		photoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).build();

		refreshList = (PullToRefreshScrollListView) getView().findViewById(
				R.id.pulltoscroll);
		loadingView = (LoadingView) getView().findViewById(R.id.loadingView);

		if (refreshList != null) {

			// The same "zaltavanFragment" name as the update-time key saved above.
			refreshList.setCurrentActivityName("zaltavanFragment");
			// Registers this fragment so that a pull-down calls onUpdate.
			refreshList.setmUpdateHandle(this);
			// zaltavan_layout must be added before the getView().findViewById lookups below, so that
			// views it contains can be found through the fragment's view tree.
			refreshList.getList().addView(
					LayoutInflater.from(getActivity()).inflate(
							R.layout.zaltavan_layout, null));
			// 地址----->0
			addressLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_address);
			// 积分---->1
			scoreLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_score_layout);
			// 优惠劵---->2
			couponLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_coupon_layout);
			// 我的收藏----->3
			favsLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_myfavs_layout);
			// 版本检测---->4
			checkLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_check);
			// 版本信息
			versionCode = (TextView) getView().findViewById(
					R.id.zaltavan_version_code);
			// 浏览历史
			historyLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_history_layout);
			// 联系我们
			contactLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_contact);

			// The pay, send, receive and comment rows open the order list on tabs "1" to "4" in
			// onClick when logged in.
			payLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_pay_layout);
			sendLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_send_layout);
			receiveLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_recieve_layout);
			commentLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_comment_layout);

			rateLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_haoping_layout);

			recommendLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_tuijian_layout);
			merchantLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_tongtai_layout);
			aboutLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_guanyu_layout);

			scoreTv = (TextView) getView().findViewById(R.id.zaltavan_score_tv);

			couponTv = (TextView) getView().findViewById(R.id.zaltavan_coupon_tv);
			historyTv = (TextView) getView().findViewById(
					R.id.zaltavan_history_tv);
			favsTv = (TextView) getView().findViewById(R.id.zaltavan_myfavs_tv);

			adImage = (ImageView) getView().findViewById(
					R.id.zaltavan_gaoguang_img);
			adImage.setOnClickListener(this);
			adLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_adver_rl_layout);
			adLayout.setOnClickListener(this);
			scrollTopView = (HomeScrollTopView) getView().findViewById(
					R.id.zaltavan_adver_notification);
			noDataLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_no_data_layout);
			noDataText = (TextView) getView().findViewById(
					R.id.zaltavan_no_data_text);
			unloginHeader = (LinearLayout) getView().findViewById(
					R.id.unlogin_layout1);
			loginTopButton = (TextView) getView().findViewById(
					R.id.yiwagn_login_button1);
			noDataButton = (Button) getView().findViewById(
					R.id.zaltavan_no_data_button);

			noDataButton.setOnClickListener(this);
			// The isUpdating flag picks between the two messages: true means the located city has
			// no service, false means no location was obtained. The top login button toasts the
			// same pair.
			if (ZaltaVanApp.getInstance().isUpdating) {
				noDataText.setText("当前定位城市暂未开通服务，手动切换城市试试吧~");
			} else {
				noDataText.setText("无法获取定位，手动切换城市试试吧~");

			}
			// Runs after the content layout is added. It looks up the action bar view and reads
			// the uid.
			initActionBar();
			couponHsText = (TextView) getView().findViewById(
					R.id.zaltavan_coupon_hs);

			homeAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.anim_home_qd);
			// The listener receives this fragment. The animation starts as soon as the coupon hint
			// view is found.
			homeAnimation
					.setAnimationListener(new HomeQdAnimationListener(this));
			couponHsText.startAnimation(homeAnimation);

			// 计算
			RelativeLayout.LayoutParams noDataLayoutParams = (RelativeLayout.LayoutParams) noDataLayout
					.getLayoutParams();
			// The no-data panel fills the screen width and the screen height minus 45dp. For
			// example, density 2.0 and a 1280 px screen give 1280 - 90 = 1190 px.
			noDataLayoutParams.width = ZaltaVanApp.getInstance()
					.getScreenWidth();
			noDataLayoutParams.height = (int) (ZaltaVanApp.getInstance()
					.getScreenHeight() - 45 * ZaltaVanApp.density);
			noDataLayout.setLayoutParams(noDataLayoutParams);

			RelativeLayout.LayoutParams adImageParams = (RelativeLayout.LayoutParams) adImage
					.getLayoutParams();
			adImageParams.width = ZaltaVanApp.getInstance().getScreenWidth();
			// Scales a 158 px height designed for a 720 px width. For example, width 1080 gives
			// 720/1080 ≈ 0.667 and 158 / 0.667 = 237 px, and width 720 gives 158. The int cast
			// truncates.
			adImageParams.height = (int) (158 / (720.0 / ZaltaVanApp
					.getInstance().getScreenWidth()));
			adImage.setLayoutParams(adImageParams);

			backLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_back_layout);
			allOrdersLayout1 = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_all);
			opinionLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_opinion);
			settingImage = (ImageView) getView().findViewById(
					R.id.zaltavan_setting);
			messageImage = (ImageView) getView()
					.findViewById(R.id.zaltavan_xiaoxi);
			messageImage.setOnClickListener(this);
			settingImage.setOnClickListener(this);

			opinionLayout.setOnClickListener(this);
			favsLayout.setOnClickListener(this);
			backLayout.setOnClickListener(this);

			// 版本检测
			checkLayout.setOnClickListener(this);
			// 联系我们
			contactLayout.setOnClickListener(this);
			recommendLayout.setOnClickListener(this);
			rateLayout.setOnClickListener(this);
			merchantLayout.setOnClickListener(this);
			aboutLayout.setOnClickListener(this);

			// Must be assigned before loadUserData, which calls privacyHandler.load() without a
			// null check.
			privacyHandler = ((IUserPrivacyModule) ServiceLocator.getInstance().getModule(
					IUserPrivacyModule.class)).getUserPrivacyHandler();
			imageLoader = ImageLoader.getInstance();

			logoImage = (CircleImg) getView().findViewById(
					R.id.zaltavan_logo);

			qrLayout = (RelativeLayout) getView().findViewById(R.id.my_qr);
			scoreLabel = (TextView) getView().findViewById(R.id.zaltavan_score);
			// Shows the zero-score text until other code updates it.
			scoreLabel.setText(getString(R.string.zero_fen));
			// This branch runs when no city with an id is configured or isTablet is false. It
			// shows the loading view and the no-data panel and asks for a valid city through the
			// handler. The else branch is the exact negation of the condition in loadUserData, so
			// user info is requested only in that branch.
			if (ZaltaVanApp.getInstance().cityConfig == null
					|| StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig
							.getId()) || !ZaltaVanApp.getInstance().isTablet) {

				// Only a provisional choice. The login-state block below sets unloginHeader again,
				// to GONE when logged in and VISIBLE otherwise.
				if (!StringUtils.isEmpty(ZaltaVanApp.getInstance()
						.getUid())) {

					unloginHeader.setVisibility(View.GONE);
				} else {
					unloginHeader.setVisibility(View.VISIBLE);
				}
				loadingView.setVisibility(View.VISIBLE);
				refreshList.setVisibility(View.GONE);

				noDataLayout.setVisibility(View.VISIBLE);

				HomeModule.getInstance().getValidCity(handler);
			} else {
				noDataLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				refreshList.setVisibility(View.VISIBLE);

				// 浏览历史列表
				loadHistoryList();
				loadCommonData();
			}
			// Runs in both branches. It fills the name and avatar and looks up the count badges.
			loadUserData();
			reportViewTrace();
			// 个人信息操作
			infoLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_info_layout);
			ordersLayout = (RelativeLayout) getView().findViewById(
					R.id.zaltavan_orders_layouts);

			myZaltavanLayout = (LinearLayout) getView().findViewById(
					R.id.my_zaltavan_layou);
			unloginLayout = (LinearLayout) getView().findViewById(
					R.id.unlogin_layout);

			// When logged in, every row routes to onClick. When logged out, each row gets its own
			// login listener class holding this fragment, and only onClick-wired buttons such as
			// the login buttons reach onClick. ordersLayout is visible in both states.
			if (!ZaltaVanApp.getInstance().isLoggedOut()) {

				allOrdersLayout1.setOnClickListener(this);
				payLayout.setOnClickListener(this);
				sendLayout.setOnClickListener(this);
				receiveLayout.setOnClickListener(this);
				commentLayout.setOnClickListener(this);
				addressLayout.setOnClickListener(this);

				scoreLayout.setOnClickListener(this);
				couponLayout.setOnClickListener(this);
				scoreLabel.setOnClickListener(this);
				historyLayout.setOnClickListener(this);
				favsLayout.setOnClickListener(this);
				qrLayout.setOnClickListener(this);
				logoImage.setOnClickListener(this);

				infoLayout.setVisibility(View.VISIBLE);
				ordersLayout.setVisibility(View.VISIBLE);
				myZaltavanLayout.setVisibility(View.VISIBLE);
				settingImage.setVisibility(View.VISIBLE);
				messageImage.setVisibility(View.VISIBLE);

				unloginLayout.setVisibility(View.GONE);
				unloginHeader.setVisibility(View.GONE);
			} else {
				allOrdersLayout1.setOnClickListener(new LoginClickListener1(this));
				addressLayout.setOnClickListener(new LoginClickListener2(this));
				scoreLayout.setOnClickListener(new LoginClickListener3(this));
				couponLayout.setOnClickListener(new LoginClickListener4(this));
				scoreLabel.setOnClickListener(new LoginClickListener5(this));
				favsLayout.setOnClickListener(new ZaltaVanFragmentLoginBannerClickListener(this));
				historyLayout.setOnClickListener(new ZaltaVanFragmentLoginButtonClickListener(this));
				payLayout.setOnClickListener(new ZaltaVanFragmentLoginClickListener(this));
				sendLayout.setOnClickListener(new ZaltaVanFragmentLoginEntryClickListener(this));
				receiveLayout.setOnClickListener(new ZaltaVanFragmentLoginLinkClickListener(this));
				commentLayout.setOnClickListener(new ZaltaVanFragmentLoginPanelClickListener(this));

				// Looked up only in the logged-out branch, so the field stays null in the
				// logged-in state.
				loginButton = (TextView) getView().findViewById(
						R.id.yiwagn_login_button);

				loginButton.setOnClickListener(this);
				loginTopButton.setOnClickListener(this);

				infoLayout.setVisibility(View.GONE);
				ordersLayout.setVisibility(View.VISIBLE);
				myZaltavanLayout.setVisibility(View.GONE);
				settingImage.setVisibility(View.GONE);
				messageImage.setVisibility(View.GONE);

				unloginLayout.setVisibility(View.VISIBLE);
				unloginHeader.setVisibility(View.VISIBLE);
			}

		}
		// 屏幕适配
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

	}

	// 用户信息 -----个人信息
	private void loadUserData() {
		userPrivacy = privacyHandler.load();
		// Only null is filtered here. loadAvatar also rejects an empty URL and the literal string
		// "null".
		if (userPrivacy.getPhotoUrl() != null) {
			loadAvatar(userPrivacy);
		}
		if (user.getCreateTime() != null
				&& !user.getCreateTime().equals("null")) {
			userPrivacy.setNickName(user.getCreateTime());
		}
		// 如果已经开通到货城市则去请求用户数据
		if (ZaltaVanApp.getInstance().cityConfig != null
				&& !StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig
						.getId()) && ZaltaVanApp.getInstance().isTablet) {
			requestUserInfo();
		}
		nameText = (TextView) getView().findViewById(R.id.zaltavan_name);
		nameText.setText(userPrivacy.getNickName());

		payNum = (TextView) getView().findViewById(R.id.zaltavan_pay_num);
		sendNum = (TextView) getView().findViewById(R.id.zaltavan_send_num);
		receiveNum = (TextView) getView().findViewById(R.id.zaltavan_recieve_num);
		commentNum = (TextView) getView().findViewById(R.id.zaltavan_comment_num);

	}

	// 加载广告图片
	void loadAdvImage(ReceiverInfo result) {

		if (!StringUtils.isEmpty(result.getRegion().getImageUrl())) {
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(
					result.getRegion().getImageUrl(), 300, 300), adImage, photoOptions);
			adImage.setVisibility(View.VISIBLE);
		} else {
			adImage.setVisibility(View.GONE);
		}
	}

	// 加载头像
	void loadAvatar(UserPrivacy model) {

		if (TextUtils.isEmpty(model.getPhotoUrl())
				|| "null".equals(model.getPhotoUrl())) {
			return;
		}
		imageLoader.displayImage(
				ResourceModule.getResourceMinZoom(model.getPhotoUrl(),
						300, 300), logoImage, avatarOptions);
	}

	// 根据订单状态加载待付款，待收货，待评论的订单数量。
	final void updateOrderCounts() {
		if (orderCounts == null || orderCounts.isEmpty())
			return;
		int tmp;
		tmp = ((Integer) orderCounts.get("unPayment")).intValue();
		if (tmp != 0) {
			payNum.setText(String.valueOf(tmp));
			payNum.setVisibility(View.VISIBLE);
		}

		else if (payNum != null)
			payNum.setVisibility(View.GONE);

		tmp = ((Integer) orderCounts.get("unShipped")).intValue();
		if (tmp != 0) {
			sendNum.setText(String.valueOf(tmp));
			sendNum.setVisibility(View.VISIBLE);
		} else {
			sendNum.setVisibility(View.GONE);
		}

		tmp = ((Integer) orderCounts.get("unReceipt")).intValue();
		if (tmp != 0) {
			receiveNum.setText(String.valueOf(tmp));
			receiveNum.setVisibility(View.VISIBLE);
		} else {
			receiveNum.setVisibility(View.GONE);
		}

		tmp = ((Integer) orderCounts.get("unEvaluation")).intValue();
		if (tmp != 0) {
			// Only this badge is capped: 150 shows "99", while 7 shows "7".
			commentNum.setText(String.valueOf(Math.min(tmp, 99)));
			commentNum.setVisibility(View.VISIBLE);
		} else {
			commentNum.setVisibility(View.GONE);
		}

		tmp = ((Integer) orderCounts.get("returnGoods")).intValue();
	}

	/**
	 * Dispatches on the view id. The score label and score row, the message icon and notice strip,
	 * and the QR row and avatar each share one case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zaltavan_setting: {
			Intent intent = new Intent(getActivity(),
					MobileYWSettingsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// Started through the activity, so the result with code 2 goes to the activity's
			// onActivityResult and not to this fragment's.
			getActivity().startActivityForResult(intent, 2);

		}
			break;
		case R.id.zaltavan_score:
		case R.id.zaltavan_score_layout:
			startActivity(new Intent(getActivity(), ScoreListActivity.class));
			break;
		case R.id.zaltavan_all:
			startActivity(new Intent(getActivity(), OrdersAllActivity.class));
			break;

		case R.id.zaltavan_pay_layout: {

			Intent intent = new Intent(getActivity(), OrdersAllActivity.class);
			// The tab index is passed as a String, "1" to "4" for the four status rows.
			intent.putExtra("CurrentItem", "1");
			startActivity(intent);
		}
			break;

		case R.id.zaltavan_send_layout: {

			Intent intent = new Intent(getActivity(), OrdersAllActivity.class);
			intent.putExtra("CurrentItem", "2");
			startActivity(intent);
		}
			break;

		case R.id.zaltavan_recieve_layout: {

			Intent intent = new Intent(getActivity(), OrdersAllActivity.class);
			intent.putExtra("CurrentItem", "3");
			startActivity(intent);
		}
			break;

		case R.id.zaltavan_comment_layout: {

			Intent intent = new Intent(getActivity(), OrdersAllActivity.class);
			intent.putExtra("CurrentItem", "4");
			startActivity(intent);
		}
			break;
		case R.id.zaltavan_back_layout:

			Intent returnListIntent = new Intent(getActivity(), ReturnListActivity.class);
			returnListIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			returnListIntent.putExtra("from", "ZaltaVanFragment");
			startActivity(returnListIntent);

			break;
		case R.id.zaltavan_coupon_layout:

			Intent couponIntent = new Intent(getActivity(),
					CouponAllActivity.class);
			// For example, flag 0 and count 3 open tab "1". Flag 0 with count 0, or flag 1 with
			// count 5, open tab "0".
			if (couponFlag == 0 && couponCount > 0) {
				couponIntent.putExtra("CurrentItem", "1");
			} else {
				couponIntent.putExtra("CurrentItem", "0");
			}
			startActivity(couponIntent);
			break;
		case R.id.zaltavan_history_layout: {

			Intent intent = new Intent(getActivity(),
					ProductHistotyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
		}
			break;
		case R.id.zaltavan_myfavs_layout: {

			Intent intent = new Intent(getActivity(),
					ProductFavActivity.class);
			getActivity().startActivity(intent);
		}
			break;
		case R.id.zaltavan_address: {

			Intent intent = new Intent(getActivity(),
					MobileAddrListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			getActivity().startActivity(intent);

		}
			break;
		case R.id.zaltavan_gaoguang_img: {
			Intent intent = new Intent(getActivity(), CityAdvActivity.class);
			// Requires advInfo and its region to be set before the ad image is tapped.
			intent.putExtra("url", advInfo.getRegion().getUrl());
			intent.putExtra("wel_from", "ZaltavanGuanggaoImg");
			getActivity().startActivity(intent);
		}
			break;
		case R.id.zaltavan_xiaoxi:
		case R.id.zaltavan_adver_rl_layout: {
			Intent intent = new Intent(getActivity(), HomeWebActivity.class);
			// The notice URL is built from the current city's store id, so cityConfig must be
			// non-null here.
			intent.putExtra("http",
					"http://h.mall.example/index.php?r=index/noticelist&storeId="
							+ ZaltaVanApp.getInstance().cityConfig.getStoreId());
			getActivity().startActivity(intent);
		}
			break;

		case R.id.zaltavan_check:

			// Posts a message with what 0 and obj 2 to the main activity's handler. The tap does
			// nothing when no main activity instance exists.
			if (MainActivity.getInstance() != null) {

				Message message = new Message();
				message.obj = 2;
				message.what = 0;
				MainActivity.getInstance().mainHandler.sendMessage(message);

			}
			break;
		case R.id.zaltavan_contact: {

			// ACTION_CALL dials directly, which Android allows only with the CALL_PHONE
			// permission. With serviceTel empty, the number comes from getCityName instead, and
			// the tap does nothing when both are empty.
			if (!StringUtils.isEmpty(serviceTel)) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL");// 开启系统拨号器
				intent.setData(Uri.parse("tel:" + serviceTel));// 拨打。。。
				startActivity(intent);
			} else {
				if (!StringUtils.isEmpty(ZaltaVanApp.getInstance()
						.getCityName())) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.CALL");// 开启系统拨号器
					intent.setData(Uri.parse("tel:"
							+ ZaltaVanApp.getInstance().getCityName()));// 拨打。。。
					startActivity(intent);
				}

			}
		}
			break;
		// 意见
		case R.id.zaltavan_opinion:

			// Passes the service hours and phone to the feedback screen. With serviceTel empty,
			// the three extras come from the device token, push id and city name, and the tap does
			// nothing when the device token is also empty.
			if (!StringUtils.isEmpty(serviceTel)) {
				Intent intent = new Intent(getActivity(),
						MobileFeedBackActivity.class);

				intent.putExtra("service_start_time", serviceStartTime);
				intent.putExtra("service_end_time", serviceEndTime);
				intent.putExtra("service_tel", serviceTel);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				getActivity().startActivity(intent);
			} else {
				if (!StringUtils.isEmpty(ZaltaVanApp.getInstance()
						.getDeviceToken())) {
					Intent intent = new Intent(getActivity(),
							MobileFeedBackActivity.class);

					intent.putExtra("service_start_time", ZaltaVanApp.getInstance()
							.getDeviceToken());
					intent.putExtra("service_end_time", ZaltaVanApp.getInstance()
							.getPushRegId());
					intent.putExtra("service_tel", ZaltaVanApp.getInstance()
							.getCityName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					getActivity().startActivity(intent);
				}
			}
			break;
		// 推荐
		case R.id.zaltavan_tuijian_layout: {
			// Share text, thumbnail and link come from advInfo fields when it is set, otherwise
			// from fixed defaults. The pending transition then plays the share dialog animations.
			Intent intent = new Intent(getActivity(), ShareActivity.class);
			if (advInfo != null) {
				intent.putExtra("title", advInfo.getName());
				intent.putExtra("thumbnailImage", advInfo.getZipCode());
				intent.putExtra("url", advInfo.getPhone());
				intent.putExtra("description", advInfo.getAddress());
			} else {
				intent.putExtra("title", "【示例商城】已有110万吉林人都在用的APP，帮您省钱省时间!");
				intent.putExtra(
						"thumbnailImage",
						"http://img0.mallimg.example/rw/img/s1_w140_h140/g1_M00_66_F7_ChQXC1kZIVqIYIkcAAAblvzMDIsAAAOxwIVqoQAABuu366.png");
				intent.putExtra("url", "http://m.mall.example");
				intent.putExtra("description",
						"我在示例商城发现很多不错的商品，快来下载示例商城客户端，一起体验吧！");
			}
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.share_dlg_in_anim,
					R.anim.share_dlg_exit_anim);

		}
			break;
		// 好评
		case R.id.zaltavan_haoping_layout:

			// Opens this package's store page. Any exception, such as no app handling market:
			// URIs, shows a toast instead.
			try {
				Uri uri = Uri
						.parse("market://details?id="
								+ getActivity().getPackageName());

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				ZaltaVanApp.showToast("您的手机没有安装Android应用市场");
				e.printStackTrace();
			}

			break;
		// 商家
		case R.id.zaltavan_tongtai_layout:

			// Needs both tempValue, which onActivityResult sets to "2" or "3" after a city pick,
			// and advInfo.
			if (StringUtils.isEmpty(ZaltaVanApp.getInstance().tempValue)
					|| advInfo == null) {
				ZaltaVanApp.showToast("未获取到招商地址");
			} else {
				Intent intent = new Intent(getActivity(), CityAdvActivity.class);
				intent.putExtra("url", advInfo.getArea().getUrl());
				intent.putExtra("share_desc", "3");
				getActivity().startActivity(intent);
			}

			break;
		// 关于
		case R.id.zaltavan_guanyu_layout: {
			Intent intent_about = new Intent(getActivity(),
					MobileAboutActivity.class);
			intent_about.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent_about);
		}
			break;
		case R.id.my_qr:
		case R.id.zaltavan_logo:
			// Does nothing for a null user or an empty order number. Otherwise the user is passed
			// as a Serializable, and the result returns with request code 5.
			if (user == null || TextUtils.isEmpty(user.getOrderNo())) {

				return;
			}
			Intent intent = new Intent(getActivity(),
					PersonalDetailsActivity.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			startActivityForResult(intent, 5);
			break;

		case R.id.yiwagn_login_button:
			Intent loginIntent = new Intent(getActivity(),
					MobileLoginActivity.class);
			// This button resets the value to "false". onActivityResult shows the new-user notice
			// only when the value reads "true", then clears it to "".
			ZaltaVanApp.getInstance().setTokenSecret("false");
			startActivityForResult(loginIntent, 1);

			break;
		case R.id.yiwagn_login_button1:
			// Login is blocked until a city with an id is configured. The toast repeats the
			// no-data message for the same isUpdating flag.
			if (ZaltaVanApp.getInstance().cityConfig == null
					|| StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig
							.getId())) {

				if (ZaltaVanApp.getInstance().isUpdating) {
					ZaltaVanApp.showToast("当前定位城市暂未开通服务，手动切换城市试试吧~");
				} else {
					ZaltaVanApp.showToast("无法获取定位，手动切换城市试试吧~");
				}

			} else {
				Intent loginIntent1 = new Intent(getActivity(),
						MobileLoginActivity.class);
				startActivityForResult(loginIntent1, 1);

			}

			break;
		case R.id.zaltavan_no_data_button:
			// Reads several fields of MainActivity's instance, so that activity must exist. The
			// region, tag and kind of addressVo fill the remaining extras.
			Intent intent_address = new Intent(getActivity(),
					ReceiveAreaActivity.class);
			intent_address.putExtra("province", MainActivity.getInstance().token); // 省
			intent_address.putExtra("show_city", MainActivity.getInstance().userId);
			intent_address.putExtra("city", MainActivity.getInstance().userName);
			intent_address.putExtra("locdesc", MainActivity.getInstance().userEmail);
			intent_address.putExtra("show_img", addressVo.getRegion());
			intent_address.putExtra("merchants_id",
					MainActivity.getInstance().userAvatar);
			intent_address.putExtra("show_city_type",
					MainActivity.getInstance().userPhone);
			intent_address.putExtra("merchants", addressVo.getTag());
			intent_address.putExtra("city_url", addressVo.getKind());
			intent_address.putExtra("show_img", addressVo.getRegion());
			intent_address.putExtra("addressSelectVo",
					MainActivity.getInstance().userInfo);

			// The list is attached only when non-empty, so the picker sees no "list" extra
			// otherwise.
			if (addressList != null && !addressList.isEmpty()) {
				intent_address.putExtra("list", addressList);
			}
			intent_address.putExtra("from", "ZaltavanFragment");
			// Uses requestCode, 100, which onActivityResult also requires as the result code.
			startActivityForResult(intent_address, requestCode);
			break;

		default:
			break;
		}

	}

	ArrayList itemList = new ArrayList();
	/**
	 * These default to empty strings, so the contact and opinion taps take their fallback paths
	 * until other code sets them.
	 */
	String serviceStartTime = "";
	String serviceEndTime = "";
	String serviceTel = "";// 联系专员

	/**
	 * Null until set elsewhere. The share and merchant taps check it for null, and the ad image
	 * tap requires it.
	 */
	ReceiverInfo advInfo;

	// 请求用户信息接口
	private void requestUserInfo() {
		// A CommandException is only printed. The reply, if any, arrives through
		// ZaltaVanFragmentDetailCallback.
		ApiRequest request = ApiRequest
				.create("/Zaltavan/IUserModule/getUserInfo");
		// The reply goes to a callback that holds this fragment.
		request.setCallback(new ZaltaVanFragmentDetailCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Declared here but assigned in onActivityCreated, where it gets the zero-score text.
	 */
	TextView scoreLabel;

	// 请求各状态订单数量接口
	private void requestOrderStatusCounts() {
		ApiRequest request = ApiRequest
				.create("/Zaltavan/IUserModule/getUserOrderStatusCountsById");
		// The reply goes to a summary callback that holds this fragment.
		request.setCallback(new ZaltaVanFragmentSummaryCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	// 已登录且已开通城市时请求各状态订单数量
	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause to mark this page's visible time.
		StatService.onResume(this);

		if (!ZaltaVanApp.getInstance().isLoggedOut()
				&& ZaltaVanApp.getInstance().cityConfig != null&& !StringUtils.isEmpty(ZaltaVanApp.getInstance().cityConfig
								.getId())) {
			requestOrderStatusCounts();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	// 下拉刷新
	@Override
	public void onUpdate() {
		if (!ZaltaVanApp.getInstance().isLoggedOut()) {
			// 获取用户信息
			loadUserData();
			allOrdersLayout1.setOnClickListener(this);
			payLayout.setOnClickListener(this);
			sendLayout.setOnClickListener(this);
			receiveLayout.setOnClickListener(this);
			commentLayout.setOnClickListener(this);
			addressLayout.setOnClickListener(this);

			requestOrderStatusCounts();
			requestUserInfo();

			infoLayout.setVisibility(View.VISIBLE);
			ordersLayout.setVisibility(View.VISIBLE);
			myZaltavanLayout.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.VISIBLE);
			messageImage.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
			unloginHeader.setVisibility(View.GONE);
			scoreLayout.setOnClickListener(this);

			checkLayout.setOnClickListener(this);
			couponLayout.setOnClickListener(this);
			scoreLabel.setOnClickListener(this);
			historyLayout.setOnClickListener(this);
			favsLayout.setOnClickListener(this);
			qrLayout.setOnClickListener(this);
		}

		else {
			if (refreshList != null) {

				refreshList.onRefreshComplete();
			}
		}

	}

	// 用户登录的判断
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {
			if (data != null) {
				// The login screen must return the "flag" extra as true. Any other result with
				// data only reloads the history list.
				boolean loginFlag = data.getBooleanExtra("flag", false);
				if (loginFlag) {
					if (!ZaltaVanApp.getInstance().isLoggedOut()) {
						loadUserData();
						allOrdersLayout1.setOnClickListener(this);
						payLayout.setOnClickListener(this);
						sendLayout.setOnClickListener(this);
						receiveLayout.setOnClickListener(this);
						commentLayout.setOnClickListener(this);
						addressLayout.setOnClickListener(this);

						scoreLayout.setOnClickListener(this);
						couponLayout.setOnClickListener(this);
						scoreLabel.setOnClickListener(this);
						historyLayout.setOnClickListener(this);
						favsLayout.setOnClickListener(this);
						qrLayout.setOnClickListener(this);
						requestUserInfo();
						requestOrderStatusCounts();
						infoLayout.setVisibility(View.VISIBLE);
						ordersLayout.setVisibility(View.VISIBLE);
						myZaltavanLayout.setVisibility(View.VISIBLE);
						settingImage.setVisibility(View.VISIBLE);
						messageImage.setVisibility(View.VISIBLE);

						unloginLayout.setVisibility(View.GONE);
						unloginHeader.setVisibility(View.GONE);

					}
					// Runs only after a successful login result, and resets the value so the next
					// login does not repeat the notice.
					if ("true".equals(ZaltaVanApp.getInstance().getTokenSecret())) {
						((BaseFragmentActivity) getActivity()).showPendingNotice();
						// Clears the value after the notice so that a later login result does not
						// show it again.
						ZaltaVanApp.getInstance().setTokenSecret("");
					}
				}
				loadHistoryList();
			}
		}
		// 个人信息修改
		if (requestCode == 5) {
			// Mirrors onUpdate. A logged-out state only ends the refresh animation.
			if (!ZaltaVanApp.getInstance().isLoggedOut()) {
				loadUserData();
				allOrdersLayout1.setOnClickListener(this);
				payLayout.setOnClickListener(this);
				sendLayout.setOnClickListener(this);
				receiveLayout.setOnClickListener(this);
				commentLayout.setOnClickListener(this);
				addressLayout.setOnClickListener(this);

				requestOrderStatusCounts();
				requestUserInfo();
				infoLayout.setVisibility(View.VISIBLE);
				ordersLayout.setVisibility(View.VISIBLE);
				myZaltavanLayout.setVisibility(View.VISIBLE);
				settingImage.setVisibility(View.VISIBLE);
				messageImage.setVisibility(View.VISIBLE);

				unloginLayout.setVisibility(View.GONE);
				unloginHeader.setVisibility(View.GONE);

				scoreLayout.setOnClickListener(this);

				couponLayout.setOnClickListener(this);
				scoreLabel.setOnClickListener(this);
				historyLayout.setOnClickListener(this);
				favsLayout.setOnClickListener(this);
				qrLayout.setOnClickListener(this);
			} else {
				if (refreshList != null) {

					refreshList.onRefreshComplete();
				}
			}

		}

		// Both the request and result codes must equal 100, and a non-empty "show_city" extra must
		// come back.
		if (requestCode == this.requestCode && resultCode == this.requestCode && data != null && !StringUtils.isEmpty(data
				.getStringExtra("show_city"))) {

			RecordEntry selectedAddress = new RecordEntry();
			selectedAddress = (RecordEntry) data.getSerializableExtra("addressSelectVo");
			// Stores the current city plus the selected entry's remark before the screen is
			// rebuilt.
			saveLocation(selectedAddress.getRemark());

			ZaltaVanApp.getInstance().isShowingAd = true;

			refreshList.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			// Tells the main activity to refresh its own screens as well.
			MainActivity.getInstance().needRefresh = true;
			if (selectedAddress != null) {
				// For example, an entry with a non-empty category sets tempValue to "2", and an
				// empty one sets "3". onClick's merchant case later tests tempValue for emptiness.
				if (!StringUtils.isEmpty(selectedAddress
						.getCategory())) {
					ZaltaVanApp.getInstance().tempValue = "2";

				} else {
					ZaltaVanApp.getInstance().tempValue = "3";
				}

			}
			loadUserData();
			loadHistoryList();
			loadCommonData();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 保存城市（记住上次状态）
	public void saveLocation(String remark) {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("show_location",
						getActivity().MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("city", ZaltaVanApp.getInstance().cityConfig.getCity());
		editor.putString("id", ZaltaVanApp.getInstance().cityConfig.getId());
		editor.putString("show_desc", remark);
		editor.putString("show_name", ZaltaVanApp.getInstance().cityConfig.getShowName());
		editor.commit();

	}

	/**
	 * A single handler shared by the valid-city, history, common-data and notice requests. It
	 * holds this fragment so that replies can update the screen.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new ZaltaVanFragmentHandler(this);

	/**
	 * Requests the browse history for the stored uid with the fixed arguments "1", "80" and
	 * "time_desc". The reply is posted to the handler.
	 */
	public void loadHistoryList() {

		CategoryModule2.getInstance().historyList(
				ZaltaVanApp.getInstance().getUid(), "1", "80",
				"time_desc", handler);

	}

	/**
	 * The reply is posted to the shared handler.
	 */
	public void loadCommonData() {
		CategoryModule2.getInstance().getCommonData(handler);
	}

	/**
	 * The notice reply is posted to the shared handler.
	 */
	final void requestNotices() {
		UserModule2.getInstance().getNoticeInfo(handler);
	}

	/**
	 * Sends a page-view record tagged with the stored uid and the current time formatted by
	 * DateUtil.
	 */
	public void reportViewTrace() {
		UserModule2.getInstance().viewTrace("8", "home", "personal",
				"", "", "dd",
				ZaltaVanApp.getInstance().getUid(),
				DateUtil.formatSecondTime(System.currentTimeMillis()));

	}
	 /**
	  * Used as both the request code and the required result code for the city picker.
	  */
	 private int requestCode=100;
	/**
	 * Raw list sent to the city picker only when non-empty.
	 */
	ArrayList addressList=new ArrayList();
	/**
	 * Starts as an empty entry. Its region, tag and kind fill the city picker's extras.
	 */
	RecordEntry addressVo = new RecordEntry();

	

}
