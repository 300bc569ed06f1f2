package com.dralerex.drasalor.android.lib_common.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空与版本号比较。
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * null、空字符串、空集合、空 Map、空数组都算空。
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmptyList(list);
    }

    public static boolean isTextEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyText(CharSequence text) {
        return isTextEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isTextEmpty(text);
    }

    /**
     * null 或只含空白字符。
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * 未设置的 id：null 或不大于 0。
     */
    public static boolean isEmptyLong(Long value) {
        return value == null || value <= 0;
    }

    public static boolean isNullOrNonPositive(Long value) {
        return isEmptyLong(value);
    }

    /**
     * 比较两个点分版本号：first 较新返回 -1，较旧返回 1，相同返回 0。如 "2.1.0" 与 "2.0.9" 得 -1。
     */
    public static int compareVersion(String first, String second) {
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? -1 : 1;
            }
        }
        return 0;
    }

    public static int compareString(String first, String second) {
        return compareVersion(first, second);
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
