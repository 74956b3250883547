/*
 * Checks the short counter text: numbers under 1000 stay whole, and larger ones get K or M with at
 * most one decimal.
 */
package com.alvevo.lib.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The like and comment counters shown on posts.
 */
public class TextViewUtilTest {

    @Test
    public void shortensCountersToOneDecimalWithUnit() {
        assertEquals("999", TextViewUtil.shortenValueFormat(999));
        assertEquals("1K", TextViewUtil.shortenValueFormat(1000));
        assertEquals("1.5K", TextViewUtil.shortenValueFormat(1500));
        // 999999 must give 999.9K, so the decimal is cut, not rounded up.
        assertEquals("999.9K", TextViewUtil.shortenValueFormat(999999));
        assertEquals("2.3M", TextViewUtil.shortenValueFormat(2300000));
    }
}
