/*
 * Holds a patch download result: a returnCode of "SUCCESS" means success, and otherwise errMsg
 * goes to the caller's error callback.
 */
package com.cylalix.entity;

public class PatchDownloadResponse {
    public String returnCode;
    public String errMsg;

    public String getErrMsg() {
        return errMsg;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
