package com.alvevo.lib.util;

import java.util.Locale;

/**
 * Text formats for counters and countries.
 */
public class TextViewUtil {

    private static final String[] SUFFIXES = {"", "K", "M", "B"};

    /**
     * Shortens a counter: 999 stays "999", 1000 is "1K", 1500 is "1.5K", 2300000 is "2.3M".
     * One decimal at most, and ".0" is dropped.
     */
    public static String shortenValueFormat(int value) {
        int unit = 0;
        double shown = value;
        while (Math.abs(shown) >= 1000 && unit < SUFFIXES.length - 1) {
            shown /= 1000;
            unit++;
        }
        if (unit == 0) {
            return String.valueOf(value);
        }
        // Rounded down to one decimal, so 999999 reads "999.9K" and not "1000K".
        double tenths = Math.floor(shown * 10) / 10;
        String text = tenths == Math.floor(tenths)
                ? String.valueOf((long) tenths)
                : String.format(Locale.US, "%.1f", tenths);
        return text + SUFFIXES[unit];
    }

    /**
     * @return the English name of an ISO 3166 country code, or the code itself when it names no
     * country
     */
    public static String getCountryNameByCode(String code) {
        if (code == null || code.length() == 0) return code;
        String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        return name == null || name.length() == 0 || name.equalsIgnoreCase(code) ? code : name;
    }
}
