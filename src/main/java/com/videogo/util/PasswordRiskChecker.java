/*
 * Rates a password by running its checks in a fixed order and returning the first risk found, and
 * maps that risk to a string resource for a warning tip. Substring checks use a Locale.US
 * lower-cased copy, while the repeat and sequence checks see the original characters. Order
 * matters: 1234 contains 123 and is reported as RISK_CONTAINS_123, and aaaa5678 is reported as
 * RISK_REPEATED_CHARS. RISK_SEQUENTIAL_DIGITS therefore only surfaces for runs such as 5678 or
 * 4321.
 */
package com.videogo.util;

import android.text.TextUtils;

import com.videogo.common.R;

import java.util.Locale;

public final class PasswordRiskChecker {

    public static final int RISK_NONE = 0;
    public static final int RISK_CONTAINS_USERNAME = 1;
    public static final int RISK_CONTAINS_123 = 2;
    public static final int RISK_CONTAINS_ADMIN = 3;
    public static final int RISK_SEQUENTIAL_DIGITS = 4;
    public static final int RISK_REPEATED_CHARS = 5;

    /**
     * @return {@link #RISK_NONE} or a RISK_* constant.
     */
    public static int check(String password, String username) {
        // Null or empty passwords count as no risk.
        if (TextUtils.isEmpty(password)) {
            return RISK_NONE;
        }
        String pwLower = password.toLowerCase(Locale.US);
        if (containsUsername(pwLower, username)) {
            return RISK_CONTAINS_USERNAME;
        }
        if (pwLower.contains("123")) {
            return RISK_CONTAINS_123;
        }
        if (pwLower.contains("admin")) {
            return RISK_CONTAINS_ADMIN;
        }
        if (hasRepeatedChars(password)) {
            return RISK_REPEATED_CHARS;
        }
        if (hasSequentialDigits(password)) {
            return RISK_SEQUENTIAL_DIGITS;
        }
        return RISK_NONE;
    }

    /**
     * pwLower must already be lower-cased. A username shorter than four characters never matches.
     * One longer than eight also matches on its last eight characters, e.g. deviceuser12345
     * matches any password containing ser12345.
     */
    public static boolean containsUsername(String pwLower, String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        String usLower = username.toLowerCase(Locale.US);
        if (usLower.length() >= 4 && pwLower.contains(usLower)) {
            return true;
        }
        if (usLower.length() > 8 && pwLower.contains(usLower.substring(usLower.length() - 8))) {
            return true;
        }
        return false;
    }

    public static boolean hasRepeatedChars(String password) {
        // >= 4 consecutive identical characters, e.g. "aaaa", "1111"
        int count = 1;
        for (int i = 1; i < password.length(); i++) {
            // Compares exact chars, so case counts: aAaa has no run of four.
            if (password.charAt(i) == password.charAt(i - 1)) {
                count++;
                if (count >= 4) {
                    return true;
                }
            } else {
                count = 1;
            }
        }
        return false;
    }

    public static boolean hasSequentialDigits(String password) {
        // >= 4 consecutive ascending OR descending digits, e.g. "1234", "4321"
        int asc = 1;
        int desc = 1;
        for (int i = 1; i < password.length(); i++) {
            char prev = password.charAt(i - 1);
            char curr = password.charAt(i);
            if (isDigit(prev) && isDigit(curr)) {
                // A change of direction restarts the other counter. In 1232345, the step 3-2
                // resets asc to 1, then 2-3-4-5 brings asc to 4 and returns true.
                if (curr - prev == 1) {
                    asc++;
                    desc = 1;
                } else if (prev - curr == 1) {
                    desc++;
                    asc = 1;
                } else {
                    asc = 1;
                    desc = 1;
                }
                if (asc >= 4 || desc >= 4) {
                    return true;
                }
            } else {
                asc = 1;
                desc = 1;
            }
        }
        return false;
    }

    /**
     * Accepts ASCII 0-9 only, unlike Character.isDigit, which also takes digits from other
     * scripts.
     */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * @return the string resource id for the tip, or 0 for {@link #RISK_NONE}.
     */
    public static int getRiskTipRes(int risk) {
        switch (risk) {
            case RISK_CONTAINS_USERNAME:
                return R.string.password_risk_contains_username;
            case RISK_CONTAINS_123:
                return R.string.password_risk_contains_123;
            case RISK_CONTAINS_ADMIN:
                return R.string.password_risk_contains_admin;
            case RISK_SEQUENTIAL_DIGITS:
                return R.string.password_risk_sequential;
            case RISK_REPEATED_CHARS:
                return R.string.password_risk_repeated;
            default:
                // RISK_NONE and any unknown value give 0, which is not a valid resource id, so
                // callers must test for it before use.
                return 0;
        }
    }
}
