/*
 * Keeps the main tab screen's pop-up dialogs in fields: frequent alarm, fingerprint login, guide
 * ad close and app update. It decides when each may appear. Each show method checks flags in
 * LocalInfo or GlobalVariable before it builds a dialog. Dismiss listeners and the dismiss methods
 * reset the matching field to null, so a non-null field means that dialog may still be on screen.
 * The home guide check reads those fields so it stays out of the way of any visible dialog, and
 * dismissAllDialog closes them all together.
 */
package com.videogo.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.videogo.R;
import com.videogo.common.FingerprintHelper;
import com.videogo.constant.Config;
import com.videogo.eventbus.userevent.FingerprintLoginEvent;
import com.videogo.model.v3.configuration.IClientVersionInfo;
import com.videogo.stat.HikStat;
import com.videogo.update.UpdateDialog;
import com.videogo.util.AddPramasManage;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页辅助类
 *
 */
public class MainTabHelper {

    /**
     * The owning screen, used as the Context for inflating and building the dialogs; it must be
     * set before any show method runs.
     */
    public MainTabActivity activity;

    //弹窗统一管理
    //频繁告警弹窗
    public EZDialog alarmsFrequentDialog;
    //指纹登录弹窗
    public AlertDialog fingerprintDialog;
    //开通引导广告关闭弹窗
    public EZDialog guideAdCloseDialog;
    //app弹框更新
    public UpdateDialog updateDialog;

    /**
     * The cached LocalInfo singleton that holds the per-user flags and timestamps read and written
     * here.
     */
    public LocalInfo localInfo;

    public MainTabHelper(MainTabActivity mainActivity) {
        activity = mainActivity;
        localInfo = LocalInfo.getInstance();
    }

    /**
     * 关等频繁告警弹框
     */
    public void dismissAlarmsFrequentDialog() {
        // Exceptions from dismiss are printed and swallowed, and the field is cleared even then,
        // so a failed dismiss leaves no stale reference behind.
        if (alarmsFrequentDialog != null) {
            try {
                alarmsFrequentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            alarmsFrequentDialog = null;
        }
    }

    /**
     * 关闭所有弹框
     */
    public void dismissAllDialog() {
        // Order does not matter here: each call does nothing when its field is already null.
        dismissAlarmsFrequentDialog();
        dismissFingerprintDialog();
        dismissGuideAdCloseDialog();
        dismissUpdateDialog();
        dismissCustomHomeGuideDialog();
    }

    /**
     * 指纹登录弹窗
     */
    public void dismissFingerprintDialog() {
        if (fingerprintDialog != null) {
            try {
                fingerprintDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fingerprintDialog = null;
        }
    }

    /**
     * 关闭开通引导广告弹框
     */
    public void dismissGuideAdCloseDialog() {
        if (guideAdCloseDialog != null) {
            try {
                guideAdCloseDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            guideAdCloseDialog = null;
        }
    }

    /**
     * 关闭版本更新弹框
     */
    public void dismissUpdateDialog() {
        if (updateDialog != null) {
            try {
                updateDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateDialog = null;
        }
    }

    /**
     * 版本更新弹框
     */
    public UpdateDialog getUpdateDialog() {
        return updateDialog;
    }


    public void dismissCustomHomeGuideDialog() {
    }

    /**
     * Only sets the NEW_HOME_GUIDE flag and shows nothing itself. It returns early while any
     * tracked dialog is showing or the free cloud service flag is on. Once the flag is set, later
     * calls stop at the second check.
     */
    public void showCustomeHomeGuideDialog() {
        //如果有其他弹框展示出来则不展示新首页引导
        if ((updateDialog != null && updateDialog.isShowing())
                || (fingerprintDialog != null && fingerprintDialog.isShowing())
                || (alarmsFrequentDialog != null && alarmsFrequentDialog.isShowing())
                || (guideAdCloseDialog != null && guideAdCloseDialog.isShowing())
                || AddPramasManage.isFreeToOpenCloudService) {
            return;
        }

        //已经显示过则不再处理
        if (GlobalVariable.NEW_HOME_GUIDE.get()) {
            return;
        }

        //已登录并且进入首页次数为0，只执行一次新首页的逻辑
        if (LocalInfo.getInstance().getIsLogin() && GlobalVariable.NEW_MAIN_TIME.get() == 0 && GlobalVariable.CUSTOMER_NEW_HOME_SWITCH.get()) {
            GlobalVariable.NEW_HOME_GUIDE.set(true);
        }
    }


    /**
     * 初始化指纹提示弹窗
     */
    public void showFingerprintDialog() {
        // Returns early in monkey test mode, after logout, when not logged in, or when a non-zero
        // main page tip dialog value is already stored.
        if (Config.MONKEY || localInfo.isLogout() || !localInfo.getIsLogin() || localInfo.getMainPageTipDialog() != 0) {
            return;
        }

        HashMap<String, Boolean> fingerprintsMap = localInfo.getFingerprintsEnable();
        boolean isSupport = FingerprintHelper.isSupport();
        // True only when the user name has no entry at all; a stored false or true both count as
        // already handled.
        boolean notShow = fingerprintsMap.get(localInfo.getGlobalUserName()) == null;
        //第三方登录的不进入指纹相关逻辑
        boolean isOAuth = TextUtils.isEmpty(localInfo.getOAuth());
        if (isSupport && notShow && isOAuth) {
            // Records the user before showing, so the dialog appears at most once per user name
            // even if it is closed right away.
            fingerprintsMap.put(localInfo.getGlobalUserName(), false);
            localInfo.setFingerprintsEnable(fingerprintsMap);
            View view = LayoutInflater.from(activity).inflate(R.layout.fingerprint_login_dialog,
                    null);
            fingerprintDialog = new AlertDialog.Builder(activity).setView(view)
                    .setCancelable(true)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            fingerprintDialog = null;
                        }
                    })
                    .create();

            // Centers the window at wrap-content size with a transparent background, so only the
            // inflated layout is visible.
            Window dialogWindow = fingerprintDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.width = WindowManager.LayoutParams.WRAP_CONTENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                dialogWindow.setAttributes(p);
            }

            if (!fingerprintDialog.isShowing()) {
                fingerprintDialog.show();
                // A non-zero value makes the early return above block later tip dialogs, and it
                // also stops the event post below.
                localInfo.setMainPageTipDialog(5);
            }
            View notNowView = view.findViewById(R.id.do_not_now_tv);
            notNowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HikStat.onEvent(16117);
                    dismissFingerprintDialog();
                }
            });
        }
        // The value is still 0 here only when the dialog was not shown in this call; in that case
        // FingerprintLoginEvent is posted for other handlers.
        if (localInfo.getMainPageTipDialog() == 0) {
            EventBus.getDefault().post(new FingerprintLoginEvent());
        }
    }

    public void showUpdateDialog(IClientVersionInfo clientVersionInfo, boolean isBackgroundExist) {
        LogUtil.infoLog("MainTabHelper", "showUpdateDialog called, version=" + clientVersionInfo + ", isApkExist=" + isBackgroundExist);
        // When this debug switch returns true, the 12-hour interval check is skipped.
        boolean skipInterval = GlobalVariable.isDebugBusinessEnable("2", false);
        LogUtil.infoLog("MainTabHelper", "showUpdateDialog skipInterval=" + skipInterval);
        if (!skipInterval) {
            long lastTime = localInfo.getmCheckVersionLastTime();
            long currentTime = System.currentTimeMillis();
            // For example, if the dialog was last shown 10 hours ago, diff is 36,000,000 ms, which
            // is below 43,200,000, so nothing is shown; after 13 hours the check passes.
            long diff = currentTime - lastTime;
            long interval = 43200000L; // 12小时
            LogUtil.infoLog("MainTabHelper", "showUpdateDialog lastTime=" + lastTime + ", currentTime=" + currentTime + ", diff=" + diff + ", interval=" + interval);
            if (diff < interval) {
                LogUtil.infoLog("MainTabHelper", "showUpdateDialog 未弹出：距上次弹窗时间间隔不足，diff=" + diff + "ms");
                return;
            }
        }
        try {
            LogUtil.infoLog("MainTabHelper", "showUpdateDialog 准备创建 UpdateDialog, mActivity=" + activity + ", isFinishing=" + ((activity != null) ? activity.isFinishing() : "null"));
            updateDialog = new UpdateDialog(activity, clientVersionInfo, isBackgroundExist);
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateDialog = null;
                }
            });
            updateDialog.show();
            LogUtil.infoLog("MainTabHelper", "showUpdateDialog 弹窗已show成功");
            // The timestamp is written only after show succeeds, so a failed attempt does not
            // start a new 12-hour wait.
            localInfo.setmCheckVersionLastTime(System.currentTimeMillis());
        } catch (Exception e) {
            // Any exception while building or showing is logged and swallowed, so the caller never
            // sees it.
            LogUtil.errorLog("MainTabHelper", "showUpdateDialog 弹窗异常: " + e.getMessage(), e);
            e.printStackTrace();
        }
    }

}
