/*
 * Keeps a static registry that maps a filtered URL key to the views and listeners waiting on that
 * download's progress, and forwards progress reports to them on the main thread. Callers register
 * or drop an entry through setOnProgressListener, which first filters the URL with
 * FilterGlideUrl.getCacheKey. Reports that arrive through LISTENER or notifyProgress reach
 * handleProgress, which filters the URL the same way, posts a callback to each live listener and
 * prunes entries. Views and listeners are held by WeakReference, so entries can go stale;
 * handleProgress, findProgressParam and clearProgressListeners sweep them out. The add, remove,
 * sweep and dispatch entry points are static synchronized, so they share the class lock.
 */
package com.videogo.glide.progress;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.videogo.glide.url.FilterGlideUrl;
import com.videogo.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProgressManager {

    /**
     * Keyed by the filtered URL, with one entry per registered view; the removal paths drop a key
     * once its list becomes empty.
     */
    public static HashMap<String, List<ProgressParam>> progressParamMap = new HashMap<>();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread reports
     * the progress.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared listener for the download side: it ignores its view argument and routes the report
     * into the registry, and any exception from the dispatch is printed rather than thrown back
     * into the reporting code.
     */
    public static final OnProgressListener LISTENER = new OnProgressListener() {
        @Override
        public void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, View view) {
            try {
                ProgressManager.notifyProgress(url, bytesRead, totalBytes, isDone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The URL may be unfiltered here, because handleProgress applies the same key filter used at
     * registration.
     */
    public static void notifyProgress(String url, long bytesRead, long expectedLength, boolean isDone) {
        handleProgress(url, bytesRead, expectedLength, isDone);
    }

    /**
     * 注册监听
     */
    public static synchronized void addProgressListener(String url, View view, OnProgressListener listener) {
        List<ProgressParam> progressParams = progressParamMap.get(url);

        if (progressParams == null) {
            progressParams = new ArrayList<>();
            progressParamMap.put(url, progressParams);
            ProgressParam progressParam = createProgressParam(view, listener);
            progressParams.add(progressParam);
        } else {
            // Besides matching, this search also deletes stale entries from the list it walks.
            ProgressParam progressParam = findProgressParam(progressParams, view);
            if (progressParam != null) {
                progressParam.onProgressListener = new WeakReference<>(listener);
            } else {
                progressParam = createProgressParam(view, listener);
                progressParams.add(progressParam);
            }
        }
        LogUtil.d("ProgressManager", "addProgressListener progressParams:" + progressParams.size());
    }

    public static synchronized void clearProgressListeners() {
        // Keys are copied first so that progressParamMap.remove inside the loop does not disturb
        // iteration over the live keySet.
        List<String> progressListenerKeys = new ArrayList<>();
        progressListenerKeys.addAll(progressParamMap.keySet());

        //遍历handleProgress中没有执行的监听
        for (int i = 0; i < progressListenerKeys.size(); i++) {
            String key = progressListenerKeys.get(i);
            List<ProgressParam> progressParams = progressParamMap.get(key);

            ProgressParam progressParam;
            boolean needRemove;

            if (progressParams != null) {
                for (int j = 0; j < progressParams.size(); j++) {
                    progressParam = progressParams.get(j);
                    View view = progressParam.view.get();
                    OnProgressListener onProgressListener = progressParam.onProgressListener.get();

                    needRemove = view == null || onProgressListener == null;

                    if (needRemove) {
                        progressParams.remove(progressParam);
                        // Stepping back keeps the element that shifted into slot j from being
                        // skipped: for [dead, live], removing index 0 moves live to 0, and j--
                        // followed by j++ revisits 0.
                        j--;
                        LogUtil.d("ProgressManager", "clearProgressListener progressParams:" + progressParams.size());
                    }
                }

                if (progressParams.isEmpty()) {
                    progressParamMap.remove(key);
                    LogUtil.d("ProgressManager", "clearProgressListener progressListenerMap:" + progressParamMap.size());
                }
            }
        }
    }

    /**
     * Both references are weak, so the entry goes stale as soon as either the view or the listener
     * is collected.
     */
    public static ProgressParam createProgressParam(View view, OnProgressListener onProgressListener) {
        ProgressParam progressParam = new ProgressParam();
        progressParam.view = new WeakReference<>(view);
        progressParam.onProgressListener = new WeakReference<>(onProgressListener);
        return progressParam;
    }

    /**
     * Matches by identity (==), not equals, and returns null when no live entry holds the view. It
     * is not synchronized itself; inside this class it is only called while the class lock is
     * held. A failing get only skips that index.
     */
    public static ProgressParam findProgressParam(List<ProgressParam> progressParams, View view) {
        ProgressParam item;
        for (int i = 0; i < progressParams.size(); i++) {
            try {
                item = progressParams.get(i);
            } catch (Exception e) {
                LogUtil.d("ProgressManager", "findProgressParam Exception:" + e.getMessage());
                continue;
            }

            View targetView = item.view.get();
            OnProgressListener onProgressListener = item.onProgressListener.get();

            if (targetView == null || onProgressListener == null) {
                progressParams.remove(item);
                // Same step back as in clearProgressListeners, so the next element is not skipped
                // after a removal.
                i--;
                LogUtil.d("ProgressManager", "findProgressParam progressParams:" + progressParams.size());
                continue;
            }

            if (targetView == view) {
                return item;
            }
        }
        return null;
    }

    public static synchronized void handleProgress(String url, long bytesRead, long totalBytes, boolean isDone) {
        // Filtering here lets a URL that carries session, ticket, token or decodekey values match
        // the key stored at registration.
        String key = FilterGlideUrl.getCacheKey(url);
        List<ProgressParam> progressParams = progressParamMap.get(key);

        // Nothing is registered for the key, or a finished load already removed it, so the report
        // is dropped.
        if (progressParams == null)
            return;

        ProgressParam progressParam;
        boolean needRemove;
        OnProgressListener onProgressListener;
        View view;

        for (int i = 0; i < progressParams.size(); i++) {
            try {
                progressParam = progressParams.get(i);
            } catch (Exception e) {
                LogUtil.d("ProgressManager", "handleProgress Exception:" + e.getMessage());
                continue;
            }

            view = progressParam.view.get();
            onProgressListener = progressParam.onProgressListener.get();

            LogUtil.d("ProgressManager", "handleProgress totalBytes:" + totalBytes + ", isDone:" + isDone);

            //回调进度给View级别事件监听
            if (view != null && onProgressListener != null && totalBytes > 0) {
                // The Runnable captures the listener strongly, so it stays reachable until the
                // posted callback runs even though the registry holds it weakly.
                callbackOnMainThread(onProgressListener, key, bytesRead, totalBytes, isDone, view);
            }

            //视图或监听已被回收,或加载已完成时移除
            needRemove = view == null || onProgressListener == null || isDone;

            if (needRemove) {
                progressParams.remove(progressParam);
                i--;
                LogUtil.d("ProgressManager", "handleProgress progressParams:" + progressParams.size());

                // Removing the key inside the loop is harmless, because the empty list also ends
                // the loop.
                if (progressParams.isEmpty()) {
                    progressParamMap.remove(key);
                    LogUtil.d("ProgressManager", "handleProgress progressListenerMap:" + progressParamMap.size());
                }
            }
        }
    }

    /**
     * Posts rather than calls directly, so onProgress runs later on the main thread. The log shows
     * an integer percentage from long math: 512 of 2048 gives 512*100/2048 = 25.
     */
    public static void callbackOnMainThread(final OnProgressListener progressListener, final String key, final long progress, final long total, final boolean isFinishing, final View view) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null && total > 0) {
                    progressListener.onProgress(key, progress, total, isFinishing, view);
                    LogUtil.d("ProgressManager", "mainThreadCallback:" + progress * 100 / total + "%");
                }
            }
        });
    }

    /**
     * url is the already-filtered key. Only this view's entry is removed; the sweep that follows
     * then purges stale entries under every key.
     */
    public static synchronized void removeProgressListener(String url, View view) {
        List<ProgressParam> progressParams = progressParamMap.get(url);

        if (progressParams != null) {
            ProgressParam progressParam = findProgressParam(progressParams, view);
            if (progressParam != null) {
                progressParams.remove(progressParam);
                LogUtil.d("ProgressManager", "removeProgressListener progressParams:" + progressParams.size());
                if (progressParams.isEmpty()) {
                    progressParamMap.remove(url);
                    LogUtil.d("ProgressManager", "removeProgressListener progressListenerMap:" + progressParamMap.size());
                }
            }
        }

        try {
            //上面只移除了当前视图的监听,残留的失效监听统一再清理一次
            clearProgressListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置或移除进度监听器
     */
    public static void setOnProgressListener(String url, View view, OnProgressListener listener) {
        // An empty URL or a null view is ignored; a null listener means unregister.
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        try {
            String key = FilterGlideUrl.getCacheKey(url);
            if (listener == null) {
                removeProgressListener(key, view);
            } else {
                addProgressListener(key, view, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor is private, so only code inside ProgressManager, through
     * createProgressParam, can build an entry.
     */
    public static class ProgressParam {
        public WeakReference<View> view;
        public WeakReference<OnProgressListener> onProgressListener;

        private ProgressParam() {
        }
    }
}
