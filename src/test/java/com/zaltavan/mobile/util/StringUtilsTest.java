/*
 * Pins StringUtils' output formats: prices always carry exactly two decimals, rounded half up;
 * amounts drop trailing zeros; isEmpty and isBlank differ in how they treat whitespace.
 */
package com.zaltavan.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void pricesShowTwoDecimalsRoundedHalfUpWithADotInAnyLocale() {
        Locale saved = Locale.getDefault();
        // The German default locale writes a decimal comma, so switching to it catches a formatter
        // that follows the default locale; finally restores the saved locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("12.00", StringUtils.formatPrice(12));
            // 0.1 + 0.2 is 0.30000000000000004 and 2.675 is stored just below itself.
            assertEquals("0.30", StringUtils.formatPrice(0.1 + 0.2));
            assertEquals("2.68", StringUtils.formatPrice(2.675));
            // NaN is expected to give 0.00, not the text NaN.
            assertEquals("0.00", StringUtils.formatPrice(Double.NaN));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void amountsDropTrailingZeros() {
        assertEquals("100", StringUtils.formatAmount(100.0));
        assertEquals("3.5", StringUtils.formatSaving(3.50));
        // No double is exactly 7.53, so this checks that rounding happens before trailing zeros
        // are trimmed.
        assertEquals("7.53", StringUtils.formatAmount((12.50 - 9.99) * 3));
    }

    @Test
    public void onlyNullAndEmptyAreEmptyWhileBlankAlsoTakesSpaces() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
        // The four-letter text "null" is an ordinary non-empty string here.
        assertFalse(StringUtils.isEmpty("null"));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" 1 "));
    }
}
