/*
 * Relays requests and responses between this app's processes by broadcast, with every intent
 * limited to the app's own package. The process for which Ysmp.isYsmpProcess is true sends
 * requests and keeps a queue of Request entries waiting for answers. Every other process receives
 * requests, hands them to TokenIpc, and broadcasts each result back. Responses are matched to
 * queued entries by action string only, so requests for the same action share any response. init
 * must run after YsmpConfig holds the Application, because the intent action names are built from
 * its package name.
 */
package com.videogo.ysmp.core.ipc;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.ExceptionHandler;
import com.videogo.ysmp.core.ipc.handler.TokenIpc;
import com.videogo.ysmp.util.CompatUtil;

import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BroadCastIpcUtil {

    /**
     * Intent extra holding the caller's action name, in both request and response broadcasts.
     */
    public static final String KEY_ACTION = "action";

    /**
     * Intent extra holding the optional Bundle payload.
     */
    public static final String KEY_DATA = "params";

    /**
     * Boolean extra on responses only; the receiver treats a missing extra as false.
     */
    public static final String KEY_RESULT_OK = "result_ok";

    public interface Callback {
        void onResponse(boolean success, Bundle data);
    }

    /**
     * Sticky entries stay here until unregisterIpcRequestListener removes them. Non-sticky entries
     * are removed when the first response for their action is dispatched.
     */
    public static LinkedList<Request> requestQueue = new LinkedList<>();

    public static class Request {
        public String action;

        public boolean sticky;

        public Callback callback;

        public Request(String action, boolean sticky, Callback callback) {
            this.action = action;
            this.sticky = sticky;
            this.callback = callback;
        }
    }

    public static void handleRequest(String action, Bundle bundle) {
        onRequest(action, bundle);
    }

    public static void sendResponse(String action, boolean success, Bundle data) {
        broadcastResponse(success, action, data);
    }

    /**
     * Every queued entry whose action equals the response's action is called, not just the first
     * one. For example, two non-sticky "token" entries are both called by one "token" response,
     * and both are removed. Removal goes through the iterator so the loop keeps walking the list
     * safely. It happens before the callback runs, so an entry is gone even if its callback
     * throws. Exceptions go to ExceptionHandler, so the remaining entries still get the response.
     */
    public static void dispatchResponse(boolean success, String action, Bundle data) {
        for (Iterator<Request> iterator = requestQueue.iterator(); iterator.hasNext(); ) {
            Request request = iterator.next();
            if (request.action.equals(action)) {
                if (!request.sticky) {
                    iterator.remove();
                }
                try {
                    request.callback.onResponse(success, data);
                } catch (Exception e) {
                    ExceptionHandler.handleException(e);
                }
            }
        }
    }

    public static void broadcastResponse(boolean success, String action, Bundle data) {
        Intent intent = new Intent(getResponseAction());
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_DATA, data);
        intent.putExtra(KEY_RESULT_OK, success);
        intent.setPackage(YsmpConfig.getInstance().getApplication().getPackageName());
        YsmpConfig.getInstance().getApplication().sendBroadcast(intent);
    }

    @NotNull
    private static String getRequestAction() {
        // For a package named "a.b" this gives
        // "a.b:com.videogo.ysmp.core.ipc.BroadCastIpcUtil:request". It differs from the response
        // action only in the suffix, so each receiver picks up one direction only.
        return YsmpConfig.getInstance().getApplication().getPackageName() + ":" + BroadCastIpcUtil.class.getName() + ":request";
    }

    @NotNull
    private static String getResponseAction() {
        return YsmpConfig.getInstance().getApplication().getPackageName() + ":" + BroadCastIpcUtil.class.getName() + ":response";
    }

    public static void init() {
        Application application = YsmpConfig.getInstance().getApplication();

        // Each process registers exactly one of the two receivers. Calling init twice registers a
        // second receiver, and every broadcast is then handled twice.
        if (!Ysmp.isYsmpProcess(application)) {
            // 非ysmp进程，监听请求
            IntentFilter intentFilter = new IntentFilter(getRequestAction());
            CompatUtil.registerNotExportedReceiver(application, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getStringExtra(KEY_ACTION);
                    Bundle data = intent.getBundleExtra(KEY_DATA);
                    handleRequest(action, data);
                }
            }, intentFilter);
        } else {
            // ysmp进程，监听响应
            IntentFilter intentFilter = new IntentFilter(getResponseAction());
            CompatUtil.registerNotExportedReceiver(application, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getStringExtra(KEY_ACTION);
                    Bundle data = intent.getBundleExtra(KEY_DATA);
                    boolean success = intent.getBooleanExtra(KEY_RESULT_OK, false);
                    dispatchResponse(success, action, data);
                }
            }, intentFilter);
        }
    }

    private static void onRequest(String action, @Nullable Bundle data) {
        // The lambda keeps the original action, so the response carries the same action string the
        // waiting entries were queued under.
        TokenIpc.handle(action, data, (resultOk, resultData) -> sendResponse(action,  resultOk, resultData));
    }


    /**
     * The request is broadcast before the entry is queued. A response can only be matched once the
     * entry is in requestQueue. The returned Request is the only handle for removing a sticky
     * entry, since dispatchResponse never drops it.
     */
    public static Request registerStickyIpcRequestListener(String action, Bundle data, Callback callback) {
        // send request
        Intent intent = new Intent(getRequestAction());
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_DATA, data);
        intent.setPackage(YsmpConfig.getInstance().getApplication().getPackageName());
        YsmpConfig.getInstance().getApplication().sendBroadcast(intent);
        // wait response
        Request request = new Request(action, true, callback);
        requestQueue.add(request);
        return request;
    }

    public static void sendIpcRequest(String action, Callback callback) {
        sendIpcRequest(action, null, callback);
    }

    public static void unregisterIpcRequestListener(Request request) {
        requestQueue.remove(request);
    }

    public static void sendIpcRequest(String action) {
        sendIpcRequest(action, null, null);
    }


    public static void sendIpcRequest(String action, Bundle data) {
        sendIpcRequest(action, data, null);
    }

    /**
     * The data Bundle may be null; the receiving side then reads a null extra and passes it to
     * TokenIpc. Each call queues a new entry, so repeated calls for one action stack up until a
     * response for that action arrives.
     */
    public static void sendIpcRequest(String action, Bundle data, Callback callback) {
        // send request
        Intent intent = new Intent(getRequestAction());
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_DATA, data);
        intent.setPackage(YsmpConfig.getInstance().getApplication().getPackageName());
        YsmpConfig.getInstance().getApplication().sendBroadcast(intent);

        // wait response
        requestQueue.add(new Request(action, false, callback));
    }
}
