/*
 * Shows one calendar day as a day number with a status label below it. The styling depends on
 * whether the date is after, on, or before the calendar's current date (or now, if that is null)
 * and on whether it is signed. setCalendar must be called before setDate, because render reads the
 * calendar. A background is set only for today and for signed past days, and no call clears one.
 * Each setDate builds and appends two new TextViews and removes none.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.CalendarUtil;

import java.util.Date;

public class DateSignView extends LinearLayout
{
    private SignCalendar calendar;

    /**
     * Defaults to now until setDate replaces it.
     */
    private Date date;

    private TextView statusLabel;

    private Context context;

    private boolean signed;

    private TextView dayLabel;

    public DateSignView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        date = new Date();

        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
    }

    public DateSignView(Context context)
    {
        this(context, null);
    }

    public void setCalendar(SignCalendar calendar)
    {
        this.calendar = calendar;
    }

    public void setDate(Date d, boolean s)
    {
        date = d;

        signed = s;

        render();
    }

    private void render()
    {
        // Day of the month, 1 to 31.
        int day = date.getDate();

        TextView dayView = new TextView(context);
        TextView statusView = new TextView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // -15 px, not dp, pulls the status label up under the day number.
        layoutParams.topMargin = -15;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        statusView.setLayoutParams(layoutParams);

        dayView.setGravity(Gravity.CENTER);
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX. Later setTextSize(14) calls
        // use sp and replace this size.
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(R.dimen.font14));
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                .getResources().getDimension(R.dimen.cal_sign_text_size));
        
        Date now = new Date();
        
        //作为日历中当前日期的参数
        Date today;
        if (null!=calendar.getCurrentDate()) {
        	today = calendar.getCurrentDate();
        } else {
        	today = now;
        }
        
        // The branches handle 1 (after), 0 (same day) and -1 (before). Any other result leaves
        // both labels with no text.
        int diffDay = CalendarUtil.compareDay(date, today);
        
        // Future days show "unreached" whatever the signed flag says.
        if (diffDay==1) { //未来
            dayView.setText("" + day);
            dayView.setTextColor(context.getResources().getColor(R.color.black));
            statusView.setText(R.string.cal_unreach);
            statusView.setTextColor(context.getResources().getColor(
                    R.color.cal_unreach_text));
        } else if (signed) { //已签到日期 signed == true
            if (diffDay == 0) { //今天
            	setBackgroundResource(R.drawable.cal_signed_bg);

                dayView.setText("" + day);
                dayView.setTextColor(context.getResources().getColor(
                        R.color.cal_today_day));

                statusView.setTextSize(14);
                statusView.setText(R.string.cal_signed);
                statusView.setTextColor(context.getResources().getColor(
                        R.color.cal_today_text));                
            } else if (diffDay == -1) { //已过
            	setBackgroundResource(R.drawable.cal_signed_bg);

                dayView.setText("" + day);
                dayView.setTextColor(context.getResources().getColor(
                        R.color.white));

                statusView.setTextSize(14);
                statusView.setText(R.string.cal_signed);
                statusView.setTextColor(context.getResources().getColor(
                        R.color.white));
            }
        } else { //没有签到
            if (diffDay ==0) { //今天
                // Unsigned today gets its own background; unsigned past days get none.
                setBackgroundResource(R.drawable.cal_today_bg);

                dayView.setText("" + day);
                dayView.setTextColor(context.getResources().getColor(
                        R.color.cal_today_day));
                statusView.setText(R.string.cal_today);
                statusView.setTextColor(context.getResources().getColor(
                        R.color.cal_today_text));
            } else if (diffDay == -1) { //已过
                dayView.setText("" + day);
                dayView.setTextColor(context.getResources().getColor(
                        R.color.cal_unsigned_day));

                statusView.setTextSize(14);
                statusView.setText(R.string.cal_unsign);
                statusView.setTextColor(context.getResources().getColor(
                        R.color.cal_unsigned_text));
            }
        }

        dayLabel = dayView;
        statusLabel = statusView;

        // Day number first, then status, in the vertical layout set in the constructor.
        addView(dayLabel);
        addView(statusLabel);
    }
}
