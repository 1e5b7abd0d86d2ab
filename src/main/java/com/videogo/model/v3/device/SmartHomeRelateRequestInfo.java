/*
 * Holds ten String values, each with a getter and a setter. There are no checks, defaults or other
 * logic, so every field stays null until it is assigned.
 */
package com.videogo.model.v3.device;

public class SmartHomeRelateRequestInfo {
    /**
     * The fields are public, so code can read or write them directly and skip the setters; both
     * paths change the same field.
     */
    public String resourceId;
    public String deviceGroup;
    public String deviceCategory;
    public String biz;
    public String relatedSerial;
    public String deviceSerial;
    public String localIndex;
    public String resourceName;
    public String authType;
    public String targetBiz;

    /**
     * Each getter only returns its field, and each setter only assigns it. Any value is stored as
     * is, including null or an empty string.
     */
    public String getAuthType() {
        return authType;
    }

    public String getBiz() {
        return biz;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public String getDeviceGroup() {
        return deviceGroup;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getLocalIndex() {
        return localIndex;
    }

    public String getRelatedSerial() {
        return relatedSerial;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getTargetBiz() {
        return targetBiz;
    }

    /**
     * The setters return void, so calls cannot be chained.
     */
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDeviceGroup(String deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setLocalIndex(String localIndex) {
        this.localIndex = localIndex;
    }

    public void setRelatedSerial(String relatedSerial) {
        this.relatedSerial = relatedSerial;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setTargetBiz(String targetBiz) {
        this.targetBiz = targetBiz;
    }
}
