/*
 * Builds an update query from the app config and a list of resources, posts it over HTTPS and
 * interprets the JSON reply's "meta" code and "data" array. checkRes answers one resource through
 * a callback and then emits event 13 or 14, while startQuery cancels any previous Query and runs a
 * new one on ResManager's executor. A Query fetches every known resource, stores the returned
 * updates, takes its next interval from "maxage" with a floor of 60 seconds, and pends Tasks for
 * eligible updates. When looping, it reposts itself through the main-thread handler; cancel only
 * stops a run that has not yet begun.
 */
package com.ys7.sdk.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ys7.sdk.downloader.utils.Base64Util;
import com.ys7.sdk.downloader.utils.HttpUtils;
import com.ys7.sdk.downloader.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryManager {

    public static final String TAG = QueryManager.class.getSimpleName();
    /**
     * The Query most recently started by startQuery; a replaced one is cancelled so its next
     * scheduled run returns at once.
     */
    public static volatile Query currentQuery;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void checkResAsync(ResInfo resInfo, Callback<UpdateInfo> callback) {
        ResManager.execute(() -> checkRes(resInfo, callback));
    }

    /**
     * Any Exception while building, sending or parsing is turned into a reply whose meta code is
     * -1, so callers see a non-200 code instead of an exception; null is returned only if that
     * fallback cannot be parsed.
     */
    public static JSONObject requestUpdates(List<ResInfo> resInfos, boolean shouldDownload) throws Throwable {
        JSONObject requestData;
        try {
            Config config = ResManager.getConfig();
            JSONObject postData = new JSONObject();
            postData.put("clientType", config.getClientType());
            postData.put("clientVersion", config.getClientVersion());
            postData.put("appid", config.appId());
            postData.put("region", config.region());
            postData.put("language", config.language());
            // Email and phone are added Base64-encoded and only when non-empty, so the "em" and
            // "ph" keys may be absent.
            if (!TextUtils.isEmpty(config.email())) {
                String encodeEmail = Base64Util.encodeString(config.email());
                postData.put("em", encodeEmail);
            }
            if (!TextUtils.isEmpty(config.phone())) {
                String encodePhone = Base64Util.encodeString(config.phone());
                postData.put("ph", encodePhone);
            }
            JSONArray bids = new JSONArray();
            postData.put("bids", bids);
            for (ResInfo resInfo : resInfos) {
                JSONObject bid = new JSONObject();
                // Each entry pairs the caller's versionCode with the locally known version code
                // for the resource's type and bid.
                bid.put("pubVersionCode", ResManager.getVersionCode(resInfo.type, resInfo.bid));
                bid.put("bid", resInfo.bid);
                bid.put("versionCode", resInfo.versionCode);
                bids.put(bid);
            }
            // The status parameter is 2 when the caller intends to download and 1 for a plain
            // check.
            String requestUrl = config.queryUrl() + "?status=" + (shouldDownload ? "2" : "1");
            String resp = HttpUtils.httpsSend(requestUrl, null, postData.toString());
            requestData = new JSONObject(resp);
        } catch (Exception e) {
            LogUtil.w(TAG, "do request error:" + e.getClass().getSimpleName());
            try {
                requestData = new JSONObject("{\"meta\":{\"code\":-1,\"msg\":\"\"}}");
            } catch (JSONException e1) {
                requestData = null;
            }
        }
        return requestData;
    }

    /**
     * The callback gets a non-null UpdateInfo only for code 200 with a non-empty "data". A non-200
     * code or an empty array gives onSuccess(null), and a thrown error, such as a null reply or a
     * missing "meta", gives onFail(0, stack trace). The event is sent afterwards in every case.
     */
    public static void checkRes(ResInfo resInfo, Callback localCallback) {
        boolean success = false;
        try {
            JSONObject resData = requestUpdates(Collections.singletonList(resInfo), false);

            JSONObject meta = resData.getJSONObject("meta");
            int code = meta.getInt("code");
            if (code == 200) {
                JSONArray datas = resData.getJSONArray("data");
                if (datas.length() > 0) {
                    success = true;
                    localCallback.onSuccess(UpdateInfo.fromJson(datas.getJSONObject(0)));
                } else {
                    localCallback.onSuccess(null);
                }
            } else {
                LogUtil.e(TAG, "QueryManager.checkRes fail");
                localCallback.onSuccess(null);
            }
        } catch (Throwable e) {
            LogUtil.w(TAG, "QueryManager.checkRes fail\n" + Log.getStackTraceString(e));
            localCallback.onFail(0, Log.getStackTraceString(e));
        }
        EventManager.sendEvent(resInfo.bid, (success ? 13 : 14));
    }

    /**
     * Synchronized so that two concurrent starts cannot both leave a live query behind; the
     * loginSuccess flag becomes the new Query's queryOnly.
     */
    public static synchronized void startQuery(boolean loop, boolean loginSuccess) {
        if (currentQuery != null) {
            currentQuery.cancel();
        }
        currentQuery = new Query(loop, loginSuccess);
        ResManager.execute(currentQuery);
    }

    public static class Query implements Runnable {
        public boolean loop;
        public boolean queryOnly;
        public volatile boolean canceled;
        /**
         * Seconds between looping runs; replaced by each successful reply's "maxage" and never
         * allowed below 60.
         */
        public long interval = 60;

        public Query(boolean loop, boolean queryOnly) {
            this.loop = loop;
            this.queryOnly = queryOnly;
        }

        public void cancel() {
            canceled = true;
        }

        /**
         * Entries that fail to parse are logged and skipped, so the list can be shorter than the
         * array, but it keeps the array's order.
         */
        public final List<UpdateInfo> parseUpdates(JSONArray resArray) {
            List<UpdateInfo> resList = new ArrayList<>(resArray.length());
            for (int j = 0; j < resArray.length(); j++) {
                try {
                    UpdateInfo updateInfo = UpdateInfo.fromJson(resArray.getJSONObject(j));
                    resList.add(updateInfo);
                } catch (JSONException e) {
                    try {
                        LogUtil.e(TAG, "UpdateInfo json parse error :" + e.getMessage() + " raw:" + resArray.getJSONObject(j).toString());
                    } catch (JSONException e1) {
                    }
                }
            }
            return resList;
        }

        /**
         * Reposts this same instance, so the learned interval and the canceled flag carry into the
         * next run.
         */
        private void scheduleRun() {
            ResManager.execute(this);
        }

        @Override
        public void run() {
            if (canceled) {
                LogUtil.i(TAG, "check task canceled");
                return;
            }
            LogUtil.i(TAG, "start check ! loop:" + loop + " queryOnly:" + queryOnly + " interval:" + interval);

            ResDataManager.getAllRes(resInfos -> {
                try {
                    // The resources are copied into a new list before the request, and the reply
                    // is sent with status 2.
                    JSONObject resData = requestUpdates(new ArrayList(resInfos), true);

                    JSONObject meta = resData.getJSONObject("meta");
                    int code = meta.getInt("code");
                    if (code == 200) {
                        List<UpdateInfo> updates = parseUpdates(resData.getJSONArray("data"));

                        ResDataManager.updateResInfos(updates);

                        // Example: a "maxage" of 30 becomes 60 and one of 300 gives a 300-second
                        // wait; a missing "maxage" keeps the previous interval.
                        interval = resData.optLong("maxage", interval);
                        if (interval < 60) {
                            interval = 60;
                            LogUtil.w(TAG, "min interval lower than 60");
                        }

                        processAllRes();
                    }
                } catch (Throwable e) {
                    LogUtil.w(TAG, "QueryManager.startCheck fail\n" + Log.getStackTraceString(e));
                }
                // Rescheduling happens whether or not the request succeeded, so a failed pass is
                // retried after the current interval. The delay runs on the main looper, and the
                // work itself goes back to the executor.
                if (loop) {
                    QueryManager.getMainHandler().postDelayed(() -> {
                        scheduleRun();
                    }, interval * 1000);
                }
            });
        }

        /**
         * An update is handled only when its pubVersionCode does not exceed the local version
         * code. For example, pubVersionCode 5 against local 7 is handled, while 9 against 7 is
         * logged and dropped. Resources without updateInfo are skipped.
         */
        public final void processAllRes() {
            ResDataManager.getAllRes(resInfos -> {
                for (ResInfo res : resInfos) {
                    UpdateInfo updateInfo = res.updateInfo;
                    if (updateInfo == null) {
                        continue;
                    }
                    if (updateInfo.pubVersionCode <= ResManager.getVersionCode(updateInfo.type, updateInfo.bid)) {
                        EventManager.sendEvent(updateInfo.bid, 13, "查询成功");
                        // update mode 2 is not preloaded here; mode 1 preloads immediately
                        if (2 != updateInfo.updateMode && !queryOnly) {
                            // queryOnly suppresses every Task here; the Task's flag is true only
                            // for update mode 1.
                            ResManager.pend(new Task(updateInfo.bid, updateInfo.updateMode == 1));
                        }
                    } else {
                        LogUtil.i(TAG, updateInfo.bid + ": pubVersionCode higher than required, abandon preload");
                    }
                }
            });
        }
    }
}
