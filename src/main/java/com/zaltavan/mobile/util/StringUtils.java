/*
 * Text and number helpers for display. Every money formatter ends in one private format method
 * with one of two patterns: "0.00" always prints two decimals, "0.##" prints up to two and drops
 * trailing zeros, so each public name is only a choice of pattern.
 */
package com.zaltavan.mobile.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 字符串与金额显示工具类
 */
public class StringUtils {

	/**
	 * Only null and "" count as empty. Spaces and the text "null" do not; callers test those
	 * themselves.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Like isEmpty, but text made only of whitespace also counts as blank.
	 */
	public static boolean isBlank(String str) {
		// trim removes characters up to U+0020, so tabs and newlines count as blank but a
		// full-width space does not.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Null-safe equality: two nulls are equal, a null and a text are not.
	 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 价格显示：两位小数，四舍五入。12 gives "12.00", 9.995 gives "10.00".
	 */
	public static String formatPrice(double price) {
		return format(price, "0.00");
	}

	/**
	 * Fixed two decimals, as formatPrice.
	 */
	public static String formatAmountFixed(double amount) {
		return formatPrice(amount);
	}

	/**
	 * Same as formatPrice: 8.5 gives "8.50".
	 */
	public static String formatMoney(double money) {
		return formatPrice(money);
	}

	/**
	 * 金额显示：最多两位小数，去掉末尾的0。100 gives "100", 3.50 gives "3.5", 2.005 gives "2.01".
	 */
	public static String formatAmount(double amount) {
		return format(amount, "0.##");
	}

	/**
	 * 节省金额，显示同 formatAmount。
	 */
	public static String formatSaving(double saving) {
		return formatAmount(saving);
	}

	/**
	 * Same as formatAmount: 7.0 gives "7".
	 */
	public static String formatNumber(double number) {
		return formatAmount(number);
	}

	/**
	 * Same as formatAmount.
	 */
	public static String formatDecimal(double number) {
		return formatAmount(number);
	}

	/**
	 * Same as formatAmount: a discount of 8.5 shows "8.5", not "8.50".
	 */
	public static String formatDiscount(double discount) {
		return formatAmount(discount);
	}

	/**
	 * Rounds half up on the decimal text of the value (so 2.675 gives 2.68, not the binary
	 * 2.67499...), and always writes '.' as the separator whatever the device locale. A NaN
	 * (optDouble of a missing key) or infinite value shows as 0.
	 */
	private static String format(double value, String pattern) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			value = 0;
		}
		// A new formatter is built on each call; DecimalFormat is not thread-safe, so concurrent
		// callers never share one.
		DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(new BigDecimal(Double.toString(value)));
	}

	/**
	 * 把 text 中 [start, end) 的文字设为 color 颜色。
	 */
	public static CharSequence highlight(String text, int start, int end, int color) {
		SpannableString spannable = new SpannableString(text);
		// EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored; start and end must
		// lie within text, or setSpan throws.
		spannable.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Sets the text and puts the cursor after it.
	 */
	public static void setEditText(EditText editText, String text) {
		editText.setText(text);
		// The length is read back from the EditText, since input filters may have changed the text
		// that was set.
		editText.setSelection(editText.getText().length());
	}

	public static void setButtonText(Button button, String text) {
		button.setText(text);
	}
}
