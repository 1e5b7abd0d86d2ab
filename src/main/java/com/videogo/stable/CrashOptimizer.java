/*
 * Installs crash containment for the process. install wires a chained uncaught-exception handler,
 * runs the framework patches and picks an API-level-specific activity killer, then puts a
 * try/catch callback on the ActivityThread handler so lifecycle-message failures are caught. When
 * a main-thread crash reaches the CrashHandler, the interceptor either exits the process (when the
 * handler reports it is in the background) or enters safe mode, which restarts the looper after
 * every throw. sExceptionHandler, sActivityKiller and globalUncaughtExceptionHandler are set in
 * install and shared by the callback, the interceptor and safeMode. Apart from one vendor branch,
 * all handling is gated by enable, which is the inverse of Config.LOGGING.
 */
package com.videogo.stable;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.videogo.constant.Config;
import com.videogo.main.HealthApplication;
import com.videogo.performance.PerformanceService;
import com.videogo.stable.compat.ActivityKillerV15_V20;
import com.videogo.stable.compat.ActivityKillerV21_V23;
import com.videogo.stable.compat.ActivityKillerV24_V25;
import com.videogo.stable.compat.ActivityKillerV26;
import com.videogo.stable.compat.ActivityKillerV28;
import com.videogo.stable.compat.IActivityKiller;
import com.videogo.util.LogUtil;
import com.videogo.util.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Crash优化
 */
public final class CrashOptimizer {
    private static final String TAG = "CrashOptimizer";
    private static final boolean TEST_FLAG = false;
    /**
     * Eager singleton; the private constructor leaves this as the only instance.
     */
    private static final CrashOptimizer INSTANCE = new CrashOptimizer();
    /**
     * Set at the very start of install, so any later call returns at once and the handlers are
     * built only once.
     */
    private boolean sInstalled = false;
    /**
     * Becomes true only in safeMode and is never reset; notifyException reads it to choose between
     * the bandage path and the global handler.
     */
    private boolean sIsSafeMode;
    private ExceptionHandler sExceptionHandler;
    private IActivityKiller sActivityKiller;
    private CrashHandler globalUncaughtExceptionHandler;
    /**
     * Stays false until install sets it, so until then the hook callback passes messages on and
     * the interceptor declines every crash.
     */
    private boolean enable = false;

    public static CrashOptimizer getInstance() {
        return INSTANCE;
    }

    private CrashOptimizer() {
    }

    /**
     * Called inside install after a temporary default handler is set and before the default
     * handler is read back, so any handler the callback installs becomes the one wrapped below.
     */
    public interface Callback {
        void onInitThirdPartCrashSdk(Application application);
    }

    public void install(HealthApplication application, Callback callback) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        // Guarantees the default slot is non-null, so the value read after the callback is either
        // this printer or whatever the callback installed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("Crash"));

        callback.onInitThirdPartCrashSdk(application);

        // This captured handler is passed to both ApplicationExceptionHandler and CrashHandler.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        sExceptionHandler = new ApplicationExceptionHandler(defaultUncaughtExceptionHandler);

        // Both this call and hookmH write the mCallback field of an ActivityThread handler; on the
        // same Handler the later write, from initActivityKiller, replaces the earlier one.
        FrameworkCrashOptimizer.optimize(application);

        FinalizerWatchdogDaemonKiller.kill();

        // In logging builds protection is off: the hook defers to normal dispatch (apart from the
        // vendor branch) and the interceptor returns false.
        enable = !Config.LOGGING;
        // Must follow the creation of sExceptionHandler, because the hook's catch blocks call it.
        initActivityKiller();

        globalUncaughtExceptionHandler = new CrashHandler(application, defaultUncaughtExceptionHandler);
        globalUncaughtExceptionHandler.setCrashInterceptor(interceptor);
        // Installed last, so it replaces the handler captured above and consults the interceptor
        // on each crash.
        Thread.setDefaultUncaughtExceptionHandler(globalUncaughtExceptionHandler);
    }

    public boolean isSafeMode() {
        return sIsSafeMode;
    }

    /**
     * 为ActivityThread的mH设置mCallback，捕获其处理消息时的异常
     */
    private void hookmH() throws Exception {
        // 获取ActivityThread的class对象
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        // 获取currentActivityThread方法（static方法）
        Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
        // 调用静态方法 currentActivityThread，接收者传 null
        Object currentActivityThread = currentActivityThreadMethod.invoke(null);
        // 获取mH对象（ActivityThread中负责中转生命周期等消息的Handler）
        Field mHField = activityThreadClass.getDeclaredField("mH");
        // Reading the private mH field of the current ActivityThread; any reflection failure
        // propagates to initActivityKiller, which only prints it.
        mHField.setAccessible(true);
        Handler mH = (Handler) mHField.get(currentActivityThread);

        //利用反射设置mH的mCallback参数（加上我们的try catch 处理）
        Field mCallBackField = Handler.class.getDeclaredField("mCallback");
        mCallBackField.setAccessible(true);

        // A Handler whose mCallback returns true skips its own handleMessage, so each branch that
        // calls mH.handleMessage itself returns true to run the message exactly once; returning
        // false leaves normal dispatch.
        Handler.Callback mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //由于跟Build.VERSION.SDK_INT有关系应用启动时的Message消息有区别
                if (RomUtils.isHuaweiRom() ||
                        RomUtils.isHonorRom() ||
                        RomUtils.isSamsungRom()) {
                    // For ROMs matched by RomUtils on API 28+ in non-logging builds, every message
                    // is wrapped and true is returned regardless of enable; after a failure, codes
                    // 100, 101/102, 104 and 107 get the matching killer call and other codes are
                    // only reported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !Config.LOGGING) {
                        try {
                            mH.handleMessage(msg);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            sExceptionHandler.ignoreExceptionHappened(throwable);
                            switch (msg.what) {
                                case 100:
                                    sActivityKiller.finishLaunchActivity(msg);
                                    break;
                                case 101:
                                case 102:
                                    sActivityKiller.finishPauseActivity(msg);
                                    break;
                                case 104:
                                    sActivityKiller.finishStopActivity(msg);
                                    break;
                                case 107:
                                    sActivityKiller.finishResumeActivity(msg);
                                    break;
                            }
                        }
                        return true;
                    }
                }
                if (!CrashOptimizer.this.enable) {
                    return false;
                }
                // On API 28+ only code 159 is wrapped; all other codes return false and run
                // normally.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (msg.what == 159) {
                        try {
                            mH.handleMessage(msg);
                        } catch (Throwable throwable) {
                            sActivityKiller.finishLaunchActivity(msg);
                            notifyException(throwable);
                        }
                        return true;
                    }
                    return false;
                } else {
                    // Below API 28 each code maps to one killer call; for example a throw while
                    // handling 104 calls finishStopActivity and then notifyException.
                    switch (msg.what) {
                        case 100:
                            try {
                                mH.handleMessage(msg);
                            } catch (Throwable throwable) {
                                sActivityKiller.finishLaunchActivity(msg);
                                notifyException(throwable);
                            }
                            return true;
                        case 101:
                        case 102:
                            try {
                                mH.handleMessage(msg);
                            } catch (Throwable throwable) {
                                sActivityKiller.finishPauseActivity(msg);
                                notifyException(throwable);
                            }
                            return true;
                        case 104:
                            try {
                                mH.handleMessage(msg);
                            } catch (Throwable throwable) {
                                sActivityKiller.finishStopActivity(msg);
                                notifyException(throwable);
                            }
                            return true;
                        case 107:
                            try {
                                mH.handleMessage(msg);
                            } catch (Throwable throwable) {
                                sActivityKiller.finishResumeActivity(msg);
                                notifyException(throwable);
                            }
                            return true;
                        // A failure on 109 is only reported; no activity is finished.
                        case 109:
                            try {
                                mH.handleMessage(msg);
                            } catch (Throwable e) {
                                notifyException(e);
                            }
                            return true;

                    }
                    return false;
                }
            }
        };
        //将其设为我们自己定义的
        mCallBackField.set(mH, mCallback);
    }

    /**
     * 处理Activity相关
     */
    private void initActivityKiller() {
        // For example API 26 or 27 selects ActivityKillerV26, 24 or 25 selects
        // ActivityKillerV24_V25, and anything below 21 selects ActivityKillerV15_V20.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            sActivityKiller = new ActivityKillerV28();
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            sActivityKiller = new ActivityKillerV26();
        } else if (sdkInt == 25 || sdkInt == 24) {
            sActivityKiller = new ActivityKillerV24_V25();
        } else if (sdkInt >= 21 && sdkInt <= 23) {
            sActivityKiller = new ActivityKillerV21_V23();
        }else if (sdkInt >= 15 && sdkInt <= 20) {
            sActivityKiller = new ActivityKillerV15_V20();
        } else if (sdkInt < 15) {
            sActivityKiller = new ActivityKillerV15_V20();
        }
        // Hook failures are printed and swallowed; sActivityKiller is already set either way.
        try {
            hookmH();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only for main-thread crashes while enabled; background-thread crashes and
     * disabled mode return false.
     */
    private CrashListener interceptor = new CrashListener() {
        @Override
        public boolean onCrashHandle(Thread thread, Throwable ex) {
            //未启用 不处理
            if (!enable) {
                return false;
            }
            //只处理主线程崩溃
            if (thread == Looper.getMainLooper().getThread()) {
                //在后台时崩溃，直接结束进程
                if (globalUncaughtExceptionHandler.isBackgroundFromMainTabActivity) {
                    // The background flag is read straight from the CrashHandler field; in that
                    // state the process ends instead of entering safe mode.
                    LogUtil.e("APP", TAG, "后台检测到崩溃，直接杀死进程");
                    PerformanceService.recordJavaTermination();
                    System.exit(0);
                } else {
                    if (thread == Looper.getMainLooper().getThread()) {
                        // The stack is checked for a Choreographer frame before safe mode starts,
                        // so a possible black screen is flagged first.
                        isChoreographerException(ex);
                        // 进入安全模式，接管主线程消息循环
                        safeMode();
                    }
                }
                return true;
            } else {
                // 子线程的异常，不处理
                return false;
            }
        }
    };

    /**
     * 开始安全模式
     */
    private void safeMode() {
        // Set before the loop starts, so notifyException sends later errors to the bandage path.
        sIsSafeMode = true;

        if (sExceptionHandler != null) {
            // 进入安全模式
            sExceptionHandler.enterSafeMode();
        }

        // Restarts the calling thread's looper after every throw, so this method never returns;
        // each exception is checked for Choreographer frames and passed to
        // bandageExceptionHappened.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                isChoreographerException(e);
                if (sExceptionHandler != null) {
                    sExceptionHandler.bandageExceptionHappened(e);
                }
            }
        }
    }

    /**
     * 通知相关异常
     */
    private void notifyException(Throwable throwable) {
        // Nothing is reported before install has built the exception handler.
        if (sExceptionHandler == null) {
            return;
        }
        if (isSafeMode()) {
            // 安全模式下交给异常处理器处理
            sExceptionHandler.bandageExceptionHappened(throwable);
        } else {
            // 非安全模式下交给全局异常处理
            globalUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * 检查是否是Choreographer异常，是则通知可能黑屏
     */
    private void isChoreographerException(Throwable throwable) {
        // Scans up to 20 frames from the outermost end of the stack. For example, with 50 frames
        // it checks indices 49 down to 30 and returns at 29, because 50 - 29 = 21.
        if (throwable != null && sExceptionHandler != null) {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace == null) {
                return;
            }
            for (int i = stackTrace.length - 1; i > -1; i--) {
                if (stackTrace.length - i > 20) {
                    return;
                }

                StackTraceElement stackTraceElement = stackTrace[i];

                // Class, file and method names must all match; the first match calls
                // mayBeBlackScreen once and stops the scan.
                if ("android.view.Choreographer".equals(stackTraceElement.getClassName())) {
                    if ("Choreographer.java".equals(stackTraceElement.getFileName())) {
                        if ("doFrame".equals(stackTraceElement.getMethodName())) {
                            sExceptionHandler.mayBeBlackScreen(throwable);
                            break;
                        }
                    }
                }
            }
        }
    }
}
