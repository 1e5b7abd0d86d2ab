/*
 * Carries one error event for a scene, with its serialized field names given by the annotations.
 * Callers build it through SceneErrorBuilder, which fills the ids, error code and text, and device
 * details, and takes the operation type and the id-generation flag from a SceneInfo.
 * SceneLogManager.sceneError then fills missing ids, the network fields, the category and the
 * business id before handing the event to OblatixLog. The constructor stamps the time and the user
 * id, so the timestamp is when the object is built, not when it is sent.
 */
package com.videogo.log.scene;

import android.text.TextUtils;

import com.videogo.ezvizlog.CommonEvent;
import com.google.gson.annotations.SerializedName;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

public class SceneErrorLogInfo extends CommonEvent {


    /**
     * The event name is passed to CommonEvent; the user id is read once here, so a later account
     * change does not alter a log that is already built.
     */
    public SceneErrorLogInfo() {
        super("app_error_info");
        operateTime = System.currentTimeMillis();

        userId = LocalInfo.getInstance().getUserID();
    }


    /**
     * error category 错误类型，取场景名
     */
    @SerializedName("ecat")
    public String errorCategory;

    /**
     * ip string 用户出口/内网IP地址
     */
    @SerializedName("ip")
    public String ip;

    /**
     * net type int 网络类型，无网络时为 5
     */
    @SerializedName("nettype")
    public int netType;

    /**
     * business id string 业务ID
     */
    @SerializedName("bid")
    public String businessId;

    /**
     * error code string 错误码
     */
    @SerializedName("ecode")
    public String errorCode;

    /**
     * error desc string 错误描述
     */
    @SerializedName("edesc")
    public String errorDesc;


    /**
     * operate id string 操作ID，用于区分单次操作
     */
    @SerializedName("oid")
    public String operateId;

    /**
     * operate type string 操作类型，即场景名
     */
    @SerializedName("otype")
    public String operateType;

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
     * superDeviceSerial 主设备序列号
     */
    @SerializedName("sudid")
    public String superDeviceSerial;

    /**
     * superDeviceModel 主设备型号
     */
    @SerializedName("sudm")
    public String superDeviceModel;

    /**
     * superDeviceVersion 主设备版本
     */
    @SerializedName("sudv")
    public String superDeviceVersion;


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
     * transient keeps this flag out of Gson output; it only tells SceneLogManager whether to
     * generate or reuse missing operate and trace ids.
     */
    public transient boolean auto;

    public static SceneErrorBuilder builder() {
        return new SceneErrorBuilder();
    }

    /**
     * Collects values fluently; nothing is checked until build, and each setter overwrites any
     * earlier value.
     */
    public static class SceneErrorBuilder {
        public String traceId;
        public String operateId;
        public SceneInfo sceneInfo;
        public String errorCode;
        public String errorDesc;
        public String superDeviceSerial;
        public String superDeviceModel;
        public String superDeviceVersion;
        public String deviceSerial;
        public String deviceModel;
        public String deviceVersion;


        public SceneErrorBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public SceneErrorBuilder operateId(String operateId) {
            this.operateId = operateId;
            return this;
        }

        public SceneErrorBuilder sceneInfo(SceneInfo sceneInfo) {
            this.sceneInfo = sceneInfo;
            return this;
        }

        public SceneErrorBuilder superDeviceSerial(String superDeviceSerial) {
            this.superDeviceSerial = superDeviceSerial;
            return this;
        }

        public SceneErrorBuilder superDeviceModel(String superDeviceModel) {
            this.superDeviceModel = superDeviceModel;
            return this;
        }

        public SceneErrorBuilder superDeviceVersion(String superDeviceVersion) {
            this.superDeviceVersion = superDeviceVersion;
            return this;
        }

        public SceneErrorBuilder deviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
            return this;
        }

        public SceneErrorBuilder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public SceneErrorBuilder deviceVersion(String deviceVersion) {
            this.deviceVersion = deviceVersion;
            return this;
        }

        /**
         * Stored as a decimal string, so errorCode(404) yields "404", matching the string field it
         * is later copied into.
         */
        public SceneErrorBuilder errorCode(int errorCode) {
            this.errorCode = errorCode+"";
            return this;
        }

        public SceneErrorBuilder errorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
            return this;
        }

        /**
         * Device fields are copied only when non-empty, so an empty string leaves the field null
         * rather than set to an empty value; ids, code and description are copied as they are,
         * even when null.
         */
        public SceneErrorLogInfo build() {
            SceneErrorLogInfo log = new SceneErrorLogInfo();
            if (!TextUtils.isEmpty(deviceSerial)) {
                log.deviceSerial = deviceSerial;
            }
            if (!TextUtils.isEmpty(deviceModel)) {
                log.deviceModel = deviceModel;
            }
            if (!TextUtils.isEmpty(deviceVersion)) {
                log.deviceVersion = deviceVersion;
            }
            if (!TextUtils.isEmpty(superDeviceSerial)) {
                log.superDeviceSerial = superDeviceSerial;
            }
            if (!TextUtils.isEmpty(superDeviceModel)) {
                log.superDeviceModel = superDeviceModel;
            }
            if (!TextUtils.isEmpty(superDeviceVersion)) {
                log.superDeviceVersion = superDeviceVersion;
            }
            log.operateId = this.operateId;
            log.traceId = this.traceId;
            log.errorCode = this.errorCode;
            log.errorDesc = this.errorDesc;
            // Without a SceneInfo the operation type stays null, so SceneLogManager.sceneError
            // ignores the log, and auto stays false, so no ids are generated for it.
            if (sceneInfo != null) {
                log.operateType = sceneInfo.getSceneName();
                log.auto = sceneInfo.isAutoGenerateId();
            }
            // Writes the built log's text through LogUtil.e on every build, whether or not the log
            // is later reported.
            LogUtil.e("COMMON", "SceneErrorLogInfo", log.toString());
            return log;
        }

    }

    @Override
    public String toString() {
        // Only the ids, category, type and error fields appear; the device, network and user
        // fields are left out.
        return "ErrorLog:" + "errorCategory=" + errorCategory + "&operateId=" + operateId + "&traceId=" + traceId + "&operateType=" + operateType + "&errorCode=" + errorCode + "&errorDesc=" + errorDesc;
    }
}
