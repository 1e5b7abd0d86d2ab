package com.vivo.push.util;

/**
 * Stand-in for the vivo push SDK (not served; a push service is not rebuilt).
 */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
