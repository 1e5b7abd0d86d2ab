package com.videogo.exception;

/**
 * Error codes.
 */
public class ErrorCode {

    /** The base of the app's server error codes: a web code 1013 is the app's 101013. */
    public static final int WEB_ERROR_BASE = 100000;

    /** The app's code of a server's code: four-digit web codes move into the app's range, others stay. */
    public static int convertWebErrorCode(int webErrorCode) {
        if (webErrorCode >= 1000 && webErrorCode < 10000) {
            return WEB_ERROR_BASE + webErrorCode;
        }
        return webErrorCode;
    }
}
