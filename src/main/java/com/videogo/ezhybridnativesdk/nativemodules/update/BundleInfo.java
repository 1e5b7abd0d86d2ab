package com.videogo.ezhybridnativesdk.nativemodules.update;

/**
 * One installed React Native bundle, as its {@code bundle.json} describes it.
 * {@code from}: 0 shipped with the app, 1 downloaded, 2 pushed by the debug tools.
 */
public class BundleInfo {
    public String name;
    public String version;
    public int from;
    public String entryName;
    public String biz;
    public String userAppId;
    public boolean common;
}
