/*
 * Counts started top-level activities in a global counter to tell when the app moves between
 * foreground and background, and posts an ApplicationSwitchEvent with the time since the previous
 * switch on each transition. For one package name it also starts a patch check after a long enough
 * gap. It also starts the React Native bundle check when the app comes to the foreground and
 * schedules its stop after the app goes to the background. A non-empty sUserAction is acted on at
 * the next foreground switch to log out and route to login. ActivityStack is kept in step with
 * started, resumed and destroyed activities.
 */
package com.videogo.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.eventbus.mixedevent.ApplicationSwitchEvent;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.UpdateNavigator;
import com.videogo.xrouter.navigator.UserNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过{@link Application.ActivityLifecycleCallbacks}监听{@link Activity}状态变化，
 * 区分应用前后台: <br/>
 * 当有Activity任务栈控件达到1时，说明该应用切换到了前台；<br/>
 * 当有Activity任务栈空间等于0时，说明该应用切换到了后台 <br/>
 * 项目成员需要感知前后台切换的逻辑都可以放在这里。
 *
 */
public class RootActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Time of the previous switch; it is 0 until the first one, so the first foreground gap equals
     * the current epoch time.
     */
    public long lastSwitchTime = 0L;
    public String appPackage = null;
    public Handler handler = null;
    /**
     * Stops the bundle check; posted 15 minutes after the app goes to the background and removed
     * by scheduleBundleCheck.
     */
    public Runnable checkBundleTask = null;

    public RootActivityLifecycle(String pkgName) {
        appPackage = pkgName;
        handler = new Handler(Looper.getMainLooper());
        checkBundleTask = new Runnable() {
            @Override
            public void run() {
                XRouter.getRouter()
                        .create(ServiceNavigator.class)
                        .getReactNativeProvider()
                        .stopCheckBundleInfo();
            }
        };
    }

    /**
     * Idle-handler callback: returning false makes the MessageQueue drop it after one run, so the
     * check starts only once per scheduling.
     */
    public static boolean checkBundleInfoOnIdle() {
        XRouter.getRouter()
                .create(ServiceNavigator.class)
                .getReactNativeProvider()
                .startCheckBundleInfo();
        return false;
    }

    /**
     * Used below API 23, where Looper.getQueue is not available, so the start is posted to the
     * main handler instead.
     */
    public static void checkBundleInfoNow() {
        XRouter.getRouter()
                .create(ServiceNavigator.class)
                .getReactNativeProvider()
                .startCheckBundleInfo();
    }

    /**
     * Removes any pending stop first, even without network, so a stop queued by an earlier
     * background switch cannot fire after the app is back. The check then starts only when the
     * network is available. The log records the time spent scheduling.
     */
    public final void scheduleBundleCheck() {
        long checkBundleInfoStart = System.currentTimeMillis();
        handler.removeCallbacks(checkBundleTask);
        if (AppManager.getInstance().isNetworkAvailable()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue().addIdleHandler(
                        RootActivityLifecycle::checkBundleInfoOnIdle
                );
            } else {
                handler.post(RootActivityLifecycle::checkBundleInfoNow);
            }
        }
        LogUtil.startupLog("startCheckBundleInfo ", checkBundleInfoStart);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities hosted inside an ActivityGroup have a parent and are not counted, so the
        // group alone stands for its children.
        if (activity.getParent() != null) return; //skip child activities
        int count = GlobalVariable.ACTIVITY_COUNT.get();
        count = count + 1;
        GlobalVariable.ACTIVITY_COUNT.set(count);
        Log.d("RootActivityLifecycle", activity.getLocalClassName() + " started:" + count);
        // A count of 1 means the first top-level activity has just become visible, which is the
        // background-to-foreground switch.
        if (count == 1) {
            LogUtil.i("RootActivityLifecycle", activity.getLocalClassName() + " 后台->前台");
            GlobalVariable.APP_IS_BACKGROUND.set(false);
            long timeGap = System.currentTimeMillis() - lastSwitchTime;
            lastSwitchTime = System.currentTimeMillis();
            // 发出应用程序切换通知事件
            EventBus.getDefault().post(new ApplicationSwitchEvent(true, timeGap));
            if (TextUtils.equals(appPackage, "com.example.app")) {
                // Example: with LOGGING off, 90 minutes in the background gives a gap of 5,400,000
                // ms, which is above 3,600,000, so the patch check runs; with LOGGING on the
                // threshold is one minute.
                long criticalPeriod = Config.LOGGING ? 60 * 1000 : 60 * 60 * 1000;
                if (timeGap > criticalPeriod) {
                    try {
                        //检测补丁
                        XRouter.getRouter().create(UpdateNavigator.class).getUpdateService().startPatch(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every foreground switch for this package, whatever the gap.
                scheduleBundleCheck();
            }

            // sUserAction is cleared after use, so the logout and login routing happen on only one
            // foreground switch.
            if(!TextUtils.isEmpty(sUserAction)){
                XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(activity ,true);
                XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
                XRouter.getRouter().create(UserNavigator.class).toUserLoginActivity(sUserAction);
                sUserAction = null;
            }

        }
        // At most one entry per class is added here; a later instance of a class already in the
        // stack is skipped.
        if (!ActivityStack.getInstance().hasActivity(activity.getClass())) {
            ActivityStack.getInstance().addActivity(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStack.getInstance().recordResumedActivity(activity);
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getParent() != null) return; //skip child activities
        int count = GlobalVariable.ACTIVITY_COUNT.get();
        // Clamped at 0, so a stop without a matching start cannot push the counter below zero.
        count = Math.max(count - 1, 0);
        GlobalVariable.ACTIVITY_COUNT.set(count);
        Log.d("RootActivityLifecycle", activity.getLocalClassName() + " stopped:" + count);
        if (count == 0) {
            LogUtil.i("RootActivityLifecycle", activity.getLocalClassName() + " 前台->后台");
            GlobalVariable.APP_IS_BACKGROUND.set(true);
            // In this direction the gap measures how long the app stayed in the foreground.
            long timeGap = System.currentTimeMillis() - lastSwitchTime;
            EventBus.getDefault().post(new ApplicationSwitchEvent(false, timeGap));
            lastSwitchTime = System.currentTimeMillis();
            if (TextUtils.equals(appPackage, "com.example.app")) {
                // The threshold here is 30 minutes in the foreground, or one minute with LOGGING,
                // half of the background threshold used in onActivityStarted.
                long criticalPeriod = Config.LOGGING ? 60 * 1000 : 30 * 60 * 1000;
                if (timeGap > criticalPeriod) {
                    try {
                        //检测补丁
                        XRouter.getRouter().create(UpdateNavigator.class).getUpdateService().startPatch(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (AppManager.getInstance().isNetworkAvailable()) {
                    // Queued on the main handler; if the app returns within 15 minutes,
                    // scheduleBundleCheck removes it before it runs.
                    handler.postDelayed(checkBundleTask, 15 * 60 * 1000);
                }
            }

        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /***
     * activity 被销毁时会调用
     * @param activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // The resumed record is cleared first; the stack entry is removed only when one of this
        // class is present.
        ActivityStack.getInstance().clearResumedActivity(activity);
        if (ActivityStack.getInstance().hasActivity(activity.getClass())) {
            ActivityStack.getInstance().removeActivity(activity);
        }
    }

    /**
     * Static and assigned outside this class; a non-empty value triggers logout and login routing
     * at the next foreground switch.
     */
    public static String sUserAction = null;
}
