/*
 * Wraps a failure in an unchecked exception that also carries a string code, read back through
 * getCode. Both constructors reject a null code or message with IllegalArgumentException, and the
 * cause may be null.
 */
package com.videogo.map.trailnavi.engine;

import androidx.annotation.NonNull;

/**
 * Runtime exception carrying a navigation error code.
 */
public final class EngineException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final String code;

    public EngineException(@NonNull String code, @NonNull String message) {
        this(code, message, null);
    }

    public EngineException(@NonNull String code, @NonNull String message, Throwable cause) {
        super(message, cause);
        if (code == null || message == null) {
            throw new IllegalArgumentException("code and message must not be null");
        }
        this.code = code;
    }

    @NonNull
    public String getCode() {
        return code;
    }
}
