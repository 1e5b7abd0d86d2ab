/*
 * Carries only a message; the BaseException's second constructor argument is always 0.
 */
package com.pelrorex.flutter.common;

import com.videogo.exception.BaseException;

public class OblatixFlutterException extends BaseException {
    public OblatixFlutterException(String message) {
        super(message, 0);
    }
}
