/*
 * Routes native navigation requests into the Flutter engine of one registered main-tab Activity,
 * so no new Flutter container is opened. attachMainTab and detachMainTab keep a single static weak
 * reference to that Activity. resolveMainTab and resolveMessenger turn the reference into a
 * BinaryMessenger, but only while the Activity is alive and implements FlutterEngineProvider with
 * a non-null engine. tryDispatch brings that Activity to the front, finishes leftover engine-group
 * containers and invokes a MethodChannel method; the asynchronous reply then picks the onAccepted
 * or the onDeclined callback. tryPushNamedRoute and tryResumeRouteFollow call tryDispatch with
 * fixed channel and method strings, and the Dart side must register handlers under those same
 * strings.
 */
package com.pelrorex.flutter.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.videogo.common.ActivityStack;
import com.videogo.util.LogUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Dart 路由调度器：把 Dart 的跳转调用发到已注册的 MainTab Activity 所拥有的 FlutterEngine 上，
 * 而不是为每个 Dart 路由新起 Flutter 容器。
 *
 * <p>降级策略：不满足条件（无 MainTab 引用 / Engine 失效）时返回 false；Dart 返回非 true、报错或未实现时
 * 走 {@link #tryDispatch} 的 {@code onDeclined} 回调，由调用方自行决定是开新容器还是放弃。
 */
public final class MainTabFlutterRouteDispatcher {

    private static final String TAG = "MainTabRouteDispatcher";

    /** 宿主侧路由 Channel 名称。 */
    private static final String HOST_ROUTE_CHANNEL = "oblatix/flutter/host_route";
    private static final String ROUTE_FOLLOW_CHANNEL = "oblatix/flutter/route_follow";

    /**
     * Method names on the two channels. If Dart has no handler registered under a name, the call
     * comes back as notImplemented and is treated as declined.
     */
    private static final String METHOD_PUSH_NAMED = "HostRoute.pushNamed";
    private static final String METHOD_RESUME_ROUTE_FOLLOW = "RouteFollow.resume";

    /**
     * Keys of the map that tryPushNamedRoute sends: the route name, plus the caller's own argument
     * map nested under a second key.
     */
    private static final String ARG_ROUTE = "route";
    private static final String ARG_ARGUMENTS = "arguments";

    /** 暴露 FlutterEngine 的前台 Activity 需要额外实现此接口，Dispatcher 才能拿到 engine。 */
    public interface FlutterEngineProvider {
        @Nullable
        FlutterEngine getCurrentFlutterEngine();
    }

    /**
     * The weak reference keeps this static slot from holding a dead Activity in memory. A null
     * field means nothing is attached.
     */
    @Nullable
    private static WeakReference<Activity> sMainTabRef;

    private MainTabFlutterRouteDispatcher() {}

    /** 把传入的 Activity 注册为"当前 MainTab"。 */
    public static void attachMainTab(@NonNull Activity mainActivity) {
        // There is only one slot, so each attach replaces the previous registration and the last
        // caller wins.
        sMainTabRef = new WeakReference<>(mainActivity);
        LogUtil.i(TAG, "MainTab attached: " + mainActivity.getClass().getSimpleName());
    }

    /** 仅当传入的 Activity 仍是当前注册者时才清除。 */
    public static void detachMainTab(@NonNull Activity mainActivity) {
        // The identity check stops a late detach from an old Activity clearing a newer one. For
        // example, the sequence attach A, attach B, detach A leaves B registered.
        if (sMainTabRef != null && sMainTabRef.get() == mainActivity) {
            sMainTabRef = null;
            LogUtil.i(TAG, "MainTab detached");
        }
    }

    /**
     * 是否有可用的 MainTab：已注册 + 未 finishing/销毁 + 暴露 engine。
     * 调用方可以据此决定要不要走 dispatcher 分支。
     */
    public static boolean isAvailable() {
        // Runs the whole resolution chain, so this also returns false when the Activity is alive
        // but exposes no engine.
        return resolveMessenger() != null;
    }

    @Nullable
    private static Activity resolveMainTab() {
        // A null result covers three cases: no registration, an Activity already
        // garbage-collected, or one that is finishing or destroyed.
        Activity a = sMainTabRef == null ? null : sMainTabRef.get();
        if (a == null || a.isFinishing() || a.isDestroyed()) return null;
        return a;
    }

    @Nullable
    private static BinaryMessenger resolveMessenger() {
        Activity mainTab = resolveMainTab();
        // instanceof is false for null, so this check also covers the case where resolveMainTab
        // found no Activity.
        if (!(mainTab instanceof FlutterEngineProvider)) return null;
        FlutterEngine engine = ((FlutterEngineProvider) mainTab).getCurrentFlutterEngine();
        if (engine == null) return null;
        return engine.getDartExecutor().getBinaryMessenger();
    }

    /**
     * Guarded runner used for both outcome callbacks, despite its name. A null callback is a
     * no-op, and any Throwable thrown by the callback is logged and swallowed so it never leaves
     * the channel reply handler.
     */
    private static void runDeclined(@Nullable Runnable onDeclined) {
        if (onDeclined == null) return;
        try {
            onDeclined.run();
        } catch (Throwable t) {
            LogUtil.e(TAG, "fallback failed: " + t.getMessage());
        }
    }

    // ────────────────────── 核心派发 ──────────────────────

    /**
     * 尝试把 (channel, method, args) 送到 MainTabActivity 的 engine。
     *
     * <p>带<strong>响应反馈</strong>：Dart 侧通过 {@code MethodChannel.invokeMethod} 的返回值告知
     * <ul>
     *   <li>{@code true} — 消息已送达且业务认为"已接管"（宿主不动）；</li>
     *   <li>其它值 — 消息送达但业务主动放弃（宿主触发 onDeclined 兜底）；</li>
     *   <li>{@code notImplemented}/错误 — 当作放弃处理，走 onDeclined。</li>
     * </ul>
     *
     * @return 仅表示"消息是否已发出"（非业务结果）；业务结果通过 onDeclined 回调体现。
     */
    public static boolean tryDispatch(@NonNull String channelName,
                                      @NonNull String method,
                                      @NonNull Map<String, Object> arguments,
                                      @Nullable Runnable onDeclined) {
        // Passes onAccepted as null, so acceptance by Dart triggers nothing on the host side.
        return tryDispatch(channelName, method, arguments, null, onDeclined);
    }

    /**
     * 把 (channel, method, args) 送到 MainTabActivity 的 engine。
     *
     * <p>MainTab 和 engine 都可用时，先把 MainTab Activity 调到前台（{@code FLAG_ACTIVITY_CLEAR_TOP | SINGLE_TOP}），
     * 再 finish 残留的 FlutterEngineGroup 容器，然后发送消息。
     *
     * @return 仅表示"消息是否已发出"（非业务结果）；业务结果通过 onAccepted / onDeclined 回调体现。
     */
    public static boolean tryDispatch(@NonNull String channelName,
                                      @NonNull String method,
                                      @NonNull Map<String, Object> arguments,
                                      @Nullable Runnable onAccepted,
                                      @Nullable Runnable onDeclined) {
        // resolveMessenger resolves the Activity again internally; both values must be non-null to
        // continue.
        Activity mainTab = resolveMainTab();
        BinaryMessenger messenger = resolveMessenger();
        if (mainTab == null || messenger == null) {
            LogUtil.i(TAG, "[tryDispatch] REJECT sync, reason=noMainTab_or_noEngine"
                    + " mainTab=" + mainTab
                    + " messenger=" + messenger
                    + " method=" + method
                    + " argsKeys=" + arguments.keySet());
            // Returning false here means nothing was sent and neither callback will ever run, so
            // the caller must handle the fallback itself.
            return false;
        }
        // 用 CLEAR_TOP | SINGLE_TOP 把 MainTab 拉到前台：它还在 task 里时不新建实例，其上的 Activity 被清掉。
        try {
            // The Activity is brought to the front before the message is sent, so the pushed route
            // appears in the visible engine.
            mainTab.startActivity(new android.content.Intent(mainTab, mainTab.getClass())
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP));
            LogUtil.i(TAG, "[tryDispatch] brought MainTab to front (CLEAR_TOP|SINGLE_TOP) method=" + method);
        } catch (Throwable t) {
            LogUtil.e(TAG, "[tryDispatch] REJECT bring MainTab to front failed: " + t.getMessage() + " method=" + method);
            // If bringing the Activity forward fails, the method aborts before sending. As with
            // the earlier reject, no callback runs.
            return false;
        }
        // 通过 ActivityStack 结束残留的 FlutterEngineGroup 容器 Activity。
        try {
            // A failure to finish the containers is only logged; the message is still sent.
            ActivityStack.getInstance().finishActivity(OblatixFlutterWithEngineGroupActivity.class);
            LogUtil.i(TAG, "[tryDispatch] finish orphan FlutterEngineGroup containers via ActivityStack");
        } catch (Throwable t) {
            LogUtil.e(TAG, "[tryDispatch] finish orphan Flutter activities failed: " + t.getMessage());
        }
        LogUtil.i(TAG, "[tryDispatch] SEND channel=" + channelName
                + " method=" + method + " args=" + arguments.toString());
        // The channel is created on every call and holds only the messenger and the name. The
        // reply arrives through the Result below.
        MethodChannel channel = new MethodChannel(messenger, channelName);
        channel.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(@Nullable Object result) {
                // Only Boolean.TRUE counts as acceptance. null, false, a string or any other value
                // runs onDeclined; for example, a Dart reply of "ok" declines.
                if (Boolean.TRUE.equals(result)) {
                    LogUtil.i(TAG, "[tryDispatch] Dart ACCEPT (result=true) method=" + method
                            + " argsKeys=" + arguments.keySet());
                    // onAccepted goes through the same guarded runner, so an exception in it is
                    // only logged.
                    runDeclined(onAccepted);
                } else {
                    LogUtil.w(TAG, "[tryDispatch] Dart DECLINE (result=false) method=" + method
                            + " result=" + result
                            + " argsKeys=" + arguments.keySet()
                            + " -> fallback onDeclined");
                    runDeclined(onDeclined);
                }
            }

            @Override
            public void error(@NonNull String code, @Nullable String message, @Nullable Object details) {
                LogUtil.e(TAG, "[tryDispatch] Dart ERROR -> fallback method=" + method
                        + " code=" + code + " msg=" + message + " details=" + details);
                runDeclined(onDeclined);
            }

            @Override
            public void notImplemented() {
                LogUtil.w(TAG, "[tryDispatch] Dart NOT_IMPLEMENTED -> fallback method=" + method
                        + " channel=" + channelName);
                runDeclined(onDeclined);
            }
        });
        LogUtil.i(TAG, "[tryDispatch] ACCEPT sync=true (invokeMethod enqueued) method=" + method);
        // True only means invokeMethod was queued. The Dart reply, and therefore the callbacks,
        // arrive later, so true does not mean the route opened.
        return true;
    }

    // ────────────────────── 语义化包装：按 HostRoute / RouteFollow channel 约定封装 ──────────────────────

    /**
     * 通过 {@code HostRoute.pushNamed} 请求 Dart 侧 push 指定路由。
     *
     * @return 是否成功发往 MainTab；false 时调用方应走自己的兜底逻辑。
     */
    public static boolean tryPushNamedRoute(@NonNull String route,
                                            @NonNull Map<String, Object> arguments,
                                            @Nullable Runnable onDeclined) {
        // Builds a nested payload. For example, route "/a" with {"x":1} is sent as
        // {"route":"/a","arguments":{"x":1}}.
        Map<String, Object> args = new HashMap<>();
        args.put(ARG_ROUTE, route);
        args.put(ARG_ARGUMENTS, arguments);
        // Uses the four-argument overload, so there is no accepted callback.
        return tryDispatch(HOST_ROUTE_CHANNEL, METHOD_PUSH_NAMED, args, onDeclined);
    }

    /**
     * 通过 {@code RouteFollow.resume} 让 Dart 侧分发 resume 事件。
     */
    public static boolean tryResumeRouteFollow(@Nullable Runnable onAccepted,
                                               @Nullable Runnable onDeclined) {
        // Sends an empty argument map, so the Dart handler receives no parameters.
        return tryDispatch(ROUTE_FOLLOW_CHANNEL, METHOD_RESUME_ROUTE_FOLLOW, new HashMap<>(), onAccepted, onDeclined);
    }
}
