/*
 * Lets the user switch the daily sign-in reminder on or off and pick its time from an hour/minute
 * picker. onCreate builds the picker options and shows the stored values. onToggle and saveOption
 * both write their preferences first and then call scheduleRemind. scheduleRemind always cancels
 * the existing alarm and sets it again only when the switch is on, so a time change or a toggle
 * never leaves two alarms.
 */
package com.zaltavan.mobile.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.receiver.PushReceiver;
import com.zaltavan.mobile.ui.Switch;
import com.zaltavan.mobile.ui.ToggleListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 签到提醒设置：提醒开关(SharedPreferences "SwitchStatus"，"0"为开启)与每日提醒时间
 * ("SENDTIME" 的 localHour/localMin，首页按此时间提醒)。开启时用闹钟每天到点交给PushReceiver。
 */
public class SignSettingActivity extends BaseActivity implements View.OnClickListener, ToggleListener {

	/**
	 * 签到提醒闹钟的广播action，取消闹钟时须与设置时一致
	 */
	public static final String SIGN_REMIND_ACTION = "com.zaltavan.mobile.SIGN_REMIND";

	/**
	 * Twenty-four hour titles "00" to "23", each paired with the same six minute options "00",
	 * "10" … "50", so reminders fall on ten-minute steps.
	 */
	ArrayList<String> optionTitles = new ArrayList<String>();
	ArrayList<ArrayList<String>> optionItems = new ArrayList<ArrayList<String>>();
	TextView valueText;
	private Switch remindSwitch;
	private OptionsPickerView<String> picker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_setting_layout);
		initActionBar();
		for (int h = 0; h < 24; h++) {
			// Zero padding keeps picked values in the same form as the stored default "08".
			optionTitles.add(h < 10 ? "0" + h : String.valueOf(h));
			ArrayList<String> minutes = new ArrayList<String>();
			for (int m = 0; m < 60; m += 10) {
				minutes.add(m < 10 ? "0" + m : String.valueOf(m));
			}
			optionItems.add(minutes);
		}
		valueText = (TextView) findViewById(R.id.sign_time_value);
		findViewById(R.id.sign_time_layout).setOnClickListener(this);
		remindSwitch = (Switch) findViewById(R.id.sign_remind_switch);
		SharedPreferences time = getSharedPreferences("SENDTIME", Context.MODE_PRIVATE);
		valueText.setText(time.getString("localHour", "08") + ":" + time.getString("localMin", "00"));
		// "0" means on, and a missing preference counts as on.
		remindSwitch.setChecked("0".equals(getSharedPreferences("SwitchStatus", Context.MODE_PRIVATE).getString("SwitchStatus", "0")));
		remindSwitch.setSwitchListener(this);
	}

	private void initActionBar() {
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		TextViewAction titleAction = new TextViewAction(this);
		titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		titleAction.setActionText("签到提醒");
		actionBar.addActionForMiddle(titleAction);

		TextViewAction backAction = new TextViewAction(this);
		backAction.setMargin(0, 0, 0, 0);
		backAction.setActionTextColor(Color.TRANSPARENT);
		backAction.setPerformAction(new SignSettingBackAction(this));
		backAction.setDrawableLeft(R.drawable.back);
		actionBar.addActionForLeft(backAction);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_time_layout) {
			// The picker is built on the first tap and reused after that, so its options are set
			// only once.
			if (picker == null) {
				picker = new OptionsPickerView<String>(this);
				picker.setPicker(optionTitles, optionItems, true);
				picker.setTitle("提醒时间");
				picker.setOnoptionsSelectListener(new SignOptionsSelectListener(this));
			}
			picker.show();
		}
	}

	@Override
	public void onToggle(boolean checked) {
		// commit writes synchronously before the alarm is rescheduled; scheduleRemind itself reads
		// the switch state, not this preference.
		getSharedPreferences("SwitchStatus", Context.MODE_PRIVATE).edit().putString("SwitchStatus", checked ? "0" : "1").commit();
		scheduleRemind();
	}

	/**
	 * 保存选择的提醒时间，开关开启时按新时间重新设置闹钟
	 */
	final void saveOption(String hour, String minute) {
		SharedPreferences.Editor editor = getSharedPreferences("SENDTIME", Context.MODE_PRIVATE).edit();
		editor.putString("localHour", hour);
		editor.putString("localMin", minute);
		editor.commit();
		scheduleRemind();
	}

	private void scheduleRemind() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The same component, action, request code 100 and flags are needed for cancel to match
		// the alarm set earlier.
		Intent intent = new Intent(this, PushReceiver.class);
		intent.setAction(SIGN_REMIND_ACTION);
		PendingIntent pending = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pending);
		if (!remindSwitch.isChecked()) {
			return;
		}
		SharedPreferences time = getSharedPreferences("SENDTIME", Context.MODE_PRIVATE);
		Calendar calendar = Calendar.getInstance();
		// Integer.valueOf parses the padded "08" as 8.
		calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time.getString("localHour", "08")));
		calendar.set(Calendar.MINUTE, Integer.valueOf(time.getString("localMin", "00")));
		calendar.set(Calendar.SECOND, 0);
		// At 09:30 with a stored 08:00, today's 08:00 has already passed, so the first alarm fires
		// tomorrow at 08:00. A time equal to now is also moved to the next day.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// RTC_WAKEUP uses wall-clock time and wakes the device; the alarm then repeats once a day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
	}
}
