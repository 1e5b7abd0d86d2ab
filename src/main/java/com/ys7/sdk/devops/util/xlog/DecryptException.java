package com.ys7.sdk.devops.util.xlog;

/**
 * An xlog file is encrypted and no private key to read it is known.
 */
public class DecryptException extends Exception {

    public DecryptException(String message) {
        super(message);
    }
}
