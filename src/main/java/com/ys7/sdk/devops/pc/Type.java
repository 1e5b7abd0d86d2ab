package com.ys7.sdk.devops.pc;

/**
 * The business type that the PC page switches to on connect ("switch-bustype").
 */
public enum Type {
    DB("db"),
    HTTP_MOCK("http_mock"),
    TEXT("text");

    public final String value;

    Type(String value) {
        this.value = value;
    }
}
