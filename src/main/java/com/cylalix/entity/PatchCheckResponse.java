/*
 * Holds the fields of a patch check result, all as strings. The facade treats a returnCode of
 * "SUCCESS" as success and then passes updateVer, destVer and need_update to the callback
 * unchanged. A null returnCode is reported as an unknown error.
 */
package com.cylalix.entity;

public class PatchCheckResponse {
    public String returnCode;
    public String updateVer;
    public String destVer;
    public String errMsg;
    public String need_update;
    public String getDestVer() {
        return destVer;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getNeed_update() {
        return need_update;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getUpdateVer() {
        return updateVer;
    }

    public void setDestVer(String destVer) {
        this.destVer = destVer;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setNeed_update(String need_update) {
        this.need_update = need_update;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setUpdateVer(String updateVer) {
        this.updateVer = updateVer;
    }
}
