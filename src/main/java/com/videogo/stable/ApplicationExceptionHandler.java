/*
 * Handles the exception categories reported through ExceptionHandler's callbacks. Each callback
 * has its own try-catch, so a failure while reporting only prints a stack trace. Four of the six
 * callbacks log the full stack trace. Bandage exceptions are also posted as BandageException, and
 * lifecycle exceptions also start CrashReportService. Possible black screens are posted as
 * BlackScreenException and passed to the default handler given to the constructor.
 */
package com.videogo.stable;

import android.content.Intent;
import android.os.Looper;

import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationExceptionHandler extends ExceptionHandler {

    public static final String TAG = "ApplicationExceptionHandler";

    /**
     * May be null; only onMayBeBlackScreen uses it.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public ApplicationExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    @Override
    public void onBandageExceptionHappened(Throwable throwable) {
        try {
            // Renders the whole trace into a string so it fits in one log entry.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            LogUtil.e("APP", TAG, "onBandageExceptionHappened - CRASH INFO : \n" + sw.toString());

            CommonUtils.postCatchedException(new BandageException(throwable), "BandageException");
        } catch (Throwable se) {
            se.printStackTrace();
        }
    }

    @Override
    public void onEnterSafeMode() {
        LogUtil.e("APP", TAG, "onEnterSafeMode");
    }

    @Override
    public void onIgnoreExceptionHappened(Throwable throwable) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            LogUtil.e("APP", TAG, "onIgnoreExceptionHappened - CRASH INFO : \n" + sw.toString());
        } catch (Throwable se) {
            se.printStackTrace();
        }
    }

    @Override
    public void onLifeCycleExceptionHappened(Thread thread, Throwable throwable) {
        try {
            LogUtil.e("APP", TAG, "onLifeCycleExceptionHappened - CRASH THREAD NAME : " + thread.getName());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            LogUtil.e("APP", TAG, "onLifeCycleExceptionHappened - CRASH INFO : \n" + sw.toString());

            //start the crash report service with the crashInfo
            Intent reportIntent = new Intent(LocalInfo.getInstance().getContext(), CrashReportService.class);
            // Throwable is Serializable, so the exception object itself travels to the service in
            // the "crashInfo" extra.
            reportIntent.putExtra("crashInfo", throwable);
            LocalInfo.getInstance().getContext().startService(reportIntent);
        } catch (Throwable se) {
            se.printStackTrace();
        }
    }

    @Override
    public void onMayBeBlackScreen(Throwable throwable) {
        try {
            // The report is tied to the main thread, not to whatever thread raised the original
            // throwable.
            Thread thread = Looper.getMainLooper().getThread();
            BlackScreenException e
                    = new BlackScreenException(throwable);
            CommonUtils.postCatchedException(
                    e,
                    thread,
                    "BlackScreenException");
            if (mDefaultHandler != null) {
                // Gives the wrapped exception to the default handler as if the main thread had
                // thrown it uncaught.
                mDefaultHandler.uncaughtException(thread, e);
            }
        } catch (Throwable se) {
            se.printStackTrace();
        }
    }

    @Override
    public void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
        // Only logs; nothing is posted or forwarded from here.
        try {
            LogUtil.e("APP", TAG, "onUncaughtExceptionHappened - CRASH THREAD NAME : " + thread.getName());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            LogUtil.e("APP", TAG, "onUncaughtExceptionHappened - CRASH INFO : \n" + sw.toString());
        } catch (Throwable se) {
            se.printStackTrace();
        }
    }
}
