/*
 * Grades a password from 0 to 3 by which character classes it contains. Passwords shorter than
 * eight characters, or equal to the username or its reverse, get no grade.
 */
package com.videogo.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class CheckPswLevelUtils {

    /**
     * 密码强度检查与判断
     *
     * @param psw      密码
     * @param username 用户名
     * @return 0 代表密码强度 0级别 ; 1 1 级别 ; 2 2级别; 3 3级别
     */
    public static int checkPswLevel(String psw, String username) {
        if (TextUtils.isEmpty(psw)) {
            return 0;
        }
        // 长度判断 最少8位
        if (psw.length() < 8) {
            return 0;
        }

        // Levels are tested from strongest down and the first match wins: "abcDEF12" gives 3,
        // "abc!defg" gives 2 (lowercase plus special), "abcd1234" gives 1, and "abcdefgh" gives 0.
        if (isPswLevel3(psw, username)) {
            return 3;
        } else if (isPswLevel2(psw, username)) {
            return 2;
        } else if (isPswLevel1(psw, username)) {
            return 1;
        }

        return 0;
    }

    public static boolean isPswLevel3(String psw, String username) {
        // 强密码要求：
        // 由以下四种字元中的三种以上组成——英文大写字母、英文小写字母、数字、非字母数字字元
        if (isAlike(psw, username)) {
            return false;
        }
        return (hasDigit(psw) && hasLowerLetter(psw) && hasCapitalLetter(psw))
                || (hasLowerLetter(psw) && hasCapitalLetter(psw) && hasSpecialChar(psw))
                || (hasDigit(psw) && hasCapitalLetter(psw) && hasSpecialChar(psw))
                || (hasDigit(psw) && hasLowerLetter(psw) && hasSpecialChar(psw))
                || (hasDigit(psw) && hasLowerLetter(psw) && hasCapitalLetter(psw) && hasSpecialChar(psw));
    }

    public static boolean isPswLevel2(String psw, String username) {
        // 中密码要求：
        // 含非字母数字字元及另一种字元，或同时含英文大写字母和英文小写字母
        if (isAlike(psw, username)) {
            return false;
        }
        return (hasDigit(psw) && hasSpecialChar(psw))
                || (hasLowerLetter(psw) && hasSpecialChar(psw))
                || (hasCapitalLetter(psw) && hasSpecialChar(psw))
                || (hasLowerLetter(psw) && hasCapitalLetter(psw));
    }

    public static boolean isPswLevel1(String psw, String username) {
        // 弱密码要求：
        // 含数字及英文字母（大写或小写）
        if (isAlike(psw, username)) {
            return false;
        }
        return (hasDigit(psw) && hasLowerLetter(psw)) || (hasDigit(psw) && hasCapitalLetter(psw));
    }

    /**
     * Compares the password with the username and with its reversal, so username "admin" rejects
     * "nimda". With an empty username the reversal stays null and only the direct comparison
     * applies.
     */
    public static boolean isAlike(String psw, String username) {
        String tempUsername = null;
        if (!TextUtils.isEmpty(username)) {
            tempUsername = new StringBuffer(username).reverse().toString();
        }
        return TextUtils.equals(psw, username) || TextUtils.equals(psw, tempUsername);
    }

    /**
     * Compares the string MD5Util.getMD5String returns for the first argument with username,
     * exactly.
     */
    public static boolean isAlikeFromMD5(String md5Psw, String username) {
        String pswMD5 = MD5Util.getMD5String(md5Psw);
        return TextUtils.equals(pswMD5, username);
    }

    /**
     * Each check compiles its pattern on every call and needs a non-null string.
     */
    public static boolean hasDigit(String psw) {
        return Pattern.compile(".*\\d+.*").matcher(psw).matches();
    }

    public static boolean hasCapitalLetter(String psw) {
        return Pattern.compile(".*[A-Z].*").matcher(psw).matches();
    }

    public static boolean hasLowerLetter(String psw) {
        return Pattern.compile(".*[a-z].*").matcher(psw).matches();
    }

    /**
     * Counts anything outside ASCII letters and digits as special, including spaces and non-ASCII
     * letters.
     */
    public static boolean hasSpecialChar(String psw) {
        return Pattern.compile(".*[^a-zA-Z0-9].*").matcher(psw).matches();
    }
}
