package com.ys7.sdk.devops.pc;

/**
 * The business type that the PC page switches to on connect ("switch-bustype").
 */
public enum Type {
    DB("db");

    public final String value;

    Type(String value) {
        this.value = value;
    }
}
