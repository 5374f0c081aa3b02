package com.bj.ruiqi.icpos.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True when the string is null or empty. */
    public static boolean nullStrToEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
