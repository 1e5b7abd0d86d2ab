/*
 * Shared constants: two register mode ints, Bundle or intent keys for the phone number, SMS code,
 * backup phone number and unregister type, and a single space separator.
 */
package com.videogo.utils;

public class RegisterConstant {
    /**
     * register modes
     */
    public static final int MODE_TALVITRO = 0;
    public static final int MODE_PASSPORT = 1;

    public static final String PHONE_NO_KEY = "phone_no_key";
    public static final String SMS_CODE_KEY = "sms_code_key";
    public static final String BACK_PHONE_NO_KEY = "back_phone_no_key";
    public static final String UNREGISTER_TYPE = "unregister_type";

    public static final String SPLIT_SPACE = " ";
}
