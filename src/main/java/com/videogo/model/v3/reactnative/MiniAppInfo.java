package com.videogo.model.v3.reactnative;

/**
 * A mini app that the user uses often (the server's list of common mini apps): its bundle and name.
 */
public class MiniAppInfo {
    public String biz;
    public String name;
}
