/*
 * Null, empty and whitespace-only text all count as empty here.
 */
package com.lorsanex.xinhua_ko.utils;

/**
 * String checks.
 */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
