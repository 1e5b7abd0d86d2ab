package com.videogo.constant;

import android.content.Context;
import android.util.SparseArray;

/**
 * The addresses of the app's web services by label, and of its health H5 pages.
 */
public class UrlManager {
    public static final int URL_STORE = 1;
    public static final int URL_HELP = 2;
    public static final int URL_DCLOG = 3;
    public static final int URL_STATICS = 4;
    /** A page that shows the caller's public address. */
    public static final int URL_NET_IP = 5;

    /** Query parameter that marks a page opened by the app: "&f=" + PARAM_FROM. */
    public static final String PARAM_F = "&f=";
    public static final String PARAM_FROM = "app";
    public static final String PARAM_VERSION = "&version=1";
    /** Under the platform address (LocalInfo.getServAddr). */
    public static final String PATH_SYSTEM_PERMISSION_SETTING_HELP = "/h5/permission/help.html";

    private static final String HEALTH_HOST = "https://h5.example";

    private static volatile UrlManager instance;

    private final SparseArray<String> urls = new SparseArray<>();

    private UrlManager() {
        urls.put(URL_STORE, "https://mall.service.example");
        urls.put(URL_HELP, "https://service.example/help");
        urls.put(URL_DCLOG, "https://log.service.example");
        urls.put(URL_STATICS, "https://statics.example");
        urls.put(URL_NET_IP, "https://ip.service.example");
    }

    public static void init(Context context) {
        getInstance();
    }

    public static UrlManager getInstance() {
        if (instance == null) {
            synchronized (UrlManager.class) {
                if (instance == null) {
                    instance = new UrlManager();
                }
            }
        }
        return instance;
    }

    /** The address of label, or null for an unknown label. */
    public String getUrl(int label) {
        return urls.get(label);
    }

    /** A health H5 page: path is the page's path with its fragment. */
    public String getHealthUrl(String path) {
        return HEALTH_HOST + path;
    }
}
