/*
 * Reports uni bundle loading steps to the DcLogger held by YsUnimpConfig as one JSON string per
 * event. The success and failure entry points drop any call with an empty bundle name or a null
 * action. Both then delegate to sendDcLog, which writes the fields systemName, name, bustype (the
 * action's code), r (the result) and errorMessage. If no logger is configured, nothing is sent.
 */
package com.videogo.ysunimp.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.videogo.ysunimp.api.DcLogger;
import com.videogo.ysunimp.api.YsUnimpConfig;

/**
 * 向dc上报uni bundle加载事件。
 */
public class DcLogHelper {

    /**
     * The action must be non-null because its code is read directly. Both public wrappers check
     * this before calling.
     */
    public static void sendDcLog(String bundleName, LoadActions action, int loadResult, String failReason) {
        DcLogger dcLogger = YsUnimpConfig.getInstance().getDcLogger();
        // With no logger set in YsUnimpConfig, the event is dropped silently.
        if (dcLogger == null) {
            return;
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("systemName", "app_uni_bad_bundle");
        //bundle name
        ext.addProperty("name", bundleName);
        //操作事件
        ext.addProperty("bustype", action.getActionType());
        // "r" is 200 on success, via LoadActionResult.RESULT_OK, or whatever reasonCode the
        // failure caller passes.
        ext.addProperty("r", loadResult);
        //失败原因，如果成功，可为空
        ext.addProperty("errorMessage", failReason);
        String logEntity = ext.toString();

        if (!TextUtils.isEmpty(logEntity)) {
            dcLogger.log(logEntity);
        }
    }

    /**
     * 向dc上报操作事件成功的log
     *
     * @param bundleName 调用方指定的bundlename
     *                   main
     * @param action     操作事件
     */
    public static void sentDcLogSuccessAction(String bundleName, LoadActions action) {
        if(TextUtils.isEmpty(bundleName)) {
            return;
        }
        if(action == null){
            return;
        }
        // For example, ("main", ACTION_LOAD_UNI) logs bustype 10005, r 200 and an empty
        // errorMessage.
        sendDcLog(bundleName, action, LoadActionResult.RESULT_OK.getActionResult(), "");
    }

    /**
     * 向dc上报操作事件失败的log
     *
     * @param bundleName 调用方指定的bundlename
     *                   main
     * @param action     操作事件
     */
    public static void sentDclogFailAction(String bundleName, LoadActions action, int reasonCode, String failReason) {
        if(TextUtils.isEmpty(bundleName)) {
            return;
        }
        if(action == null){
            return;
        }
        // reasonCode is passed through as it is, so it is not limited to the LoadActionResult
        // values.
        sendDcLog(bundleName, action, reasonCode, failReason);
    }

    /**
     * 操作事件类型
     */
    public enum LoadActions {
        /**
         * 初始化加载
         */
        ACTION_INIT_LOAD(10001),
        /**
         * 加载资源
         */
        ACTION_LOAD_RES(10002),
        /**
         * 获取工作目录
         */
        ACTION_GET_WORKING_DIR(10003),
        /**
         * 资源准备成功
         */
        ACTION_PREPARE_RES(10004),
        /**
         * 加载uni实例
         */
        ACTION_LOAD_UNI(10005),
        /**
         * 开始渲染
         */
        ACTION_START_RENDER(10006),

        /**
         * 运行时异常
         */
        ACTION_RUNTIME_ERROR(10007);

        /**
         * This numeric code is what is reported as "bustype", from 10001 for initial loading up to
         * 10007 for runtime errors.
         */
        private int actionType;

        LoadActions(int action) {
            this.actionType = action;
        }

        public int getActionType() {
            return actionType;
        }
    }


    public enum LoadActionResult {
        RESULT_OK(200),
        /**
         * 资源文件错误
         */
        RESULT_ERROR_COMMON(1);
        /**
         * 代表操作结果
         * 	200：成功
         * 	1：资源文件错误
         */
        private int actionResult;

        LoadActionResult(int actionResult) {
            this.actionResult = actionResult;
        }

        public int getActionResult() {
            return actionResult;
        }
    }
}
