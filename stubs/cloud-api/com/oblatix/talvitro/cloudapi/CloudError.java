package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonObject;

/**
 * An error answer of the cloud stand-in: the HTTP status, the code put in "meta.code" (v3 paths)
 * or "resultCode" (/api paths), and fields sent beside it (for example the terminal data of a
 * refused sign-in).
 */
public class CloudError extends Exception {
    /** A parameter is missing or malformed. */
    public static final int PARAM_ERROR = 1021;
    /** The code sent by SMS or e-mail is wrong, used or expired. */
    public static final int WRONG_CODE = 1011;
    /** The phone number is already registered. */
    public static final int PHONE_USED = 1006;
    /** The phone number is malformed. */
    public static final int PHONE_ILLEGAL = 1008;
    /** The account does not exist. */
    public static final int NO_ACCOUNT = 1013;
    /** The password is wrong. */
    public static final int WRONG_PASSWORD = 1014;
    /** the account's password was given wrong too often: a sign-in needs the characters of the captcha picture */
    public static final int CAPTCHA_NEEDED = 1015;
    /** codes were asked for too often: the next one needs the captcha (validate/first and second) */
    public static final int HUMAN_CHECK = 1041;
    /** the password is the account's own name or phone: the owner resets it before signing in */
    public static final int WEAK_PASSWORD = 1068;
    /** the account is in its intermediate state: its owner activates it with a phone and a password (v3/users/init/weakest) */
    public static final int WEAKEST_ACCOUNT = 1071;
    /** The user name is taken. */
    public static final int NAME_USED = 1019;
    /** A code was asked for again too soon. */
    public static final int CODE_TOO_SOON = 1020;
    /** The sign-in came from an unknown terminal of an account whose terminal check is on. */
    public static final int TERMINAL_UNVERIFIED = 6002;
    /** The account already has the most terminals it may have. */
    public static final int TERMINAL_LIMIT = 1069;
    /** the account was deleted and can still be reopened (with the reply's reopenToken) */
    public static final int ACCOUNT_CLOSED = 1409;
    /** The password could not be decrypted with the current public key. */
    public static final int BAD_CIPHER = 1402;
    /** The encrypted password is older than it may be. */
    public static final int STALE_CIPHER = 1407;
    /** The refresh session is unknown or expired: sign in again. */
    public static final int REFRESH_EXPIRED = 1016;
    /** The device is not known to the cloud. */
    public static final int UNKNOWN_DEVICE = 2000;
    /** The device is bound to another account. */
    public static final int DEVICE_BOUND_ELSEWHERE = 2003;
    /** The device is not bound to this account. */
    public static final int DEVICE_NOT_BOUND = 2004;
    /** The device did not prove itself with its cipher before binding. */
    public static final int DEVICE_AUTH_FAILED = 2009;
    /** No such record (member, message, file, share ...). */
    public static final int NOT_FOUND = 2030;

    public final int httpStatus;
    public final int code;
    public final JsonObject extra;

    public CloudError(int httpStatus, int code, String message) {
        this(httpStatus, code, message, null);
    }

    public CloudError(int httpStatus, int code, String message, JsonObject extra) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
        this.extra = extra;
    }

    /** An answer with HTTP 200 whose meta code says what went wrong. */
    public static CloudError of(int code, String message) {
        return new CloudError(200, code, message);
    }
}
