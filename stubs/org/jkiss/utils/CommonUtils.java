/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.utils;

import java.util.Map;

/**
 * Common helpers.
 */
public class CommonUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> value) {
        return value == null || value.isEmpty();
    }

    /**
     * Returns the constant of exactly that name, else the default.
     */
    public static <T extends Enum<T>> T valueOf(Class<T> type, String name, T defaultValue) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * Returns "" for null.
     */
    public static String toString(Object value) {
        return value == null ? "" : value.toString();
    }
}
