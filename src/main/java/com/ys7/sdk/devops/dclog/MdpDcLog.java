/*
 * Sends analytics events in the background: the single MdpDcLog instance turns each event into
 * JSON with Gson and queues the post on one worker thread, which passes it to HttpHelper.postLogs
 * as a one-entry batch.
 */
package com.ys7.sdk.devops.dclog;

import com.google.gson.Gson;
import com.ys7.sdk.devops.log.YLog;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MdpDcLog {

    public Executor executor;

    public final Gson gson = new Gson();

    private MdpDcLog() {
        // One worker thread sends events one at a time, in the order submit was called.
        executor = Executors.newSingleThreadExecutor();
        // Creating the singleton is what points HttpHelper at the log endpoint.
        HttpHelper.setBaseUrl("http://log.sdk.example");
    }

    public static class SingletonHolder {
        /**
         * The holder class is initialised on the first get(), so the instance and its thread are
         * created lazily and only once.
         */
        public static final MdpDcLog instance = new MdpDcLog();

        public static MdpDcLog getInstance() {
            return instance;
        }
    }

    public static MdpDcLog get() {
        return SingletonHolder.getInstance();
    }

    public void submit(MdpBaseEvent event) {
        try {
            // Serialization runs on the caller's thread, so the JSON captures the event as it was
            // at submit time; if Gson fails, the error is logged and nothing is queued.
            String json = gson.toJson(event);
            executor.execute(() -> sendEvent(json, event));
        } catch (Throwable tr) {
            YLog.e("YLOG", "MdpDcLog", tr);
        }
    }

    public static void sendEvent(String json, MdpBaseEvent event) {
        try {
            // The status code from postLogs is ignored.
            HttpHelper.postLogs(Collections.singletonList(json), event.systemName);
        } catch (Throwable tr) {
            YLog.e("YLOG", "MdpDcLog", tr);
        }
    }
}
