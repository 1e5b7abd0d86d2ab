/*
 * Shows a centered toast with a custom layout from any thread. createToast inflates
 * ysmp_toast_layout and puts the text into custom_toast_text. Before show, it uses reflection to
 * wrap the Handler held by the Toast's internal mTN object in a HandlerProxy. The proxy forwards
 * every message to the original handler but swallows any exception it throws. show runs
 * createToast directly on the main looper and otherwise posts it there.
 */
package com.videogo.ysmp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.videogo.ysmp.R;

import java.lang.reflect.Field;

public class EzToast {
    /**
     * Messages sent to the proxy are queued on the looper of the thread that built it, which is
     * the main thread when reached through show, and are then handed to target.
     */
    public static class HandlerProxy extends Handler {
        public Handler target;

        public HandlerProxy(Handler target) {
            super(Looper.myLooper());
            this.target = target;
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            try {
                // Forwarding the whole dispatch keeps target's own callback and handleMessage
                // path; any exception from it is dropped without logging.
                target.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                target.handleMessage(msg);
            } catch (Exception e) {
            }
        }
    }

    public static void showToastNow(Context context, String text, int length) {
        createToast(context, text, length);
    }

    public static void hookToastHandler(Toast toast) {
        try {
            // mTN and mHandler are private framework fields. If either lookup fails, the stack
            // trace is printed and the toast is shown without the proxy.
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);
            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler mHandler = (Handler) mHandlerField.get(mTN);
            mHandlerField.set(mTN, new HandlerProxy(mHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createToast(Context context, String text, int length) {
        try {
            Toast toast = new Toast(context);
            // 设置Toast显示时间
            toast.setDuration(length);
            // 设置显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            // 获取自定义视图
            View myNotiView = LayoutInflater.from(context).inflate(R.layout.ysmp_toast_layout, null);
            // 获取视图中的文本
            TextView textView = myNotiView.findViewById(R.id.custom_toast_text);
            // 设置提示信息
            textView.setText(text);
            // 显示自定义视图
            toast.setView(myNotiView);
            // hook handler
            hookToastHandler(toast);
            toast.show();
        } catch (Exception e) {
            // Any failure while building or showing the toast is printed and not rethrown.
            e.printStackTrace();
        }
    }

    public static void show(Context context, String message, int length) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // main threaad
            createToast(context, message, length);
        } else {
            // other threaad
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(context, message, length);
                }
            });
        }
    }
}
