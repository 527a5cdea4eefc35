/*
 * Checks the shop's text, number and time helpers with fixed inputs, asserting the exact outputs
 * that the goods, coupon and order screens display or validate.
 */
package com.galdeza.client.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdeza.client.shop.utils.CheckUtils;
import com.galdeza.client.shop.utils.DateTimeUtil;
import com.galdeza.client.shop.utils.ShopUtils;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.client.shop.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Rules of the shop's shared code that the goods, coupon and order jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Test
    public void amountsAreShownWithTwoDecimalsOrWithoutTrailingZeros() {
        assertEquals("12.50", StringUtil.saveTwoDecimal("12.5"));
        // 1.005 rounds up to 1.01, so rounding works on the decimal text. A double holding 1.005
        // lies slightly below it and would round down.
        assertEquals("1.01", StringUtil.saveTwoDecimal("1.005"));
        // null is read as zero.
        assertEquals("0.00", StringUtil.saveTwoDecimal(null));
        assertEquals("12.5", StringUtil.subZeroAndDot("12.50"));
        assertEquals("3", StringUtil.subZeroAndDot("3.00"));
        assertEquals("100", StringUtil.subZeroAndDot("100"));
        // 0.1 plus 0.2 gives exactly 0.3, with no binary floating-point remainder.
        assertEquals("0.3", StringUtil.add("0.1", "0.2"));
        // An unparsable operand adds nothing: 12.5 plus "--" still formats as 12.50.
        assertEquals("12.50", StringUtil.saveTwoDecimal(StringUtil.add("12.5", "--")));
    }

    @Test
    public void couponFormRefusesAmountsTimesAndTitlesThatDoNotFit() {
        // The first amount may not exceed the second; equal amounts pass, and so does an empty
        // first amount.
        assertFalse(StringUtil.ComparisonAmount("100", "10"));
        assertTrue(StringUtil.ComparisonAmount("10", "10"));
        assertTrue(StringUtil.ComparisonAmount("", "10"));
        // Passes when the first time is 86,400 seconds after the second (1_700_086_400 minus
        // 1_700_000_000). It fails when the first is earlier, and it fails for two zeros.
        assertTrue(StringUtil.verificationTime(1_700_086_400L, 1_700_000_000L));
        assertFalse(StringUtil.verificationTime(1_700_000_000L, 1_700_086_399L));
        assertFalse(StringUtil.verificationTime(0, 0));
        // Plain coupon wording fails checkContent, while markup passes checkTitle.
        assertFalse(StringUtil.checkContent("满100减10元券"));
        assertTrue(StringUtil.checkTitle("<b>新品</b>"));
    }

    @Test
    public void numbersTypedOrSentAsTextAreReadStrictly() {
        // Only digits count: leading zeros pass, while empty text and a decimal point fail.
        assertTrue(CheckUtils.isNumer("0123"));
        assertFalse(CheckUtils.isNumer(""));
        assertFalse(CheckUtils.isNumer("1.5"));
        // parseInt trims spaces, and it gives 0 for decimals and for null instead of throwing.
        assertEquals(12, StringUtil.parseInt(" 12 "));
        assertEquals(0, StringUtil.parseInt("1.5"));
        assertEquals(0, StringUtil.parseInt(null));
        assertEquals("x 3", StringUtil.formatNumX("3"));
    }

    @Test
    public void countdownsAndDatesReadAsTheOrderScreensShowThem() {
        // 3,723,450 ms is 1 h 2 min 3 s 450 ms, and the last field shows only the tenths digit, 4.
        assertEquals("01:02:03:4", TimeUtil.INSTANCE.getCountTimeByLong(3_723_450L));
        // Under an hour the hour field is dropped, so 65,000 ms reads 01:05.
        assertEquals("01:05", TimeUtil.INSTANCE.getHourMinuteSecondByLong(65_000L));
        assertEquals("01:02:03", TimeUtil.INSTANCE.getHourMinuteSecondByLong(3_723_000L));
        // This helper takes seconds: 3,725 s is 1 h 2 min 5 s, and negative input clamps to zero.
        assertEquals("01:02:05", ShopUtils.getHoursMinutesSeconds(3725));
        assertEquals("00:00:00", ShopUtils.getHoursMinutesSeconds(-5));

        Calendar sunday = Calendar.getInstance();
        // Calendar.set leaves the current seconds and milliseconds in place. The checked formats
        // stop at minutes, so those leftovers do not matter, and both sides use the default time
        // zone.
        sunday.set(2026, Calendar.DECEMBER, 13, 23, 59);
        assertEquals("周日", ShopUtils.getDayOfWeek(sunday.getTimeInMillis()));
        assertEquals("2026-12-13 23:59", DateTimeUtil.formatDateTime(sunday.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        // Months here are 1-based, so 2 means February, unlike Calendar's own constants.
        assertEquals("2024-02-01", DateTimeUtil.getSupportBeginDayofMonth(2024, 2));
        // A leap year ends February on the 29th and a common year on the 28th.
        assertEquals("2024-02-29", DateTimeUtil.getSupportEndDayofMonth(2024, 2));
        assertEquals("2023-02-28", DateTimeUtil.getSupportEndDayofMonth(2023, 2));
    }
}
