/*
 * Static checks for phone-number and email account formats using precompiled patterns. Each check
 * trims the input first and treats null as invalid. isPhone and isValidAccount are aliases, while
 * isAccount accepts email only.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import java.util.regex.Pattern;

/**
 * 帐号（手机号 / 邮箱）格式校验。
 */
public final class AccountUtils {

    /**
     * 大陆手机号：1 开头共 11 位。
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private AccountUtils() {
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * 手机号或邮箱都算有效帐号。
     */
    public static boolean isPhoneOrEmail(String text) {
        return isPhoneNumber(text) || isEmail(text);
    }

    public static boolean isValidAccount(String text) {
        return isPhoneOrEmail(text);
    }

    /**
     * 以邮箱为帐号（不是手机号）。
     */
    public static boolean isAccount(String text) {
        return isEmail(text);
    }
}
