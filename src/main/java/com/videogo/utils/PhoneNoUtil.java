package com.videogo.utils;

import android.text.TextUtils;

/**
 * Phone numbers as typed and as shown: the display form groups a mobile number 3-4-4 with spaces
 * (RegisterConstant.SPLIT_SPACE), the real form is its digits alone.
 */
public class PhoneNoUtil {

    /** number without the spaces of its display form; null stays null. */
    public static String getRealNo(String number) {
        if (number == null) {
            return null;
        }
        return number.replace(RegisterConstant.SPLIT_SPACE, "");
    }

    /** A number grouped 3-4-4: "13812345678" shows as "138 1234 5678", a shorter one as far as it goes. */
    public static String getDisplayNo(String number) {
        String real = getRealNo(number);
        if (TextUtils.isEmpty(real)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < real.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(RegisterConstant.SPLIT_SPACE);
            }
            sb.append(real.charAt(i));
        }
        return sb.toString();
    }

    /** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
