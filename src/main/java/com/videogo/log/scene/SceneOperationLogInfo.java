/*
 * Carries one operation event for a scene, with its serialized field names given by the
 * annotations. SceneOperationBuilder fills the ids, status, extra and description, and takes the
 * operation type and the auto flag from a SceneInfo. SceneLogManager.sceneLog then fills missing
 * ids and buffers the log, and flush adds businessId and businessType when sending. The
 * constructor stamps the time and the user id when the object is built.
 */
package com.videogo.log.scene;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

public class SceneOperationLogInfo extends CommonEvent {


    /**
     * The event name is passed to CommonEvent; operateTime records when the log was built, which
     * can be well before flush sends it.
     */
    public SceneOperationLogInfo() {
        super("app_operation_info");
        operateTime = System.currentTimeMillis();

        userId = LocalInfo.getInstance().getUserID();
    }

    /**
     * business id string 业务ID
     */
    @SerializedName("bid")
    public String businessId;

    /**
     * business type string 业务类型，即场景名
     */
    @SerializedName("btype")
    public String businessType;

    /**
     * operate id string 操作ID，用于区分单次操作
     */
    @SerializedName("oid")
    public String operateId;

    /**
     * operate type string 操作类型，即场景名
     */
    @SerializedName("otype")
    public String operationType;

    /**
     * operate status string 操作状态
     */
    @SerializedName("ostatus")
    public String operationStatus;

    /**
     * operate extra string 操作请求参数
     */
    @SerializedName("oextra")
    public String extra;

    /**
     * operate desc string 操作场景描述
     */
    @SerializedName("odesc")
    public String desc;

    /**
     * operate time long 操作时间戳
     */
    @SerializedName("ot")
    public long operateTime;

    /**
     * Filled by the constructor from LocalInfo.
     */
    @SerializedName("uid")
    public String userId;

    /**
     * trace id string 追踪ID
     */
    @SerializedName("tid")
    public String traceId;

    /**
     * deviceSerial 子设备序列号
     */
    @SerializedName("did")
    public String deviceSerial;

    /**
     * deviceModel 子设备型号
     */
    @SerializedName("dm")
    public String deviceModel;

    /**
     * deviceVersion 子设备版本
     */
    @SerializedName("dv")
    public String deviceVersion;

    /**
     * transient, so Gson leaves it out; sceneLog uses it to decide whether missing ids are
     * generated.
     */
    public transient boolean auto;

    public static SceneOperationBuilder builder() {
        return new SceneOperationBuilder();
    }


    /**
     * Sets no device fields; those can only be assigned on the built object.
     */
    public static class SceneOperationBuilder {
        public String traceId;
        public String operateId;
        public SceneInfo sceneInfo;
        public String operationStatus;
        public String extra;
        public String desc;

        public SceneOperationBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public SceneOperationBuilder operateId(String operateId) {
            this.operateId = operateId;
            return this;
        }

        public SceneOperationBuilder sceneInfo(SceneInfo sceneInfo) {
            this.sceneInfo = sceneInfo;
            return this;
        }

        /**
         * Stores the enum's operate string, which sceneLog compares against START and COMMAND to
         * decide whether a new operate id starts.
         */
        public SceneOperationBuilder operationStatus(SceneOperate operate) {
            this.operationStatus = operate.operate;
            return this;
        }

        public SceneOperationBuilder extra(String exta) {
            this.extra = exta;
            return this;
        }

        public SceneOperationBuilder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public SceneOperationLogInfo build() {
            SceneOperationLogInfo log = new SceneOperationLogInfo();
            log.traceId = this.traceId;
            log.operateId = this.operateId;
            // Without a SceneInfo, operationType stays null and sceneLog discards the log.
            if (sceneInfo != null) {
                log.operationType = sceneInfo.getSceneName();
                log.auto = sceneInfo.isAutoGenerateId();
            }
            log.operationStatus = this.operationStatus;
            log.extra = this.extra;
            log.desc = this.desc;
            LogUtil.errorLog("SceneOperationLogInfo", log.toString());
            return log;
        }

    }

    @Override
    public String toString() {
        // The device, user and business fields are not included.
        return "OperationLog:"+"operateId=" + operateId + "&traceId=" + traceId + "&operateType=" + operationType + "&operateStatus=" + operationStatus + "&extra=" + extra + "&desc=" + desc;
    }

}
