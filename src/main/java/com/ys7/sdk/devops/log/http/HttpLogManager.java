package com.ys7.sdk.devops.log.http;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Whether HttpLoggingInterceptor logs calls, and the urls it leaves out (the console's black list).
 */
public class HttpLogManager {

    private static final HttpLogManager instance = new HttpLogManager();

    private volatile boolean enable;
    private final Set<String> blackUrls = new CopyOnWriteArraySet<>();

    public static HttpLogManager getInstance() {
        return instance;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void addBlackUrl(String url) {
        if (url != null) {
            blackUrls.add(stripQuery(url));
        }
    }

    public boolean isBlackUrl(String url) {
        return url != null && blackUrls.contains(stripQuery(url));
    }

    private static String stripQuery(String url) {
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }
}
