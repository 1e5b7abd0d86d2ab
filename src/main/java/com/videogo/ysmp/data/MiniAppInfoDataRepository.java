package com.videogo.ysmp.data;

import android.os.Bundle;

import com.videogo.ysmp.data.model.MiniAppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The opened mini-programs' info, and the pages that follow the user's frequently used
 * mini-programs.
 */
public class MiniAppInfoDataRepository {

    public interface Listener {
        void onFrequentlyUsedMiniAppInfoChanged(List<MiniAppInfo> infos);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** The info of the mini-program that a page's extras open: "biz" and "entry". */
    public static MiniAppInfo getMiniAppInfo(Bundle extras) {
        MiniAppInfo info = new MiniAppInfo();
        if (extras != null) {
            info.biz = extras.getString("biz", "");
            info.entry = extras.getString("entry", "");
        }
        return info;
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
