/*
 * Pins the output of NumberFormatUtils: Chinese numerals for integers, grouped two-decimal and
 * plain integer formatting with rounding or truncation chosen by a flag, and badge text.
 */
package com.lanvonia.lanvonia.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatUtilsTest {

    @Test
    public void toChinese_onlyInnerZeroRunsGiveOneZero() {
        assertEquals("零", NumberFormatUtils.toChinese(0));
        // A run of zeros inside the number yields one 零, as in 105 and 1005, while trailing zeros,
        // as in 20 and 10000, yield none.
        assertEquals("一百零五", NumberFormatUtils.toChinese(105));
        assertEquals("一千零五", NumberFormatUtils.toChinese(1005));
        assertEquals("二十", NumberFormatUtils.toChinese(20));
        assertEquals("一万", NumberFormatUtils.toChinese(10000));
        assertEquals("三千零一十", NumberFormatUtils.toChinese(3010));
    }

    @Test
    public void decimalsRoundOrCutAndKeepGroupingAfterIntegerFormat() {
        assertEquals("1,234.57", NumberFormatUtils.formatDecimal(1234.567, true));
        // With false the third decimal is cut off, so 1234.567 gives .56 instead of .57.
        assertEquals("1,234.56", NumberFormatUtils.formatDecimal(1234.567, false));
        assertEquals("1.50", NumberFormatUtils.formatDecimal(1.5, true));
        assertEquals("1235", NumberFormatUtils.formatInteger(1234.5, true));
        assertEquals("1234", NumberFormatUtils.formatInteger(1234.9, false));
        // Repeated after the formatInteger calls to show they leave the grouping of later decimal
        // output intact.
        assertEquals("1,234.57", NumberFormatUtils.formatDecimal(1234.567, true));
    }

    @Test
    public void badgeCountCapsAt99AndHidesZero() {
        assertEquals("99+", NumberFormatUtils.badgeCount(100));
        assertEquals("99", NumberFormatUtils.badgeCount(99));
        // Zero yields an empty string so the badge shows nothing; 100 and above collapse to 99+.
        assertEquals("", NumberFormatUtils.badgeCount(0));
    }
}
