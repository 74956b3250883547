package com.alvevo.lib.util;

/**
 * String checks.
 */
public class StringUtil {

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
