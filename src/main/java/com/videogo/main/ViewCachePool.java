/*
 * Holds one inflated main tab layout for reuse, as an enum singleton. preLoadViewsAsync inflates
 * it on a pool thread, so a later getMainTabPage can hand it out. getMainTabPage inflates a fresh
 * layout on the calling thread when none is held or the held one already has a parent, since a
 * view can be attached to only one parent. clearMainTabPage drops the held view.
 */
package com.videogo.main;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.videogo.R;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

public enum ViewCachePool {
    INSTANCE;

    public static final String TAG = "ViewCachePool";

    private View mainTabPage = null;


    public void clearMainTabPage() {
        this.mainTabPage = null;
    }

    public View getMainTabPage() {
        if (null == mainTabPage || mainTabPage.getParent() != null) {
            View view = LayoutInflater.from(LocalInfo.getInstance().getContext()).inflate(R.layout.maintab_page, null);
            mainTabPage = view;
            LogUtil.debugLog(TAG, "load main tab page + Looper" + Looper.myLooper());
        }
        return mainTabPage;
    }

    public void preLoadViewsAsync() {

        ThreadManager.getLongPool().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                mainTabPage = LayoutInflater.from(LocalInfo.getInstance().getContext()).inflate(R.layout.maintab_page, null);

            }
        });

    }


}
