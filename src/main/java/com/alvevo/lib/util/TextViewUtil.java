package com.alvevo.lib.util;

import java.util.Arrays;
import java.util.Locale;

/**
 * Text formats for counters and countries.
 */
public class TextViewUtil {

    private static final String[] SUFFIXES = {"", "K", "M", "B"};

    /**
     * Shortens a counter: 999 stays "999", 1000 is "1K", 1500 is "1.5K", 2300000 is "2.3M".
     * One decimal at most, cut (not rounded) so 999999 reads "999.9K"; ".0" is dropped.
     */
    public static String shortenValueFormat(int value) {
        int unit = 0;
        long divisor = 1;
        while (value >= divisor * 1000 && unit < SUFFIXES.length - 1) {
            divisor *= 1000;
            unit++;
        }
        if (unit == 0) {
            return String.valueOf(value);
        }
        long tenths = value * 10L / divisor;
        String text = tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
        return text + SUFFIXES[unit];
    }

    /**
     * @return the English name of an ISO 3166 country code, or the code itself when it names no
     * country
     */
    public static String getCountryNameByCode(String code) {
        if (code == null || !Arrays.asList(Locale.getISOCountries()).contains(code.toUpperCase(Locale.US))) {
            return code;
        }
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }
}
