/*
 * Buffers a scene's operation logs and reports its error logs, linking the records of one
 * operation through operate and trace ids kept per operation type. sceneLog assigns or records ids
 * and appends to the buffer. sceneError reuses those ids and adds a FAIL operation record through
 * sceneLog; then, on the report pool, it resolves the reporting switch, sends the error and calls
 * flush. flush sends buffered logs only after a report task has found the switch on, so operation
 * logs wait until the first error is reported. init must set a scene name before either logging
 * method accepts anything.
 */
package com.videogo.log.scene;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.videogo.constant.Config;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.main.AppManager;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneLogManager {

    public final static String TAG = "SCENE_LOG_TAG";

    public ThreadManager.ThreadPoolProxy reportPool;
    /**
     * Set only inside a report task once the switch reads 1; until then flush leaves the buffer
     * untouched.
     */
    public boolean reportReady = false;

    public String sceneName = "";
    /**
     * Latest operate id per operation type; sceneError reuses it for auto error logs, and sceneLog
     * replaces it when a new operation starts.
     */
    public Map<String, String> operateIds;
    public Map<String, String> traceIds;

    public List<SceneOperationLogInfo> operationLogs = new CopyOnWriteArrayList<>();

    // 1: enabled, 0: disabled, -1: not yet read from the gray config
    public int logSwitch = Config.LOGGING ? 1 : -1;

    /**
     * Generated once per manager and stamped on every flushed operation log and reported error
     * log, tying together all records of this manager.
     */
    public String businessId;

    public final String generateId() {
        String id = UUID.randomUUID().toString();
        if (id != null) {
            id = id.replace("-", "");
            if (id.length() > 32) {
                id = id.substring(0, 32);
            }
        }
        return id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public SceneLogManager() {
        operateIds = new ArrayMap<>();
        traceIds = new ArrayMap<>();
        businessId = generateId();
        reportPool = ThreadManager.getSinglePool("LOG_REPORT_SERVICE");
    }


    public void init(String businessType) {
        sceneName = businessType;
    }

    /**
     * Sends a snapshot and then removes exactly those entries, so logs appended by another thread
     * while sending stay buffered for the next flush instead of being lost.
     */
    public synchronized void flush() {
        if (logSwitch != 1) {
            return;
        }
        if (reportReady) {
            List<SceneOperationLogInfo> sent = new ArrayList<>(operationLogs);
            for (SceneOperationLogInfo logInfo : sent) {
                logInfo.businessId = businessId;
                logInfo.businessType = sceneName;
                OblatixLog.log(logInfo);
            }
            operationLogs.removeAll(sent);
        }
    }

    public void sceneError(SceneErrorLogInfo errorLog) {
        if (errorLog == null || errorLog.operateType == null) {
            return;
        }
        if (logSwitch == 0) {
            LogUtil.debugLog(TAG, "GrayConfig for scene log is close");
            return;
        }
        if (TextUtils.isEmpty(sceneName)) {
            LogUtil.debugLog(TAG, "scene log manager is not init");
            return;
        }
        // An auto error log with no operate id takes the last one recorded for its operation type,
        // or a fresh one if none exists; a fresh id is stored by the sceneLog call below.
        if (errorLog.auto && errorLog.operateId == null) {
            if (operateIds.get(errorLog.operateType) != null) {
                errorLog.operateId = operateIds.get(errorLog.operateType);
            } else {
                errorLog.operateId = generateId();
            }
        }

        if (errorLog.auto && errorLog.traceId == null) {
            if (traceIds.get(errorLog.operateType) != null) {
                errorLog.traceId = traceIds.get(errorLog.operateType);
            } else {
                errorLog.traceId = generateId();
            }
        }
        LogUtil.debugLog(TAG, errorLog.toString());
        // The mirrored FAIL record has auto false, so sceneLog stores its operate and trace ids in
        // the maps as they are, even when null.
        SceneOperationLogInfo operationLogInfo= new SceneOperationLogInfo();
        operationLogInfo.operateId = errorLog.operateId;
        operationLogInfo.traceId = errorLog.traceId;
        operationLogInfo.operationStatus = SceneOperate.FAIL.operate;
        operationLogInfo.operationType = errorLog.operateType;
        sceneLog(operationLogInfo);
        reportPool.execute(new Runnable() {
            @Override
            public void run() {
                // The switch is resolved lazily here, off the caller's thread, from the locally
                // stored gray config; a missing config counts as off (0).
                if (logSwitch == -1) {
                    GrayConfigInfo grayConfigInfo = GrayConfigRepository.getGrayConfig(GrayConfigType.USER_SCENE_LOG).local();
                    int switchStatus = grayConfigInfo != null ? grayConfigInfo.getSwitchStatusInt() : 0;
                    logSwitch = switchStatus;
                }
                if (logSwitch != 1) {
                    return;
                }
                reportReady = true;
                errorLog.ip = AppManager.getInstance().getNetIP();
                errorLog.errorCategory = sceneName;
                int netType = CommonUtils.getNetworkMode();
                // Network codes 13, 12, 11 and 10 map to 1 through 4; any other code leaves
                // netType at its default 0, and no network gives 5.
                if (NetworkUtil.isNetworkAvailable(LocalInfo.getInstance().getContext())) {
                    if (netType == 13) {
                        errorLog.netType = 1;
                    } else if (netType == 12) {
                        errorLog.netType = 2;
                    } else if (netType == 11) {
                        errorLog.netType = 3;
                    } else if (netType == 10) {
                        errorLog.netType = 4;
                    }
                } else {
                    errorLog.netType = 5;
                }
                errorLog.businessId = businessId;
                OblatixLog.log(errorLog);
                // Sending the error first and then flushing lets the buffered operation logs,
                // including the FAIL record, go out from the same report task.
                flush();
            }
        });
    }

    public void sceneLog(SceneOperationLogInfo opLog) {
        if (opLog == null || opLog.operationType == null) {
            return;
        }
        if (TextUtils.isEmpty(sceneName)) {
            LogUtil.debugLog(TAG, "scene log manager is not init");
            return;
        }
        LogUtil.debugLog(TAG, opLog.toString());
        // For auto logs without an id, the first log of a type, or one whose status is START or
        // COMMAND, opens a new operation with a new id, and other statuses reuse the current one.
        // For example, START gets A, a following status reuses A, and the next START gets B.
        if (opLog.auto && opLog.operateId == null) {
            if (operateIds.get(opLog.operationType) == null) {
                String id = generateId();
                opLog.operateId = id;
                operateIds.put(opLog.operationType, id);
            } else {
                if (TextUtils.equals(opLog.operationStatus, SceneOperate.START.operate)
                        || TextUtils.equals(opLog.operationStatus, SceneOperate.COMMAND.operate)) {
                    String id = generateId();
                    opLog.operateId = id;
                    operateIds.put(opLog.operationType, id);
                } else {
                    opLog.operateId = operateIds.get(opLog.operationType);
                }
            }
        } else {
            // Non-auto logs and caller-supplied ids become the current id for the type, even when
            // null.
            operateIds.put(opLog.operationType, opLog.operateId);
        }

        // Unlike operate ids, an auto trace id is new for every log that lacks one; the map only
        // remembers the latest one for sceneError.
        if (opLog.auto && opLog.traceId == null) {
            String id = generateId();
            opLog.traceId = id;
            traceIds.put(opLog.operationType, id);
        } else {
            traceIds.put(opLog.operationType, opLog.traceId);
        }

        // With the gray config's switch off, flush never sends or clears the buffer, so nothing is
        // kept.
        if (logSwitch != 0) {
            operationLogs.add(opLog);
        }


    }
}
