/*
 * Holds one alarm message as a set of public fields with plain accessors. Two fields take their
 * JSON names from Gson's SerializedName, and the Parceler annotation uses field-level
 * serialization, matching the direct field access in the parcel wrapper. Most methods get or set a
 * single field. Two reads derive a value: getAlarmStartTime parses whichever of the two start-time
 * strings is present, and getCrypt falls back from crypt to isEncrypt. relationAlarm links to
 * another AlarmMessage of the same type.
 */
package com.videogo.model.v3.message;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.EZDateFormat;

import io.realm.annotations.PrimaryKey;

import org.parceler.Parcel;

/**
 * 报警消息实体类
 */
@Parcel(Parcel.Serialization.FIELD)
public class AlarmMessage {

    /**
     * alarmId carries Realm's PrimaryKey annotation and starts as an empty string rather than
     * null, as does deviceSerial below. Every other reference field starts null and every int
     * field starts at 0 until it is set.
     */
    @PrimaryKey
    public String alarmId = "";
    public String deviceSerial = "";
    public String analysisResult;
    public String alarmTitle;
    public String alarmMessage;
    public String startTime;
    /**
     * alarmStartTime and alarmStartTimeStr are alternative sources for the same start time.
     * getAlarmStartTime prefers alarmStartTimeStr and reads alarmStartTime only when the former is
     * null or empty.
     */
    public String alarmStartTime;
    public String alarmStartTimeStr;
    public String alarmName;
    public String checkSum;
    public String recUrl;
    /**
     * Gson maps this field to the JSON key s_recUrl instead of the field name, and sPicUrl below
     * is mapped the same way to s_picUrl. Renaming either Java field leaves its JSON key
     * unchanged.
     */
    @SerializedName("s_recUrl")
    public String sRecUrl;
    public String picUrlGroup;
    @SerializedName("s_picUrl")
    public String sPicUrl;
    public String picUrl;
    public String alarmFileId;
    public String localIndex;
    public int recState;
    public String alarmTypeDesc;
    public String alarmTitleColor;
    public String picDisplayData;
    public String customerType;
    public String customerInfo;
    public String relationId;
    public String remark;
    public String userId;
    public String sampleName;
    public int delayTime;
    public int alarmType;
    public int channelType;
    public int channelNo;
    public int type;
    public int analysisType;
    public int preTime;
    public int isVideo;
    public int isCheck;
    public int isCloud;
    public int isListPageShowTagInfo;
    public int isDetailPageShowTagInfo;
    /**
     * getCrypt reads both isEncrypt and crypt, while getIsEncrypt still returns the raw isEncrypt
     * value.
     */
    public int isEncrypt;
    public int crypt;

    public int withTinyVideo;
    public int cotactType;
    /**
     * Another AlarmMessage linked to this one, null by default. The parcel wrapper writes it
     * recursively with identity tracking, so a chain that loops back to an earlier message is not
     * written again.
     */
    public AlarmMessage relationAlarm;

    public String getAlarmId() {
        return alarmId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    /**
     * 报警消息中的时间戳属性返回存在不一致
     *
     * 有的返回字段为alarmStartTimeStr，有的为alarmStartTime
     */
    public long getAlarmStartTime() {
        // Starts at 0, which is also the result when both strings are null or empty.
        // TextUtils.isEmpty treats null and the empty string alike, so a null alarmStartTimeStr
        // falls through to alarmStartTime. Example: alarmStartTimeStr empty and alarmStartTime
        // non-empty takes the second branch. Both branches parse with the same yyyy-MM-dd HH:mm:ss
        // pattern, so either string must use that layout.
        long time = 0;
        if (!TextUtils.isEmpty(getAlarmStartTimeStr())) {
            time = EZDateFormat.parse("yyyy-MM-dd HH:mm:ss", getAlarmStartTimeStr());
        } else if (!TextUtils.isEmpty(alarmStartTime)) {
            time = EZDateFormat.parse("yyyy-MM-dd HH:mm:ss", alarmStartTime);
        }
        return time;
    }

    public void setAlarmStartTime(long alarmStartTime) {
        // Only alarmStartTime is written here and alarmStartTimeStr is left as it was.
        // getAlarmStartTime therefore returns the value set here only while alarmStartTimeStr is
        // null or empty.
        String alarmDateTime = DateTimeUtil.formatTimeToYMDHMS(alarmStartTime);
        this.alarmStartTime = alarmDateTime;
    }

    public String getAlarmStartTimeStr() {
        return alarmStartTimeStr;
    }

    public void setAlarmStartTimeStr(String alarmStartTimeStr) {
        this.alarmStartTimeStr = alarmStartTimeStr;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getRecState() {
        return recState;
    }

    public String getLocalIndex() {
        return localIndex;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public String getRecUrl() {
        return recUrl;
    }

    public String getsRecUrl() {
        return sRecUrl;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getsPicUrl() {
        return sPicUrl;
    }

    public String getAnalysisResult() {
        return analysisResult;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicUrlGroup() {
        return picUrlGroup;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getAlarmFileId() {
        return alarmFileId;
    }

    public String getAlarmMessage() {
        return alarmMessage;
    }

    public String getAlarmTitle() {
        return alarmTitle;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public int getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public int getPreTime() {
        return preTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAlarmTitleColor() {
        return alarmTitleColor;
    }

    public String getAlarmTypeDesc() {
        return alarmTypeDesc;
    }

    public int getIsCloud() {
        return isCloud;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getPicDisplayData() {
        return picDisplayData;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getSampleName() {
        return sampleName;
    }

    public int getCotactType() {
        return cotactType;
    }

    public int getWithTinyVideo() {
        return withTinyVideo;
    }

    public int getIsListPageShowTagInfo() {
        return isListPageShowTagInfo;
    }

    public int getIsDetailPageShowTagInfo() {
        return isDetailPageShowTagInfo;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the linked message itself, not a copy, so changes made through it reach the object
     * held here.
     */
    public AlarmMessage getRelationAlarm() {
        return relationAlarm;
    }

    public int getAnalysisType() {
        return analysisType;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public int getCrypt() {
        // Example: crypt 2 with isEncrypt 1 gives 2, while crypt 0 or any negative value with
        // isEncrypt 1 gives 1. setCrypt stores the raw value, so getCrypt can return something
        // other than what was last set.
        return crypt > 0 ? crypt : isEncrypt;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setRecState(int recState) {
        this.recState = recState;
    }

    public void setLocalIndex(String localIndex) {
        this.localIndex = localIndex;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setRecUrl(String recUrl) {
        this.recUrl = recUrl;
    }

    public void setsRecUrl(String sRecUrl) {
        this.sRecUrl = sRecUrl;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setsPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

    public void setAnalysisResult(String analysisResult) {
        this.analysisResult = analysisResult;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrlGroup(String picUrlGroup) {
        this.picUrlGroup = picUrlGroup;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setAlarmFileId(String alarmFileId) {
        this.alarmFileId = alarmFileId;
    }

    public void setAlarmMessage(String alarmMessage) {
        this.alarmMessage = alarmMessage;
    }

    public void setAlarmTitle(String alarmTitle) {
        this.alarmTitle = alarmTitle;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPreTime(int preTime) {
        this.preTime = preTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setAlarmTitleColor(String alarmTitleColor) {
        this.alarmTitleColor = alarmTitleColor;
    }

    public void setAlarmTypeDesc(String alarmTypeDesc) {
        this.alarmTypeDesc = alarmTypeDesc;
    }

    public void setIsCloud(int isCloud) {
        this.isCloud = isCloud;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setPicDisplayData(String picDisplayData) {
        this.picDisplayData = picDisplayData;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setCotactType(int cotactType) {
        this.cotactType = cotactType;
    }

    public void setWithTinyVideo(int withTinyVideo) {
        this.withTinyVideo = withTinyVideo;
    }

    public void setIsListPageShowTagInfo(int isListPageShowTagInfo) {
        this.isListPageShowTagInfo = isListPageShowTagInfo;
    }

    public void setIsDetailPageShowTagInfo(int isDetailPageShowTagInfo) {
        this.isDetailPageShowTagInfo = isDetailPageShowTagInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRelationAlarm(AlarmMessage relationAlarm) {
        this.relationAlarm = relationAlarm;
    }

    public void setAnalysisType(int analysisType) {
        this.analysisType = analysisType;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setCrypt(int crypt) {
        this.crypt = crypt;
    }
}
