/*
 * Native side of a React Native logging interface that routes calls from JS to event logs, scene
 * error logs, the leveled Loger and a crash reporter. The single-argument dclog methods delegate
 * to the two-argument forms with reportNow 0. A reportNow of 0 selects LogType.NORMAL, and any
 * other value selects LogType.INSTANT.
 */
package com.videogo.reactnative;

import com.videogo.ezvizlog.OblatixLog;
import com.videogo.ezvizlog.LogType;
import com.videogo.ezvizlog.PageDeviceInfoManager;
import com.umeng.umcrash.UMCrash;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.LogModuleInterface;
import com.videogo.log.control.AppActionEvent;
import com.videogo.log.scene.OblatixSceneLog;
import com.videogo.log.scene.SceneErrorLogInfo;
import com.videogo.reactnative.log.RnUpdateScene;

public class ImplLogModule implements LogModuleInterface {

    @Override
    public void dclogAction(int page) {
        actionDclog(page, 0);
    }

    @Override
    public void dclogJSON(String message) {
        jsonDclog(message, 0);
    }

    @Override
    public void sceneErrorLog(String biz, String type, int code, String data) {
        // Only the biz RNHotUpdate is handled. valueOf throws IllegalArgumentException when type
        // is not an RnUpdateScene constant name, and a null biz makes the string switch throw
        // NullPointerException.
        switch (biz) {
            case "RNHotUpdate":
                RnUpdateScene scene = RnUpdateScene.valueOf(type);
                OblatixSceneLog.with(biz).sceneError(
                        SceneErrorLogInfo.builder()
                                .sceneInfo(scene)
                                .errorCode(code)
                                .errorDesc(data)
                                .build()
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void xlogAction(int level, String message) {
        // Level 1 logs as debug, 2 as warn and 3 as error; every other value, 0 included, logs as
        // info, all under the RN and Native tags.
        switch (level) {
            case 1:
                Loger.d("RN", "Native", message);
                break;
            case 2:
                Loger.w("RN", "Native", message);
                break;
            case 3:
                Loger.e("RN", "Native", message);
                break;
            default:
                Loger.i("RN", "Native", message);
                break;
        }
    }

    @Override
    public void jsonDclog(String message, int reportNow) {
        OblatixLog.log(message, 0 == reportNow ? LogType.NORMAL : LogType.INSTANT);
    }

    @Override
    public void actionDclog(int actionCode, int reportNow) {
        AppActionEvent mAppActionEvent = new AppActionEvent(actionCode);
        // Attaches the device serial and model that PageDeviceInfoManager holds for the current
        // page.
        mAppActionEvent.setDeviceInfo(PageDeviceInfoManager.getInstance().getPageDeviceSerial(), PageDeviceInfoManager.getInstance().getPageDeviceModel());
        OblatixLog.log(mAppActionEvent, 0 == reportNow ? LogType.NORMAL : LogType.INSTANT);
    }


    @Override
    public void crashReport(String bizName, String bizVersion, String bizProps, String errorMsg, String errorStack) {
        // Any Throwable from building or sending the report is printed and swallowed, so this
        // method never throws to its caller.
        try {
            //上报crash日志
            String errMsg = "bizName:" + bizName +
                    ", bizVer:" + bizVersion +
                    ", bizProps:" + bizProps +
                    ", errorMessage: " + errorMsg +
                    ", errorStack:" + errorStack;
            // The same details go to UMCrash as a custom log of type RNCrash and to the error log
            // under CRASH and RN.
            UMCrash.generateCustomLog(errMsg, "RNCrash");
            Loger.e("CRASH", "RN", "BizName:" + bizName + " BizVersion:" + bizVersion + " BizProps:" + bizProps + " ErrorMsg:" + errorMsg + " ErrorStack:" + errorStack);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
