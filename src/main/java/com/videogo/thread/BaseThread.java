/*
 * Base for worker threads that cover their work with a wait dialog that cannot be cancelled and
 * report results only while their Activity is alive. The constructor checks network availability
 * once and shows a toast when the network is down. Each subclass here opens the dialog in its
 * constructor, does its request in run, posts results only when isFinish is false, and then calls
 * dismissWaitDialog. Each showWaitDialog call replaces the waitDialog reference, so
 * dismissWaitDialog reaches only the most recent dialog.
 */
package com.videogo.thread;

import android.app.Activity;
import android.content.Context;

import com.videogo.common.R;
import com.videogo.util.CommonUtils;
import com.videogo.util.NetworkUtil;
import com.videogo.widget.WaitDialog;

/**
 * 自定义等待进度后台线程
 */
public class BaseThread extends Thread {
    public final static int ERROR_CODE = -256;
    /**
     * 等待对话框
     */
    public WaitDialog waitDialog;
    /**
     * 网络访问判断
     */
    public boolean networkAvailable;
    /**
     * 执行线程的activity
     */
    public Context context;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public BaseThread(Context context) {
        this.waitDialog = null;
        this.context = context;
        // 设置调用线程的优先级
        android.os.Process.setThreadPriority(10);
        // 网络访问判断
        networkAvailable = NetworkUtil.isNetworkAvailable(context);
        // The cast requires an Activity context whenever the network is down. The toast is skipped
        // once that Activity is finishing.
        if (!networkAvailable && !((Activity) context).isFinishing()) {
            // 设置toast
            CommonUtils.showToast(context, R.string.hardware_fail_network_exception);
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismissWaitDialog() {
        // 如果对话框不为空
        if (waitDialog != null) {
            // 如果对话框正在显示
            if (waitDialog.isShowing()) {
                // 隐藏
                waitDialog.dismiss();
            }
        }
    }

    /**
     * 判断activity是否销毁
     *
     * @return
     */
    public boolean isFinish() {
        // 如果为null返回true
        if (this.context == null) {
            return true;
        }
        // Any context that is not an Activity counts as finished, so subclasses built with such a
        // context never post results.
        if (this.context instanceof Activity) {
            // Activity 正在结束时返回true
            return ((Activity) this.context).isFinishing();
        }

        // 非Activity上下文视为已结束
        return true;
    }

    /**
     * 判断网络是否可用
     *
     * @return boolean
     */
    public boolean isNetWork() {
        return this.networkAvailable;
    }

    /**
     * 显示进度对话框
     * <p/>
     * 等待对话框文字
     */
    public void showWaitDialog(String text) {
        // 实例化dialog
        waitDialog = new WaitDialog(this.context, android.R.style.Theme_Translucent_NoTitleBar);
        // Null or empty text leaves the dialog's default wait text in place.
        if (null != text && !text.equals("")) {
            waitDialog.setWaitText(text);
        }
        // 设置不可取消
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    /**
     * 显示进度对话框
     * <p/>
     * 等待对话框strings.xml文件id
     */
    public void showWaitDialog(int id) {
        // 实例化dialog
        waitDialog = new WaitDialog(this.context, android.R.style.Theme_Translucent_NoTitleBar);
        // 得到并设置对话框文字
        waitDialog.setWaitText(this.context.getString(id));
        // 设置不可取消
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    /**
     * 显示进度对话框
     */
    public void showWaitDialog() {
        waitDialog = new WaitDialog(this.context, R.style.OblatixLoadingDialog);
        // 设置不可取消
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

}
