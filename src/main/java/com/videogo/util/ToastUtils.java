/*
 * Shows toasts for the app in two ways: plain text and resource messages go to EDToast, while
 * system text toasts and custom-view toasts are built here as platform Toast objects. The system
 * and custom-view paths share the static currentToast and cancel the previous toast before showing
 * a new one. Both also share mainHandler, which moves the work onto the main looper when the
 * calling thread has no looper. System text toasts pass through showViaService, which on first use
 * replaces Toast's static service field with a proxy. Custom-view toasts pass through hookToast,
 * which wraps a toast's internal handler only on Android 7.1.1.
 */
package com.videogo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.ezdesign.basic.EDToast;
import com.videogo.common.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastUtils {

    /**
     * Last toast shown by showSystemToast or the custom-view show, cancelled and cleared before
     * the next one. Both the caller's thread and the main thread read and write it without
     * synchronization.
     */
    public static Toast currentToast = null;

    /**
     * Created lazily on the first call from a thread without a looper, and bound to the main
     * looper.
     */
    public static Handler mainHandler = null;

    /**
     * Service object returned by Toast's hidden getService, set once; every call through the proxy
     * is forwarded to it.
     */
    public static Object toastService;

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    public ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast setCurrentToast(Toast toast) {
        currentToast = toast;
        return currentToast;
    }

    public static Toast createToast(Context context, CharSequence text, int duration) {
        return buildToast(context, text, duration);
    }

    public static void showCompat(Toast toast) {
        showViaService(toast);
    }

    public static Object getToastService() {
        return toastService;
    }

    /**
     * On API 30 and above, the text goes into an inflated layout that is set as the toast's view;
     * below that, Toast.makeText supplies the view. Both variants are centred with zero offset.
     */
    public static Toast buildToast(Context context, CharSequence text, int duration) {
        Toast toast;
        // Android 11 and above: custom text layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toast = new Toast(context);
            toast.setDuration(duration);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_text_toast_above_android11 , null , false);
            TextView tvToastText = view.findViewById(R.id.tv_toast_text);
            tvToastText.setText(text);
            toast.setView(view);
        }else {
            toast = Toast.makeText(context, text, duration);
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /**
     * 通过服务方式显示
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static void showViaService(Toast toast) {
        // 如果 toastService 为空，则初始化 toastService 并篡改 sService
        if (null == toastService) {
            try {
                // 调用隐藏 API 获取 INotificationManager
                Method getService = Toast.class.getDeclaredMethod("getService");
                getService.setAccessible(true);
                // getService is static, so it is invoked with a null receiver.
                toastService = getService.invoke(null);
                final Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                // 创建动态代理，拦截 enqueueToast 和 enqueueToastEx 方法
                Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        try {
                            // 拦截 enqueueToast 和 enqueueToastEx 方法，将第一个参数设置为 android
                            if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                args[0] = "android";
                            }
                            return method.invoke(toastService, args);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // If forwarding throws, the stack trace is printed and void.class is
                        // returned in place of a result, so the caller does not see the exception.
                        return void.class;
                    }
                });
                // 篡改 sService
                Field sService = Toast.class.getDeclaredField("sService");
                sService.setAccessible(true);
                // Setting the static field with a null receiver affects every Toast in the process
                // from now on, not just this one. If an earlier step throws after toastService is
                // assigned, sService stays unchanged, and later calls skip this block because
                // toastService is no longer null.
                sService.set(null, iNotificationManagerProxy);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Runs whether or not the setup above succeeded.
        toast.show();
    }

    /**
     * hook toast
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static void hookToast(Toast toast) {
        // adap7.1.1
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);

            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler mHandler = (Handler) mHandlerField.get(mTN);
            // Swaps the handler held in the toast's mTN object for a wrapper that swallows
            // exceptions from the original. Any reflection failure leaves the toast unchanged.
            Handler temp = new HandlerProxy(mHandler);
            mHandlerField.set(mTN, temp);
        } catch (Exception ignore) {
        }
    }

    /**
     * show toast
     */
    public static void show(Context context, CharSequence msg, int duration) {
        // context is null
        if (context == null) {
            return;
        }
        // String.valueOf turns a null msg into the text "null". This path uses neither
        // currentToast nor mainHandler.
        EDToast.Companion.show(context, String.valueOf(msg), duration);
    }

    /**
     * show long toast
     */
    public static void showLong(CharSequence msg) {
        // Uses the context held by LocalInfo; if it is null, show returns without displaying
        // anything.
        show(LocalInfo.getInstance().getContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * show short toast
     */
    public static void showShort(CharSequence msg) {
        show(LocalInfo.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showSystemToast(Context context, CharSequence text, int duration) {
        // context is null
        if (context == null) {
            return;
        }
        Toast lastToast = currentToast;
        if (lastToast != null) {
            lastToast.cancel();
            currentToast = null;
        }
        //不在主线程调用，线程处理
        if (Looper.myLooper() == null) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // Drops posts still pending from earlier calls, so when several off-thread calls
            // arrive quickly, only the last one runs.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast toast = createToast(context, text, duration);
                        setCurrentToast(toast);
                        showCompat(toast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Any thread with a looper, not only the main thread, builds and shows the toast here
            // directly.
            try {
                currentToast = buildToast(context, text, duration);
                showViaService(currentToast);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the system text path, this calls the normal Toast.show without the service proxy.
     */
    public static void showToast(Toast toast) {
        hookToast(toast);
        toast.show();
    }

    /**
     * show normal toast
     */
    public static void show(Context context, int resId, int duration) {
        // context is null
        if (context == null) {
            return;
        }
        // The resource id is resolved with this context and then passed to the text overload.
        show(context, context.getString(resId), duration);
    }

    /**
     * show long toast
     */
    public static void showLong(int msg) {
        show(LocalInfo.getInstance().getContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * show short toast
     */
    public static void showShort(int msg) {
        show(LocalInfo.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * custom view toast
     */
    public static void show(Context context, View view, int duration) {
        // context is null
        if (context == null) {
            return;
        }
        // Uses the same cancel, thread check and posting steps as showSystemToast, but with a
        // caller-supplied view in place of built text.
        Toast lastToast = currentToast;
        if (lastToast != null) {
            lastToast.cancel();
            currentToast = null;
        }
        //不在主线程调用，线程处理
        if (Looper.myLooper() == null) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The same view object is set on each new toast; the toast is centred and
                        // then shown through showToast.
                        Toast toast = new Toast(context);
                        setCurrentToast(toast);
                        toast.setDuration(duration);
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        showToast(toast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                currentToast = new Toast(context);
                currentToast.setDuration(duration);
                currentToast.setView(view);
                currentToast.setGravity(Gravity.CENTER, 0, 0);
                showToast(currentToast);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handler wrapper that passes messages to target and discards any exception it throws.
     */
    public static class HandlerProxy extends Handler {

        public Handler target;

        public HandlerProxy(Handler target) {
            super(Looper.myLooper());
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                target.dispatchMessage(msg);
            } catch (Exception ignore) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (Exception ignore) {
            }
        }
    }


}
