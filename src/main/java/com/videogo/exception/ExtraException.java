package com.videogo.exception;

/**
 * A failed local check (an input that is empty, too short or malformed), under its error code.
 */
public class ExtraException extends BaseException {

    private static final long serialVersionUID = 1L;

    public ExtraException(String detail, int errorCode) {
        super(detail, errorCode);
    }
}
