package com.dalvolin.analytics.android.sdk.exceptions;

/**
 * Stand-in for the analytics SDK (not served): an event or property that can't be tracked.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
