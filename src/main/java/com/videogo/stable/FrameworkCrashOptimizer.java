/*
 * Applies ROM-specific reflection patches at startup. On ROMs matched by RomUtils.isVivoRom it
 * swaps AsyncTask's serial executor for HikAsyncTask.SafeSerialExecutor. On API 28+ ROMs matched
 * by isHuaweiRom or isHonorRom, or in logging builds, it sets a callback on the ActivityThread
 * handler that runs each message inside try/catch. optimize runs each patch in its own try, so a
 * failure in one does not skip the other. setFinalStatic clears the final flag through ART field
 * internals, with a second path if the first fails.
 */
package com.videogo.stable;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.videogo.common.HikAsyncTask;
import com.videogo.constant.Config;
import com.videogo.util.LogUtil;
import com.videogo.util.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class FrameworkCrashOptimizer {

    private static final String TAG = "FrameworkCrashOptimizer";

    public static synchronized void optimize(Context context) {
        try {
            optimizeForVivo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            optimizeForHuaweiActivityThread();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Since && binds tighter than ||, this reads as (ROM match and API 28+) or Config.LOGGING.
     */
    private static void optimizeForHuaweiActivityThread() {
        if ((RomUtils.isHuaweiRom() ||
                RomUtils.isHonorRom()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                Config.LOGGING) {
            //方法二
            boolean isHandleMessageHooked = false;
            try {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Method currentActThread = clazz.getMethod("currentActivityThread");
                currentActThread.setAccessible(true);

                Object object = currentActThread.invoke(null);

                //要用getDeclaredMethod，它才可以获取私有的方法
                Method getHandlerMethod = clazz.getDeclaredMethod("getHandler");
                getHandlerMethod.setAccessible(true);

                // The handler comes from the private getHandler method; if any step up to the
                // field write throws, isHandleMessageHooked stays false and the fallback reads the
                // mH field directly.
                Handler mHandler = (Handler) getHandlerMethod.invoke(object);
                Class<?> handlerClazz = Class.forName("android.os.Handler");

                Field mCallbackField = handlerClazz.getDeclaredField("mCallback");
                mCallbackField.setAccessible(true);

                // Always returns true, so the Handler's own dispatch is skipped; failures are
                // swallowed, except in logging builds, where they are rethrown.
                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        try {
                            mHandler.handleMessage(msg);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            if (Config.LOGGING) {
                                throw throwable;
                            }
                        }
                        return true;
                    }
                };
                mCallbackField.set(mHandler, callback);
                isHandleMessageHooked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            //方法一
            if (!isHandleMessageHooked) {
                try {
                    final Handler mHandler;
                    // 获取ActivityThread的class对象
                    Class activityThreadClass = Class.forName("android.app.ActivityThread");

                    // 获取currentActivityThread方法（static方法）
                    Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");

                    // 调用静态方法 currentActivityThread，接收者传 null
                    Object currentActivityThread = currentActivityThreadMethod.invoke(null);

                    // 获取mH对象（ActivityThread中负责中转生命周期等消息的Handler）
                    Field mHField = activityThreadClass.getDeclaredField("mH");
                    mHField.setAccessible(true);
                    mHandler = (Handler) mHField.get(currentActivityThread);

                    Field mCallBackField = Handler.class.getDeclaredField("mCallback");
                    mCallBackField.setAccessible(true);
                    Handler.Callback callback = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            try {
                                mHandler.handleMessage(msg);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                if (Config.LOGGING) {
                                    throw throwable;
                                }
                            }
                            return true;
                        }
                    };
                    //将其设为我们自己定义的
                    mCallBackField.set(mHandler, callback);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static void optimizeForVivo(){
        //VIVO的适配
        if (!RomUtils.isVivoRom()) {
            return;
        }

        try {
            Field SERIAL_EXECUTOR = AsyncTask.class.getDeclaredField("SERIAL_EXECUTOR");
            // SERIAL_EXECUTOR is static final, so its final flag must be cleared before it can be
            // written.
            setFinalStatic(SERIAL_EXECUTOR, new HikAsyncTask.SafeSerialExecutor());

            Field sDefaultExecutor = AsyncTask.class.getDeclaredField("sDefaultExecutor");
            sDefaultExecutor.setAccessible(true);
            // Reads the field back, so the default executor now points to the replacement
            // instance.
            sDefaultExecutor.set(null, AsyncTask.SERIAL_EXECUTOR);
        } catch (Exception e) {
            LogUtil.e("APP", TAG, "initVivoCrashHander", e);
        }

    }

    private static void setFinalStatic(Field field, Object value) throws Exception {  // 把static final属性改为非final属性
        field.setAccessible(true);

        boolean success = false;
        try {
            // First path: clear FINAL on the ART field object that backs this Field, then write
            // the value.
            Field artFieldRef = Field.class.getDeclaredField("artField"); //获取ART对应的artField
            artFieldRef.setAccessible(true);
            Object artField = artFieldRef.get(field);
            Field accessFlags = artField.getClass().getDeclaredField("accessFlags");
            accessFlags.setAccessible(true);
            // Clears only the FINAL bit and keeps the other modifier bits.
            accessFlags.setInt(artField, field.getModifiers() & ~Modifier.FINAL);
            field.set(null, value);
            success = true;
        } catch (Exception e) {
            LogUtil.e("APP", TAG, "set final value fail 1");
            e.printStackTrace();
        }

        // Fallback: clear FINAL on the Field's own accessFlags; exceptions here reach the caller,
        // which logs them.
        if (!success) {
            Field accessFlags = Field.class.getDeclaredField("accessFlags");
            accessFlags.setAccessible(true);
            accessFlags.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            field.set(null, value);
        }
    }
}
