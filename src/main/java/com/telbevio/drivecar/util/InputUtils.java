/*
 * Validates phone numbers and alphanumeric codes against precompiled patterns; null input gives
 * false.
 */
package com.telbevio.drivecar.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputUtils {

    /**
     * Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more; for example, "15" plus
     * nine digits matches, and "12" plus nine does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * ASCII letters and digits only; the + makes an empty string fail.
     */
    private static final Pattern NUMBER_AND_LETTERS = Pattern.compile("^[A-Za-z0-9]+$");

    /** 11 位大陆手机号 */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** 只含数字和字母 */
    public static boolean isNumberAndLetters(String text) {
        return text != null && NUMBER_AND_LETTERS.matcher(text).matches();
    }
}
