/*
 * Tests strings for emptiness, treating null like "".
 */
package com.alvevo.malumalu.app.util;

public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        // Whitespace counts as content, so " " is not empty.
        return !isEmpty(value);
    }
}
