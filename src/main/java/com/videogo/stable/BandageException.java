package com.videogo.stable;

/**
 * An exception caught in safe mode, reported under one type with the original as its cause.
 */
public class BandageException extends RuntimeException {

    public BandageException(Throwable cause) {
        super(cause);
    }
}
