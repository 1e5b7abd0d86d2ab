package com.videogo.exception;

/**
 * Error codes.
 */
public class ErrorCode {

    /** The base of the app's server error codes: a web code 1013 is the app's 101013. */
    public static final int WEB_ERROR_BASE = 100000;

    /** The app's code of a server's code (its meta or result code): 3 is 100003, 1013 is 101013. */
    public static int convertWebErrorCode(int webErrorCode) {
        return WEB_ERROR_BASE + webErrorCode;
    }
}
