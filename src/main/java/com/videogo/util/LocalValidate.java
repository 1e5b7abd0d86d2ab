package com.videogo.util;

import android.text.TextUtils;

import com.videogo.exception.ExtraException;

import java.util.regex.Pattern;

/**
 * Checks of the personal details a user types, each failing with its error code.
 */
public class LocalValidate {

    public static final int FIX_PHONE_EMPTY = 410019;
    public static final int FIX_PHONE_INVALID = 410020;
    public static final int PHONE_EMPTY = 410021;
    public static final int PHONE_INVALID = 410022;
    public static final int TEXT_EMPTY = 410032;
    public static final int TEXT_INVALID = 410033;
    public static final int TEXT_TOO_SHORT = 410034;
    public static final int EMAIL_INVALID = 410035;

    private static final Pattern FIX_PHONE = Pattern.compile("^[0-9+\\-() ]{5,20}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{6,15}$");
    private static final Pattern NAME = Pattern.compile("^[^<>\"'&\\\\/]+$");

    public void localValidateNickNameString(String nickName) throws ExtraException {
        if (TextUtils.isEmpty(nickName) || nickName.trim().isEmpty()) {
            throw new ExtraException("nick name empty", TEXT_EMPTY);
        }
    }

    public void localValidateContactString(String contact) throws ExtraException {
        if (TextUtils.isEmpty(contact) || contact.trim().isEmpty()) {
            throw new ExtraException("contact empty", TEXT_EMPTY);
        }
        if (!NAME.matcher(contact).matches()) {
            throw new ExtraException("contact invalid", TEXT_INVALID);
        }
        if (contact.trim().length() < 2) {
            throw new ExtraException("contact too short", TEXT_TOO_SHORT);
        }
    }

    public void localValidateFixPhoneNum(String phone) throws ExtraException {
        if (TextUtils.isEmpty(phone)) {
            throw new ExtraException("fixed phone empty", FIX_PHONE_EMPTY);
        }
        if (!FIX_PHONE.matcher(phone).matches()) {
            throw new ExtraException("fixed phone invalid", FIX_PHONE_INVALID);
        }
    }

    public void localValidatePhoneNum(String phone) throws ExtraException {
        if (TextUtils.isEmpty(phone)) {
            throw new ExtraException("phone empty", PHONE_EMPTY);
        }
        if (!PHONE.matcher(phone).matches()) {
            throw new ExtraException("phone invalid", PHONE_INVALID);
        }
    }

    public void localValidateEmail(String email) throws ExtraException {
        if (!Utils.checkEmail(email)) {
            throw new ExtraException("email invalid", EMAIL_INVALID);
        }
    }
}
