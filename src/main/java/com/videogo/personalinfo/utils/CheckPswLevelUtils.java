/*
 * Rates password strength and checks email shape using regular expressions. getPwdRank counts how
 * many of the lower-case, upper-case, digit and other-character tests pass, and caps that count at
 * 3. It forces the rank to 0 for short passwords and for ones that isAlike matches against a
 * second string. isAlikeFromMD5 runs the same match against an MD5 digest of the text.
 */
package com.videogo.personalinfo.utils;

import android.text.TextUtils;

import com.videogo.util.MD5Util;

import java.util.regex.Pattern;

public class CheckPswLevelUtils {
    public static boolean checkEmailFormat(String str) {
        return Pattern.compile("^([A-Z0-9a-z._%+-])+@([A-Za-z0-9.-])+(\\.[A-Za-z]{2,4})+$").matcher(str).matches();
    }

    /**
     * Example: "Abc12345" passes the lower, capital and digit tests for a rank of 3, and
     * "abcdefgh" ranks 1. "Ab1!" ranks 0 because it has fewer than 8 characters, as does any text
     * equal to str or to str reversed.
     */
    public static int getPwdRank(String text, String str) {
        int i = 0;
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        if (hasLowerLetter(text)) {
            i = 0 + 1;
        }
        if (hasCapitalLetter(text)) {
            i++;
        }
        if (hasDigit(text)) {
            i++;
        }
        if (hasSpecialChar(text)) {
            i++;
        }
        if (i > 3) {
            i = 3;
        }
        return (text.length() < 8 || isAlike(text, str)) ? 0 : i;
    }

    public static boolean hasCapitalLetter(String text) {
        return Pattern.compile(".*[A-Z].*").matcher(text).matches();
    }

    public static boolean hasDigit(String text) {
        return Pattern.compile(".*\\d+.*").matcher(text).matches();
    }

    public static boolean hasLowerLetter(String text) {
        return Pattern.compile(".*[a-z].*").matcher(text).matches();
    }

    public static boolean hasSpecialChar(String text) {
        // Any character outside ASCII letters and digits counts here, so spaces and non-ASCII
        // letters are also treated as special.
        return Pattern.compile(".*[^a-zA-Z0-9].*").matcher(text).matches();
    }

    public static boolean isAlike(String text, String str) {
        String reversed = !TextUtils.isEmpty(str) ? new StringBuffer(str).reverse().toString() : null;
        return TextUtils.equals(text, str) || TextUtils.equals(text, reversed);
    }

    /**
     * text is hashed first, and str is compared with that digest and with the digest reversed.
     */
    public static boolean isAlikeFromMD5(String text, String str) {
        String reversed;
        String md5String = MD5Util.getMD5String(text);
        if (TextUtils.equals(md5String, str)) {
            return true;
        }
        if (!TextUtils.isEmpty(md5String)) {
            reversed = new StringBuffer(md5String).reverse().toString();
        } else {
            reversed = null;
        }
        return TextUtils.equals(reversed, str);
    }
}
