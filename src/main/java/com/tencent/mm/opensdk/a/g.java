/*
 * Builds pay-flow report events and passes them to a lazily created b reporter. A launch is
 * tracked per thread: a(Context, String, BaseReq) stores an a_2 context in the ThreadLocal aj, and
 * the step, success and fail calls read it to stamp ids and durations on each event. Success or
 * fail then removes it, so these calls must run on the thread that started the launch. The pay
 * response path is separate: it asks i.a for stored launch info through an h callback, which calls
 * back into the seven-argument a to emit and flush two events. Device and SDK fields are read once
 * and cached in volatile statics.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.utils.Log;
import com.videogo.privacy.PrivacyMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class g {
    /**
     * Reporter created on first use by c(). It is volatile so the unlocked read in c() sees a
     * fully published instance.
     */
    private static volatile com.tencent.mm.opensdk.a.a_2 ad;
    /**
     * Master switch: while it is false, the entry points and c() do nothing.
     */
    private static volatile boolean ac = true;
    /**
     * Caches for the SDK version string, the installed app version, the OS release and the API
     * level. ah uses 0 to mean not yet read.
     */
    private static volatile String af;
    private static volatile String ai;
    private static volatile String ag;
    private static volatile int ah;
    /**
     * Lock for the one-time creation of ad.
     */
    private static final Object ae = new Object();
    /**
     * Launch context of the current thread, set when tracking starts and removed by the success,
     * fail and clear calls.
     */
    private static final ThreadLocal<a_2> aj = new ThreadLocal<>();

    // Per-thread state of the pay request currently being launched.
    public static final class a_2 {
        /**
         * Session id copied into every event of this launch.
         */
        public String J;
        public String prepayId;
        public String partnerId;
        public String appId;
        public String Q;
        /**
         * Launch start in wall-clock milliseconds, compared with event timestamps on the response
         * path to give an end-to-end duration.
         */
        public long aq;
        /**
         * Launch start on the monotonic clock, used for launch durations that are unaffected by
         * wall-clock changes.
         */
        public long ar;
        /**
         * Set once the launch start event has been queued.
         */
        public boolean as;

        private a_2() {
        }
    }

    /**
     * Does nothing while disabled. Otherwise it hands the response values to i.a inside an h,
     * which forwards them together with the i.b it receives to the method below. Errors are logged
     * rather than thrown, so reporting can't break the caller's response handling.
     */
    public static void a(final Context context, final String appId, final String scene, String prepayId, int errCode, String errMsg) {
        try {
            if (!ac) {
                return;
            }
            i.a(context, prepayId, new h(context, appId, scene, prepayId, errCode, errMsg));
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "onPayResp ex: " + th.getMessage());
        }
    }

    /**
     * Emits a start event and a response event that share one session id. The id comes from info,
     * or from a new random UUID when that is missing or empty, so the pair still matches. errCode
     * 0 maps to success, -2 maps to cancel, and any other value maps to fail with a rejection
     * cause.
     */
    public static void a(Context context, String appId, String scene, String prepayId, int errCode, String errMsg, i.b info) {
        try {
            b(context);
            String sid = info != null ? info.J : null;
            long initTime = info != null ? info.aq : 0L;
            if (sid == null || sid.length() <= 0) {
                sid = UUID.randomUUID().toString();
            }
            f launchResult = a(appId, scene, prepayId, sid);
            launchResult.partnerId = info != null ? info.partnerId : null;
            launchResult.R = "pay_resp";
            launchResult.S = "start";
            launchResult.T = "start";
            f respEvent = a(appId, scene, prepayId, sid);
            respEvent.partnerId = info != null ? info.partnerId : null;
            respEvent.R = "pay_resp";
            respEvent.S = "resp_received";
            respEvent.Z = errCode;
            if (errCode == 0) {
                respEvent.T = "success";
                respEvent.result = "success";
            } else if (errCode == -2) {
                respEvent.T = "cancel";
                respEvent.result = "cancel";
                respEvent.V = "user_cancel";
            } else {
                respEvent.T = "fail";
                respEvent.result = "fail";
                respEvent.V = "resp_fail";
                respEvent.U = "callback_rejected";
            }
            // End-to-end time from launch start to this response: with info.aq 1000 and P 4500, W
            // is 3500. A negative gap, as after a wall-clock change, is not reported.
            if (initTime > 0) {
                long delta = respEvent.P - initTime;
                if (delta >= 0) {
                    respEvent.W = delta;
                    respEvent.X = "e2e";
                }
            }
            if (errMsg != null && errMsg.length() > 0) {
                JSONObject nf = new JSONObject();
                // Caps the message at 128 characters: a 300-character message keeps only its first
                // 128.
                nf.putOpt("err_str", errMsg.length() > 128 ? errMsg.substring(0, 128) : errMsg);
                respEvent.ab = nf;
            }
            List<f> list = new ArrayList<>(2);
            list.add(launchResult);
            list.add(respEvent);
            // Queued without priority and then flushed at once, so both events leave together.
            b(list, false);
            d();
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "buildAndEmitPayResp ex: " + th.getMessage());
        }
    }

    /**
     * Builds an event without a thread context, for the response path. The caller fills in
     * partnerId.
     */
    private static f a(String appId, String scene, String prepayId, String sid) {
        f e = new f();
        e.H = "android";
        e.I = "opensdk";
        e.J = sid;
        e.appId = appId;
        e.prepayId = prepayId;
        e.Q = scene;
        e.P = System.currentTimeMillis();
        e.K = e();
        e.L = ai;
        e.M = f();
        e.N = g();
        return e;
    }

    /**
     * Runs just before the launch. When a prepay id exists, it passes the prepay id, session id,
     * start time and partner id to i.a, then flushes the queued steps. The context is left in
     * place for the success or fail call that follows.
     */
    public static void a(Context context) {
        try {
            a_2 ctx = aj.get();
            if (ctx == null) {
                return;
            }
            if (ctx.prepayId != null && ctx.prepayId.length() > 0) {
                i.a(context, ctx.prepayId, ctx.J, ctx.aq, ctx.partnerId);
            }
            d();
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "onBeforePayLaunch ex: " + th.getMessage());
        }
    }

    /**
     * Failure overload with clearPayStatus true, so i.a is also called with the prepay and session
     * ids.
     */
    public static void a(Context context, String step, String code, String reason, String cause) {
        a(context, step, code, reason, cause, true);
    }

    /**
     * Failure overload with no context or code and with clearPayStatus false, so i.a is not
     * called.
     */
    public static void a(String step, String reason, String cause) {
        a(null, step, null, reason, cause, false);
    }

    /**
     * Emits a failed launch step whose W is the milliseconds since the launch began, then flushes.
     * When asked, and when a prepay id exists, it calls i.a with the prepay and session ids. The
     * finally block removes the thread context on every path, including the early return, so a
     * later step on this thread finds none and emits nothing.
     */
    private static void a(Context context, String step, String code, String reason, String cause, boolean clearPayStatus) {
        try {
            a_2 ctx = aj.get();
            if (ctx == null) {
                return;
            }
            f evt = b(ctx);
            evt.R = "pay_launch";
            evt.S = step;
            evt.T = "fail";
            evt.Y = code;
            evt.V = reason;
            evt.U = cause;
            evt.W = a(ctx);
            evt.X = "launch";
            a(ctx, evt);
            d();
            if (clearPayStatus && ctx.prepayId != null && ctx.prepayId.length() > 0) {
                i.a(context, ctx.prepayId, ctx.J);
            }
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "onLaunchFail ex: " + th.getMessage());
        } finally {
            aj.remove();
        }
    }

    /**
     * Success counterpart of the method above: the same event shape without reason or cause, no
     * i.a call, and the context is removed afterwards.
     */
    public static void a(String step, String code) {
        try {
            a_2 ctx = aj.get();
            if (ctx == null) {
                return;
            }
            f evt = b(ctx);
            evt.R = "pay_launch";
            evt.S = step;
            evt.T = "success";
            evt.Y = code;
            evt.W = a(ctx);
            evt.X = "launch";
            a(ctx, evt);
            d();
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "onLaunchSuccess ex: " + th.getMessage());
        } finally {
            aj.remove();
        }
    }

    /**
     * Shorthand for a passing step; the status "pass" maps to info.
     */
    public static void d(String step) {
        a(step, "pass", (JSONObject) null);
    }

    /**
     * Records an intermediate step without flushing and without ending the context. The event
     * waits in the reporter's buffer until a later flush.
     */
    public static void a(String step, String status, JSONObject actionFields) {
        try {
            a_2 ctx = aj.get();
            if (ctx == null) {
                return;
            }
            f evt = b(ctx);
            evt.R = "pay_launch";
            evt.S = step;
            evt.T = e(status);
            if (actionFields != null) {
                evt.ab = actionFields;
            }
            a(ctx, evt);
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "onStep ex: " + th.getMessage());
        }
    }

    /**
     * Only request types 5 and 27 are tracked, as pay and jointpay. Any other type removes a
     * context left on this thread, so later step calls don't attach to a stale launch. A null
     * request or disabled reporting returns without touching the context.
     */
    public static void a(Context context, String appId, BaseReq req) {
        try {
            if (!ac || req == null) {
                return;
            }
            String scene = null;
            int t = req.getType();
            if (t == 5) {
                scene = "pay";
            } else if (t == 27) {
                scene = "jointpay";
            }
            if (scene == null) {
                aj.remove();
                return;
            }
            b(context);
            a_2 ctx = new a_2();
            ctx.J = UUID.randomUUID().toString();
            ctx.appId = appId;
            ctx.Q = scene;
            // Two clocks are kept: aq for comparing with wall-clock event timestamps on the
            // response path, and ar for launch durations.
            ctx.aq = System.currentTimeMillis();
            ctx.ar = SystemClock.elapsedRealtime();
            if (req instanceof PayReq) {
                ctx.prepayId = ((PayReq) req).prepayId;
                ctx.partnerId = ((PayReq) req).partnerId;
            }
            // The context is stored before the start event is built, so any step reported from
            // here on finds it.
            aj.set(ctx);
            f evt = b(ctx);
            evt.R = "pay_start";
            evt.S = "start";
            evt.T = "start";
            List<f> list = new ArrayList<>(1);
            list.add(evt);
            // Sent with priority, so the event goes to the pool at once instead of waiting for a
            // flush.
            b(list, true);
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "onSendReqEnter ex: " + th.getMessage());
        }
    }

    /**
     * Milliseconds since launch start on the monotonic clock, clamped to 0 if negative.
     */
    private static long a(a_2 ctx) {
        long d = SystemClock.elapsedRealtime() - ctx.ar;
        return d >= 0 ? d : 0L;
    }

    // Prepends the launch "start" event the first time a launch step is reported.
    private static void a(a_2 ctx, f evt) {
        List<f> list = new ArrayList<>(2);
        // The flag lives on the thread's context, so each launch gets exactly one start, placed in
        // the same list as its first step.
        if (!ctx.as) {
            ctx.as = true;
            f start = b(ctx);
            start.R = "pay_launch";
            start.S = "start";
            start.T = "start";
            list.add(start);
        }
        list.add(evt);
        // Queued without priority; the events leave on the next flush.
        b(list, false);
    }

    /**
     * Maps the status to fail, degrade or info. Null and any other value, such as "pass", give
     * info.
     */
    private static String e(String status) {
        if ("fail".equals(status)) {
            return "fail";
        }
        return "degrade".equals(status) ? "degrade" : "info";
    }

    /**
     * Stamps the context's ids and scene, the current wall-clock time and the cached device fields
     * onto a new event.
     */
    private static f b(a_2 ctx) {
        f e = new f();
        e.H = "android";
        e.I = "opensdk";
        e.J = ctx.J;
        e.appId = ctx.appId;
        e.prepayId = ctx.prepayId;
        e.partnerId = ctx.partnerId;
        e.Q = ctx.Q;
        e.P = System.currentTimeMillis();
        e.K = e();
        // L stays null until b(Context) has run on some path.
        e.L = ai;
        e.M = f();
        e.N = g();
        return e;
    }

    /**
     * Returns a fixed SDK version string. If first calls race, they all store the same value.
     */
    private static String e() {
        String v = af;
        if (v == null) {
            v = "android 6.8.40";
            af = v;
        }
        return v;
    }

    /**
     * OS release, read once. A failed read caches an empty string, so the read is not retried.
     */
    private static String f() {
        String v = ag;
        if (v == null) {
            try {
                v = Build.VERSION.RELEASE;
            } catch (Throwable th) {
                v = "";
            }
            ag = v;
        }
        return v;
    }

    /**
     * API level. A failed read caches -1, which differs from the 0 that means unread, so the read
     * is not retried.
     */
    private static int g() {
        int v = ah;
        if (v == 0) {
            try {
                v = Build.VERSION.SDK_INT;
            } catch (Throwable th) {
                v = -1;
            }
            ah = v;
        }
        return v;
    }

    // Caches the installed WeChat version name, empty if unavailable.
    private static void b(Context context) {
        // A null context leaves the cache unset, so a later call can fill it. A failed lookup
        // caches an empty string and is not retried.
        if (ai != null || context == null) {
            return;
        }
        String v = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi = PrivacyMethod.getPackageInfo(pm, "com.tencent.mm", 0);
                if (pi != null && pi.versionName != null) {
                    v = pi.versionName;
                }
            }
        } catch (Throwable th) {
        }
        ai = v;
    }

    /**
     * Does nothing when reporting is off or the list is empty. Reporter errors are logged.
     */
    private static void b(List<f> events, boolean priority) {
        com.tencent.mm.opensdk.a.a_2 s = c();
        if (s == null || events.isEmpty()) {
            return;
        }
        try {
            s.a(events, priority);
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "emit ex: " + th.getMessage());
        }
    }

    /**
     * Double-checked creation: the unlocked read serves the common case, and the recheck under the
     * lock ensures only one b is created even when threads race.
     */
    private static com.tencent.mm.opensdk.a.a_2 c() {
        if (!ac) {
            return null;
        }
        com.tencent.mm.opensdk.a.a_2 s = ad;
        if (s != null) {
            return s;
        }
        synchronized (ae) {
            if (ad == null) {
                ad = new b();
            }
            s = ad;
        }
        return s;
    }

    /**
     * Drops the current thread's launch context without reporting anything.
     */
    public static void clear() {
        aj.remove();
    }

    /**
     * Asks the reporter to schedule a drain of its buffer. Does nothing while disabled.
     */
    private static void d() {
        com.tencent.mm.opensdk.a.a_2 s = c();
        if (s == null) {
            return;
        }
        try {
            s.flush();
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "flush ex: " + th.getMessage());
        }
    }
}
