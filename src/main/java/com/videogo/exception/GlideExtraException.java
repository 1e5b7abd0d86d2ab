package com.videogo.exception;

/**
 * An image load failure that Glide reported, passed on as a caught exception.
 */
public class GlideExtraException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public GlideExtraException(String message, Throwable cause) {
        super(message, cause);
    }
}
