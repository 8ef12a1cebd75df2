/*
 * Provides the form where an address is created or edited. The form starts empty, or is pre-filled
 * from a Coupon2 passed as the "AddressVo" extra. The city list is requested through uiHandler at
 * startup, and picking a region in CityPickerDialog clears any building already chosen. The
 * building and its coordinates come back from AddressMapActivity under request code 100 and are
 * then checked through CartModule2. Saving validates the fields in a fixed order, copies the form
 * and regionInfo into a new Coupon2 and sends it with editUserAddress. The tag choice lives in
 * flagType and lastFlagType, and highlightSelectedFlag must run after each change so the previous
 * tag is greyed out.
 */
package com.zaltavan.mobile.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.HomeSection;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartAddressTask;
import com.zaltavan.mobile.ui.CartDeleteDialog2;
import com.zaltavan.mobile.ui.CartPromDialog;
import com.zaltavan.mobile.ui.CityPickerDialog;
import com.zaltavan.mobile.ui.ItemSelectListener;
import com.zaltavan.mobile.ui.Switch;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

/**
 * Registers itself as click listener for every tappable view and as the ItemSelectListener that
 * CityPickerDialog calls back with the chosen region.
 */
public class AddrCreateActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener {

	private TextView saveButton;
	private EditText receiverName;
	private EditText contactPhone;
	private EditText detailAddress;

	private TextView contactPeople;
	private TextView areaText;
	private TextView buildingText;
	private RelativeLayout buildingLayout;
	private ImageView femaleCheck;
	private ImageView maleCheck;
	private TextView femaleText;
	private TextView maleText;
	/**
	 * Defaults to true; on load only a rules value of "2" clears it, and on save it is written
	 * back as "1" or "2".
	 */
	private Boolean femaleSelected = true;
	private Switch defaultSwitch;
	private ActionBarView actionBar;
	private CartPromDialog messageDialog;
	private TextView homeFlag;
	private TextView companyFlag;
	private TextView schoolFlag;
	private TextView tagAddButton;
	TextView tagConfirmButton;
	private EditText tagInput;
	private TextView tagText;
	private TextView tagEditButton;
	private CartDeleteDialog2 alertDialog;
	/**
	 * Null when creating; non-null switches the screen to edit mode, which changes the title,
	 * pre-fills the form and makes the save keep its coupon id.
	 */
	Coupon2 address;
	private CityPickerDialog cityDialog;
	CartDeleteDialog2 deleteDialog;
	private String fromPage;
	/**
	 * Read from the "count" extra with a default of 0; the delete action is added only when
	 * editing and this is above 1.
	 */
	private int count = 0;
	/**
	 * Passed to every CartModule2 and UserModule2 call made here, so their results come back
	 * through it.
	 */
	private Handler uiHandler = new AddrCreateHandler(this);
	/**
	 * Holds the selected region; getTotal() of 2 or 3 decides whether getCover() or getDesc() is
	 * used as the city shown and sent to the map.
	 */
	HomeSection regionInfo = new HomeSection();
	/**
	 * Iterated as a list of HomeSection entries whose getItems() hold cities; the same list object
	 * is handed to CityPickerDialog when the dialog is first built.
	 */
	ArrayList cityList = new ArrayList();
	private ArrayList addressList = new ArrayList();
	/**
	 * 0 means no tag, 1 to 3 the home, company and school flags, 4 the custom text tag.
	 */
	private int flagType = 0;
	/**
	 * The flag highlighted last, so it can be greyed out and so that tapping it again switches it
	 * off.
	 */
	private int lastFlagType = 0;
	/**
	 * Required by validateInput and emptied by onItemSelected, so a region change forces the
	 * building to be picked again.
	 */
	private String buildingAddress;
	/**
	 * Written to the saved item as DiscountAmount (longitude) and MinAmount (latitude), and read
	 * back the same way in initReceiver.
	 */
	private double longitude;
	private double latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addr_create_layout);
		// Extras are read before initActionBar because the action bar branches on address and
		// count.
		if (getIntent() != null) {
			fromPage = getIntent().getStringExtra("from");
			address = (Coupon2) getIntent().getSerializableExtra("AddressVo");
			count = Integer.valueOf(getIntent().getIntExtra("count", 0));
		}
		initActionBar();
		initViews();
		// Runs after initViews because it writes into the views found there.
		if (address != null) {
			initReceiver();
		}
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The city list is requested last, so during initReceiver cityList is still the empty list
		// the field starts with.
		UserModule2.getInstance().getCityForUserAddress(uiHandler);
	}

	public void initReceiver() {
		if (!StringUtils.isEmpty(address.getCouponName())) {
			receiverName.setText(address.getCouponName());
		}
		// Any rules value other than "2", null included, selects the female option.
		if ("2".equals(address.getRules())) {
			femaleSelected = false;
		} else {
			femaleSelected = true;
		}

		if (femaleSelected) {
			femaleCheck.setBackgroundResource(R.drawable.check_selected);
			maleCheck.setBackgroundResource(R.drawable.check_normal);
		} else {
			femaleCheck.setBackgroundResource(R.drawable.check_normal);
			maleCheck.setBackgroundResource(R.drawable.check_selected);
		}

		// The phone field is filled from getUpdatedAt, falling back to getTipText, and is
		// otherwise cleared.
		if (!StringUtils.isEmpty(address.getUpdatedAt())) {
			contactPhone.setText(address.getUpdatedAt());
		} else if (!StringUtils.isEmpty(address.getTipText())) {
			contactPhone.setText(address.getTipText());
		} else {
			contactPhone.setText("");
		}

		areaText.setText(address.getDiscountText() + " " + address.getThreshold());
		areaText.setTextColor(getResources().getColor(R.color.black));
		if (regionInfo == null) {
			regionInfo = new HomeSection();
		}
		// regionInfo is filled in three pairs, each only when its key field is non-empty: id and
		// title, subtitle and cover, desc and url.
		if (!StringUtils.isEmpty(address.getDescription())) {
			regionInfo.setId(address.getDescription());
			regionInfo.setTitle(address.getDiscountText());
		}
		if (!StringUtils.isEmpty(address.getEndTime())) {
			regionInfo.setSubtitle(address.getEndTime());
			regionInfo.setCover(address.getThreshold());
		}
		if (!StringUtils.isEmpty(address.getStatus())) {
			regionInfo.setDesc(address.getStatus());
			regionInfo.setUrl(address.getIconUrl());
		}
		if (regionInfo != null) {
			// As cityList is still empty when called from onCreate, this only sets the region
			// total to 2.
			matchExistingRegion();
		}
		// When a status is present, it is shown before the building with two spaces between, e.g.
		// a status "A" and building "B" give "A  B".
		if (!StringUtils.isEmpty(address.getValidDays())) {
			buildingText.setTextColor(getResources().getColor(R.color.black));
			if (!StringUtils.isEmpty(address.getStatus())) {
				buildingText.setText(address.getStatus() + "  " + address.getValidDays());
			} else {
				buildingText.setText(address.getValidDays());
			}
			buildingAddress = address.getValidDays();
		}

		detailAddress.setText(address.getUsageRule());

		if ("1".equals(address.getScope())) {
			defaultSwitch.setChecked(true);
		} else {
			defaultSwitch.setChecked(false);
		}
		longitude = address.getDiscountAmount();
		latitude = address.getMinAmount();
		// Runs after the other fields so the tag highlight reflects the stored title.
		restoreTagSelection();
	}

	public void initViews() {
		receiverName = (EditText) findViewById(R.id.addr_recieve_name);
		contactPhone = (EditText) findViewById(R.id.addr_contact);
		detailAddress = (EditText) findViewById(R.id.addr_detail);
		femaleText = (TextView) findViewById(R.id.addr_female);
		femaleText.setOnClickListener(this);
		femaleCheck = (ImageView) findViewById(R.id.addr_female_select);
		femaleCheck.setOnClickListener(this);
		maleText = (TextView) findViewById(R.id.addr_male);
		maleText.setOnClickListener(this);
		maleCheck = (ImageView) findViewById(R.id.addr_male_select);
		maleCheck.setOnClickListener(this);
		contactPeople = (TextView) findViewById(R.id.addr_contact_people);
		contactPeople.setOnClickListener(this);
		areaText = (TextView) findViewById(R.id.addr_area);
		areaText.setOnClickListener(this);
		buildingText = (TextView) findViewById(R.id.addr_building);
		saveButton = (TextView) findViewById(R.id.addr_save);
		saveButton.setOnClickListener(this);
		buildingLayout = (RelativeLayout) findViewById(R.id.addr_building_re);
		buildingLayout.setOnClickListener(this);
		defaultSwitch = (Switch) findViewById(R.id.addr_set_switch);
		defaultSwitch.setSwitchListener(new AddrCreateListener(this));
		homeFlag = (TextView) findViewById(R.id.addr_flag_home);
		homeFlag.setOnClickListener(this);
		companyFlag = (TextView) findViewById(R.id.addr_flag_company);
		companyFlag.setOnClickListener(this);
		schoolFlag = (TextView) findViewById(R.id.addr_flag_school);
		schoolFlag.setOnClickListener(this);
		tagAddButton = (TextView) findViewById(R.id.addr_tag_add);
		tagAddButton.setOnClickListener(this);
		tagConfirmButton = (TextView) findViewById(R.id.addr_tag_confirm);
		tagConfirmButton.setOnClickListener(this);
		tagEditButton = (TextView) findViewById(R.id.addr_tag_edit);
		tagEditButton.setOnClickListener(this);
		tagInput = (EditText) findViewById(R.id.addr_tag_new);
		tagInput.addTextChangedListener(new TagTextWatcher(this));
		tagText = (TextView) findViewById(R.id.addr_tag_txt);
		tagText.setOnClickListener(this);
		// When opened from either of these pages, the save button shows the save-and-use text
		// instead.
		if ("CartFragment".equals(fromPage) || "MobileConfirmOrdersActivity".equals(fromPage)) {
			saveButton.setText(getString(R.string.save_use));
		}
	}

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		TextViewAction action = null;
		TextViewAction action2 = new TextViewAction(this);
		action2.setActionTextColor(getResources().getColor(R.color.title_text_color));
		// The middle title depends on whether an address was passed in.
		if (address == null) {
			action2.setActionText(getString(R.string.address_new));
		} else {
			action2.setActionText(getString(R.string.address_edit_title));
		}
		actionBar.addActionForMiddle(action2);
		action = new TextViewAction(this);
		action.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
		action.setPerformAction(new BackActionListener(this));
		action.setDrawableLeft(R.drawable.back);
		action.setActionTextSize(16);
		action.setActionText(getResources().getString(R.string.back));
		action.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(action);
		// Delete is offered only for an existing address and when count is over 1.
		if (address != null && count > 1) {
			action = new TextViewAction(this);
			action.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
			action.setPerformAction(new CartDeleteListener(this));
			action.setActionText(getString(R.string.cart_delete));
			action.setActionTextSize(16);
			actionBar.addActionForRight(action);
		}
	}

	/**
	 * Checks run in order and stop at the first failure, each failure showing one toast; e.g. a
	 * receiver of " 0 " trims to "0" and gives error_addr_reci without the phone being checked.
	 */
	public Boolean validateInput() {
		Boolean vali = false;
		String temp = receiverName.getText().toString();
		if (TextUtils.isEmpty(temp) || TextUtils.isEmpty(temp.trim())) {
			showLongToastRes(R.string.net_error_input_receiver);
			vali = false;
		} else if ("0".equals(temp.trim()) || "null".equals(temp.trim())) {
			showLongToastRes(R.string.error_addr_reci);
			vali = false;
		} else {
			vali = true;
		}
		if (vali) {
			temp = contactPhone.getText().toString();
			if (StringUtils.isEmpty(temp)) {
				showLongToastRes(R.string.error_addr_phone_empty);
				vali = false;
			} else if (!ZaltaVanApp.getInstance().isMobileLength(temp.replace(" ", ""))) {
				showLongToastRes(R.string.error_addr_phone_error);
				vali = false;
			} else if (!ZaltaVanApp.getInstance().isMobileNumber(temp)) {
				showLongToastRes(R.string.error_addr_phone_error);
				vali = false;
			} else {
				vali = true;
			}
		}
		if (vali) {
			// A region counts as chosen only when it has a non-empty id.
			if (regionInfo == null || StringUtils.isEmpty(regionInfo.getId())) {
				showLongToastRes(R.string.error_addr_city_error);
				vali = false;
			} else {
				vali = true;
			}
		}
		if (vali) {
			if (StringUtils.isEmpty(buildingAddress)) {
				showLongToastRes(R.string.error_addr_location_error);
				vali = false;
			} else {
				vali = true;
			}
		}

		if (vali) {
			temp = detailAddress.getText().toString();
			if (StringUtils.isEmpty(temp) || StringUtils.isEmpty(temp.trim())) {
				showLongToastRes(R.string.net_error_input_address2);
				vali = false;
			} else {
				vali = true;
			}
		}
		return vali;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addr_save:
			// Nothing is sent unless every check in validateInput passes.
			if (validateInput()) {
				Coupon2 item = new Coupon2();
				// Carrying the existing coupon id lets editUserAddress act on the stored entry; a
				// new address leaves it unset.
				if (address != null) {
					item.setCouponId(address.getCouponId());
				}
				item.setCouponName(receiverName.getText().toString().trim());
				item.setDescription(regionInfo.getId());
				item.setDiscountText(regionInfo.getTitle());
				item.setEndTime(regionInfo.getSubtitle());
				item.setThreshold(regionInfo.getCover());

				// Desc and url are copied only when non-empty, so otherwise the item keeps
				// whatever a new Coupon2 holds.
				if (!StringUtils.isEmpty(regionInfo.getDesc())) {
					item.setStatus(regionInfo.getDesc());
				}
				if (!StringUtils.isEmpty(regionInfo.getUrl())) {
					item.setIconUrl(regionInfo.getUrl());
				}
				item.setUpdatedAt(contactPhone.getText().toString());
				if (femaleSelected) {
					item.setRules("1");
				} else {
					item.setRules("2");
				}
				item.setUsageRule(detailAddress.getText().toString().trim());
				item.setValidDays(buildingAddress);
				// Same field mapping as initReceiver: latitude into MinAmount, longitude into
				// DiscountAmount.
				item.setMinAmount(latitude);
				item.setDiscountAmount(longitude);
				// The title follows flagType: empty for 0, a fixed string for 1 to 3, and the
				// trimmed custom tag text for 4.
				if (flagType == 0) {
					item.setTitle("");
				}
				if (flagType == 1) {
					item.setTitle("家");
				}
				if (flagType == 2) {
					item.setTitle("公司");
				}
				if (flagType == 3) {
					item.setTitle("学校");
				}
				if (flagType == 4) {
					item.setTitle(tagText.getText().toString().trim());
				}
				// The default switch is saved as scope "1" when on, "0" when off.
				item.setScope(defaultSwitch.isChecked() ? "1" : "0");
				editAddress(item);
			}
			break;
		case R.id.addr_contact_people:
			pickContact();
			break;
		case R.id.addr_female_select:
		case R.id.addr_female:
			// Tapping the option that is already selected changes nothing.
			if (!femaleSelected) {
				femaleSelected = true;
				if (femaleSelected) {
					femaleCheck.setBackgroundResource(R.drawable.check_selected);
					maleCheck.setBackgroundResource(R.drawable.check_normal);
				} else {
					femaleCheck.setBackgroundResource(R.drawable.check_normal);
					maleCheck.setBackgroundResource(R.drawable.check_selected);
				}
			}
			break;
		case R.id.addr_male_select:
		case R.id.addr_male:
			if (femaleSelected) {
				femaleSelected = false;
				if (femaleSelected) {
					femaleCheck.setBackgroundResource(R.drawable.check_selected);
					maleCheck.setBackgroundResource(R.drawable.check_normal);
				} else {
					femaleCheck.setBackgroundResource(R.drawable.check_normal);
					maleCheck.setBackgroundResource(R.drawable.check_selected);
				}
			}
			break;
		case R.id.addr_area:
			// The picker is built once and reused, keeping a reference to cityList.
			if (cityDialog == null) {
				cityDialog = new CityPickerDialog(this, cityList);
				cityDialog.setCallback(this);
			}
			cityDialog.show();
			break;

		case R.id.addr_building_re:
			// A region subtitle is required before the map opens; otherwise a toast asks the user
			// to pick the city first.
			if (regionInfo == null || StringUtils.isEmpty(regionInfo.getSubtitle())) {
				showShortToast("请点击选择收货人所在城市");
				return;
			}
			Intent intent = new Intent(this, AddressMapActivity.class);
			// A total of 3 sends desc as the city with addr_type 3; any other total sends cover
			// with addr_type 2.
			if (regionInfo.getTotal() == 3) {
				intent.putExtra("addr_type", 3);
				intent.putExtra("city", regionInfo.getDesc());
			} else {
				intent.putExtra("addr_type", 2);
				intent.putExtra("city", regionInfo.getCover());
			}
			startActivityForResult(intent, 100);
			break;
		case R.id.addr_flag_home:
			// Tapping the highlighted flag switches it off: with lastFlagType 1, a tap on home
			// sets flagType 0, and highlightSelectedFlag greys home and sets lastFlagType to 0.
			if (lastFlagType == 1) {
				flagType = 0;
			} else {
				flagType = 1;
			}
			highlightSelectedFlag();
			break;
		case R.id.addr_flag_company:
			if (lastFlagType == 2) {
				flagType = 0;
			} else {
				flagType = 2;
			}
			highlightSelectedFlag();
			break;
		case R.id.addr_flag_school:
			if (lastFlagType == 3) {
				flagType = 0;
			} else {
				flagType = 3;
			}
			highlightSelectedFlag();
			break;
		case R.id.addr_tag_add:
		case R.id.addr_tag_edit:
			// Switches the custom tag to edit mode, pre-filled with the current tag text.
			tagInput.setVisibility(View.VISIBLE);
			tagConfirmButton.setVisibility(View.VISIBLE);
			tagText.setVisibility(View.GONE);
			tagEditButton.setVisibility(View.GONE);
			tagInput.setText(tagText.getText().toString());
			break;
		case R.id.addr_tag_txt:
			if (lastFlagType == 4) {
				flagType = 0;
			} else {
				flagType = 4;
			}
			highlightSelectedFlag();
			break;
		case R.id.addr_tag_confirm:
			String temp = tagInput.getText().toString();
			if (temp != null) {
				// The trimmed tag must be 1 to 5 characters; e.g. " abcdef " trims to 6 and is
				// rejected.
				if (temp.trim().length() > 5) {
					showShortToast("最多输入5个字符哦");
					return;
				}
				if (temp.trim().length() == 0) {
					showShortToast("请输入标签");
					return;
				}
			}
			tagInput.setVisibility(View.GONE);
			tagConfirmButton.setVisibility(View.GONE);
			tagText.setVisibility(View.VISIBLE);
			tagEditButton.setVisibility(View.VISIBLE);
			tagText.setText(tagInput.getText().toString());
			flagType = 4;
			// If the custom tag was already highlighted, lastFlagType is cleared so
			// highlightSelectedFlag does not grey out the tag it has just highlighted.
			if (lastFlagType == flagType) {
				lastFlagType = 0;
			}
			highlightSelectedFlag();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a total-2 region the map's district becomes desc and url is cleared; a total-3
		// region keeps its own desc.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (regionInfo.getTotal() == 2) {
				regionInfo.setDesc(data.getStringExtra("district"));
				regionInfo.setUrl("");
			}
			buildingAddress = data.getStringExtra("addr");
			latitude = data.getDoubleExtra("latitude", 0);
			longitude = data.getDoubleExtra("longitude", 0);
			// The district is shown before the building only for total-2 regions that got a
			// non-empty district.
			if (StringUtils.isEmpty(data.getStringExtra("district")) || regionInfo.getTotal() != 2) {
				buildingText.setText(buildingAddress);
			} else {
				buildingText.setText(data.getStringExtra("district") + "  " + buildingAddress);
			}
			buildingText.setTextColor(getResources().getColor(R.color.black));
			// Each building picked on the map is checked with the server at once.
			verifyAddressOnServer();
		}
		// The contact result is handled whenever data is present, whatever the result code.
		if (requestCode == 0 && data != null) {
			String[] contacts = readContact(data.getData());
			if (contacts != null) {
				if (contacts.length > 0 && !StringUtils.isEmpty(contacts[0])) {
					// Names over 11 characters are cut to their first 8 plus "...", e.g. a
					// 12-character name is shown as 11 characters.
					if (contacts[0].length() > 11) {
						contacts[0] = contacts[0].substring(0, 8);
						contacts[0] = contacts[0] + "...";
					}
					receiverName.setText(contacts[0]);
				} else {
					receiverName.setText("");
				}
				if (contacts.length > 1 && !StringUtils.isEmpty(contacts[1])) {
					// Spaces and dashes are stripped, e.g. "12-34 56" becomes "123456".
					contacts[1] = contacts[1].replaceAll(" ", "");
					contacts[1] = contacts[1].replaceAll("-", "");
					contactPhone.setText(contacts[1]);
				} else {
					contactPhone.setText("");
				}
			}
		}
	}

	public void setDefaultAddress(Coupon2 item) {
		// The wait dialog is shown before the request; the result arrives through uiHandler.
		WaitDialogManager.show(this);
		CartModule2.getInstance().setUserDefaultAddress(uiHandler, item);
	}

	public void submitAddress(String type, Coupon2 item) {
		// Runs CartAddressTask with 1, the given type and the item.
		new CartAddressTask().execute(1, type, item);
	}

	public void deleteAddress(String couponId) {
		WaitDialogManager.show(this);
		CartModule2.getInstance().delUserAddress(uiHandler, couponId);
	}

	final void loadAddressList() {
		// Runs CartAddressTask with 2 and the current user's uid.
		new CartAddressTask().execute(2, ZaltaVanApp.getInstance().getUid());
	}

	public void editAddress(Coupon2 item) {
		// Used by the save path; shows the wait dialog, and the result arrives through uiHandler.
		WaitDialogManager.show(this);
		CartModule2.getInstance().editUserAddress(uiHandler, item);
	}

	private void pickContact() {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_PICK, uri);
		startActivityForResult(intent, 0);
	}

	private String[] readContact(Uri data) {
		// Returns the picked contact's display name at index 0 and phone at index 1, or null when
		// the first query gives no cursor.
		String[] contact = new String[2];
		ContentResolver cr = getContentResolver();
		try {
			Cursor cursor = cr.query(data, new String[] { Contacts._ID, Contacts.DISPLAY_NAME }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				contact[0] = cursor.getString(1);
				String contactId = cursor.getString(0);
				// Only the first phone row for the contact id is read.
				Cursor phones = cr.query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, Phone.CONTACT_ID + "=?", new String[] { contactId }, null);
				if (phones != null) {
					phones.moveToFirst();
					contact[1] = phones.getString(0);
				}
				phones.close();
				cursor.close();
			} else {
				contact = null;
			}
		} catch (Exception e) {
			// No name could be read: contacts access was refused
			if (contact != null) {
				if (contact.length > 0) {
					// The refusal dialog appears, and null is returned, only when no name was read
					// before the exception; otherwise the partly filled array is returned.
					if (StringUtils.isEmpty(contact[0])) {
						if (messageDialog == null) {
							messageDialog = new CartPromDialog(this, getString(R.string.addr_contact_refuse));
						}
						messageDialog.showWithTitle(getString(R.string.addr_contact_refuse), getString(R.string.addr_contact_title));
						contact = null;
					}
				}
			}
		}
		return contact;
	}

	public void restoreTagSelection() {
		// Maps a stored title back to flagType; any other non-empty title becomes the custom tag,
		// shown in display mode.
		if (address != null) {
			if (StringUtils.isEmpty(address.getTitle())) {
				flagType = 0;
			} else if ("家".equals(address.getTitle())) {
				flagType = 1;
			} else if ("公司".equals(address.getTitle())) {

				flagType = 2;
			} else if ("学校".equals(address.getTitle())) {
				flagType = 3;
			} else {
				flagType = 4;
				tagText.setText(address.getTitle());
				tagText.setVisibility(View.VISIBLE);
				tagEditButton.setVisibility(View.VISIBLE);
				tagInput.setVisibility(View.GONE);
				tagConfirmButton.setVisibility(View.GONE);
			}

		}
		// Also runs when creating, where flagType is 0 and nothing is highlighted.
		highlightSelectedFlag();
	}

	/**
	 * Highlights the new flag and then greys the previous one; if both are the same non-zero value
	 * the reset undoes the highlight, which is why the tag confirm step clears lastFlagType first.
	 */
	public void highlightSelectedFlag() {
		switch (flagType) {
		case 0:
			resetFlagStyle(lastFlagType);
			lastFlagType = flagType;
			break;
		case 1:
			homeFlag.setTextColor(getResources().getColor(R.color.detial_main_color));
			homeFlag.setBackgroundResource(R.drawable.red_border_bg);
			resetFlagStyle(lastFlagType);
			lastFlagType = flagType;
			break;
		case 2:
			companyFlag.setTextColor(getResources().getColor(R.color.detial_main_color));
			companyFlag.setBackgroundResource(R.drawable.red_border_bg);
			resetFlagStyle(lastFlagType);
			lastFlagType = flagType;
			break;
		case 3:
			schoolFlag.setTextColor(getResources().getColor(R.color.detial_main_color));
			schoolFlag.setBackgroundResource(R.drawable.red_border_bg);
			resetFlagStyle(lastFlagType);
			lastFlagType = flagType;
			break;
		case 4:
			tagText.setTextColor(getResources().getColor(R.color.detial_main_color));
			tagText.setBackgroundResource(R.drawable.red_border_bg);
			resetFlagStyle(lastFlagType);
			lastFlagType = flagType;
			break;
		}
	}

	/**
	 * Values other than 1 to 4, including 0, leave every flag as it is.
	 */
	public void resetFlagStyle(int type) {
		switch (type) {
		case 1:
			homeFlag.setTextColor(getResources().getColor(R.color.font_color_dark_grey));
			homeFlag.setBackgroundResource(R.drawable.grey_border_bg);
			break;
		case 2:
			companyFlag.setTextColor(getResources().getColor(R.color.font_color_dark_grey));
			companyFlag.setBackgroundResource(R.drawable.grey_border_bg);
			break;
		case 3:
			schoolFlag.setTextColor(getResources().getColor(R.color.font_color_dark_grey));
			schoolFlag.setBackgroundResource(R.drawable.grey_border_bg);
			break;
		case 4:
			tagText.setTextColor(getResources().getColor(R.color.font_color_dark_grey));
			tagText.setBackgroundResource(R.drawable.grey_border_bg);
			break;
		}
	}

	/**
	 * The dialog is built once with its callback, and its text and button labels are set again on
	 * each show.
	 */
	public void confirmDiscard() {
		if (alertDialog == null) {
			alertDialog = new CartDeleteDialog2(this);
			alertDialog.setCallback(new AddrCreateDialogListener(this));
		}
		alertDialog.setTipsAndInfo("确认", getString(R.string.addr_tishi));
		alertDialog.setYesAndNoText("取消", "确定");
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back always goes through the discard confirmation instead of closing at once.
		confirmDiscard();
	}

	/**
	 * Sends all six region fields plus the coordinates, with the wait dialog shown until the reply
	 * reaches uiHandler.
	 */
	public void verifyAddressOnServer() {
		WaitDialogManager.show(this);
		CartModule2.getInstance().checkAddressInfo(uiHandler, regionInfo.getId(), regionInfo.getTitle(), regionInfo.getSubtitle(), regionInfo.getCover(),
				regionInfo.getUrl(), regionInfo.getDesc(), latitude, longitude);
	}

	@Override
	public void onItemSelected(HomeSection section) {
		// Choosing a different region clears the building text, buildingAddress and both
		// coordinates, so a building from the old city cannot be saved.
		if (!regionInfo.equals(section)) {
			buildingText.setTextColor(getResources().getColor(R.color.font_color_light_grey));
			buildingText.setText(getResources().getString(R.string.addr_building_hint));
			regionInfo.setDesc("");
			regionInfo.setUrl("");
			buildingAddress = "";
			latitude = 0;
			longitude = 0;
		}
		regionInfo = section;
		if (regionInfo != null) {
			StringBuilder build = new StringBuilder();
			// Area text is the title, two spaces, then cover for total 2 or desc for total 3.
			build.append(regionInfo.getTitle()).append("  ");
			if (regionInfo.getTotal() == 2) {
				build.append(regionInfo.getCover());
			} else if (regionInfo.getTotal() == 3) {
				build.append(regionInfo.getDesc());
			}
			areaText.setText(build.toString());
			areaText.setTextColor(getResources().getColor(R.color.black));
		}
	}

	// Marks the region as type 3 when the city list holds a type-3 entry with the same desc and cover
	public void matchExistingRegion() {
		if (regionInfo != null) {
			// Total starts at 2 and only a match below raises it to 3.
			regionInfo.setTotal(2);
		}
		if (cityList != null && !cityList.isEmpty()) {
			Boolean flag = false;
			for (HomeSection province : (ArrayList<HomeSection>) cityList) {
				for (HomeSection city : province.getItems()) {
					// A match needs both desc and cover to be non-empty and equal to the city's
					// own values.
					if (city.getTotal() == 3 && !StringUtils.isEmpty(regionInfo.getDesc()) && regionInfo.getDesc().equals(city.getDesc())
							&& !StringUtils.isEmpty(regionInfo.getCover()) && regionInfo.getCover().equals(city.getCover())) {
						regionInfo.setTotal(3);
						flag = true;
						break;
					}
				}
				// Leaves the outer loop once the inner one has found a match.
				if (flag) {
					break;
				}
			}
		}
	}

}
