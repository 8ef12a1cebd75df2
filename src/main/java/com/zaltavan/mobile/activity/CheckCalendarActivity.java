/*
 * Sign-in calendar screen. onCreate reads several Intent extras: the list of signed months, the
 * "today" timestamp in seconds, and point values used in the title. Each PagedList in the list is
 * turned into a SignedDateFilter month, and the months are passed to SignCalendar along with today
 * truncated to midnight. If no months arrive, it shows three empty months ending with today's
 * month instead.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.DateValue;
import com.zaltavan.mobile.model.PagedList;
import com.zaltavan.mobile.ui.SignCalendar;
import com.zaltavan.mobile.ui.SignedDateFilter;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CheckCalendarActivity extends BaseActivity {

	/**
	 * SignedDateFilter entries given to SignCalendar; an empty list sends onCreate into the
	 * fallback path.
	 */
	private ArrayList months = new ArrayList();

	private SignCalendar signCalendar;
	private RelativeLayout closeLayout;
	private ArrayList signedList;
	/**
	 * Seconds since the epoch, multiplied by 1000 wherever a Date is built.
	 */
	private long today;

	private TextView titleView;
	private String isSigned = "";
	private String todayPoints = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.check_calendar_layout);

		// 获取控件
		signCalendar = (SignCalendar) findViewById(R.id.my_sign_calendar);

		titleView = (TextView) findViewById(R.id.title_content);


		// 读取传进来的intent
		Intent intent = getIntent();
		if (intent != null) {

			signedList = (ArrayList) intent.getSerializableExtra("SIGNED_LIST");
			today  = intent.getLongExtra("today", 0);
			String tomorrowPoints = intent.getStringExtra("tomorrow");
			todayPoints = intent.getStringExtra("today_jf");

			isSigned = intent.getStringExtra("IS_SIGNED");
			// Only the exact value "1" counts as signed. In that case tomorrow's points are parsed
			// and doubled, for example "5" shows 10. Any other value or a missing flag shows
			// today's points unchanged.
			if(!StringUtils.isEmpty(isSigned) && isSigned.equals("1")){
				titleView.setText("\u4eca\u65e5\u5df2\u7b7e\u5230\uff0c\u660e\u65e5\u7b7e\u5230\u6700\u9ad8\u53ef\u83b7\u5f97" + (Integer.valueOf(tomorrowPoints)*2) + "\u79ef\u5206");
			}else{
				titleView.setText("\u60a8\u8fd8\u672a\u7b7e\u5230\uff0c\u4eca\u65e5\u7b7e\u5230\u53ef\u9886" + todayPoints + "\u79ef\u5206");
			}

			if(signedList!= null){
				// Walks the list from last to first, so months are added in reverse order. Each
				// PagedList holds a year in pageNo and a 1-based month in pageSize. For example, a
				// pageSize of 3 becomes Calendar month 2.
				for (int i = signedList.size()-1; i >=0; i--) {
					SignedDateFilter signedDateFilter = new SignedDateFilter();
					signedDateFilter.setYear(((PagedList)signedList.get(i)).getPageNo());
					signedDateFilter.setMonth(((PagedList)signedList.get(i)).getPageSize()-1);

					ArrayList dates = new ArrayList();
					for(int j = 0; j < ((PagedList)signedList.get(i)).getItems().size(); j++){
						DateValue dateValue = ((PagedList)signedList.get(i)).getItems().get(j);
						// The deprecated constructor wants the year minus 1900 and a 0-based
						// month, and gives local midnight. So a DateValue of year 2000, month 1,
						// day 5 becomes Date(100, 0, 5).
						Date currentDate = new Date(dateValue.getYear()-1900,dateValue.getMonth()-1,dateValue.getDay());
						dates.add(currentDate);
					}
					signedDateFilter.setDates(dates);

					months.add(signedDateFilter);
				}

				Date todayIs = new Date(today*1000);

				Calendar cal = Calendar.getInstance();
				cal.setTime(todayIs);

				// Rebuilding the date from its year, month and day drops the time of day, so today
				// compares equal to the midnight sign-in dates.
				Date todayIs2 = new Date(cal.get(Calendar.YEAR)-1900, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				signCalendar.setToday(todayIs2);
				signCalendar.setMonths(months);
			}
		}

		closeLayout = (RelativeLayout)findViewById(R.id.rili_off);
		closeLayout.setOnClickListener(new CalendarCloseListener(CheckCalendarActivity.this));

		// Runs when the list extra is missing, empty, or the Intent was null.
		if(months.size() == 0){
			ArrayList months = new ArrayList();
			// Opened without the sign-in extras, "today" is 0: the calendar then starts from now.
			if (today == 0) today = System.currentTimeMillis() / 1000;
			Calendar monthCal = Calendar.getInstance();
			monthCal.setTime(new Date(today*1000));
			// Starts two months back and then moves forward one month at a time. For example,
			// today in January gives November and December of the previous year and then January,
			// because Calendar.add rolls the year over.
			monthCal.add(Calendar.MONTH, -2);
			SignedDateFilter signedDateFilter1 = new SignedDateFilter();
			signedDateFilter1.setYear(monthCal.get(Calendar.YEAR));
			signedDateFilter1.setMonth(monthCal.get(Calendar.MONTH));
			ArrayList dates1 = new ArrayList();
			signedDateFilter1.setDates(dates1);
			months.add(signedDateFilter1);

			SignedDateFilter signedDateFilter2 = new SignedDateFilter();
			monthCal.add(Calendar.MONTH, 1);
			signedDateFilter2.setYear(monthCal.get(Calendar.YEAR));
			signedDateFilter2.setMonth(monthCal.get(Calendar.MONTH));
			ArrayList dates2 = new ArrayList();
			signedDateFilter2.setDates(dates2);
			months.add(signedDateFilter2);

			SignedDateFilter signedDateFilter3 = new SignedDateFilter();
			monthCal.add(Calendar.MONTH, 1);
			signedDateFilter3.setYear(monthCal.get(Calendar.YEAR));
			signedDateFilter3.setMonth(monthCal.get(Calendar.MONTH));
			ArrayList dates3 = new ArrayList();
			signedDateFilter3.setDates(dates3);
			months.add(signedDateFilter3);

			Date todayIs = new Date(today*1000);

			Calendar cal = Calendar.getInstance();
			cal.setTime(todayIs);

			// Same midnight truncation as the main path, so SignCalendar gets a consistent today
			// either way.
			Date todayIs2 = new Date(cal.get(Calendar.YEAR)-1900, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			signCalendar.setToday(todayIs2);
			signCalendar.setMonths(months);
		}
	}
}
