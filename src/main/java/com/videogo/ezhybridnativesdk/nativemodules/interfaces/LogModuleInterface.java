package com.videogo.ezhybridnativesdk.nativemodules.interfaces;

/**
 * The host app's logging, called by the pages' log module.
 */
public interface LogModuleInterface {
    void dclogAction(int page);

    void dclogJSON(String message);

    void sceneErrorLog(String biz, String type, int code, String data);

    void xlogAction(int level, String message);

    void jsonDclog(String message, int reportNow);

    void actionDclog(int actionCode, int reportNow);

    void crashReport(String bizName, String bizVersion, String bizProps, String errorMsg, String errorStack);
}
