package com.videogo.ysmp.core;

import com.videogo.ysmp.data.model.MiniAppInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The running mini-program pages, each under its app identify: the key that a page's calls carry
 * ("appIdentify") to tell the SDK which mini-program calls.
 */
public class MiniAppManager {

    private static final Map<String, MiniAppInfo> apps = new ConcurrentHashMap<>();
    private static final AtomicInteger counter = new AtomicInteger();

    /** A new identify for a page of info's mini-program: its biz and a running number. */
    public static String generateAppIdentify(MiniAppInfo info) {
        String appIdentify = info.biz + "_" + counter.incrementAndGet();
        apps.put(appIdentify, info);
        return appIdentify;
    }

    public static void destroyAppIdentify(String appIdentify) {
        if (appIdentify != null) {
            apps.remove(appIdentify);
        }
    }

    /** The info of the page under appIdentify; an empty info (no biz) when no page has it. */
    public static MiniAppInfo getMiniAppInfo(String appIdentify) {
        MiniAppInfo info = appIdentify == null ? null : apps.get(appIdentify);
        return info != null ? info : new MiniAppInfo();
    }
}
