package com.videogo.stable;

/**
 * A lifecycle message of an activity failed, so its screen may stay black.
 */
public class BlackScreenException extends RuntimeException {

    public BlackScreenException(Throwable cause) {
        super(cause);
    }
}
