/*
 * Carries the result of a secure key or secure app call as an int code, a boolean data flag and an
 * error message. The facade sets code -2 and a message when the eid is empty, leaving data at its
 * default of false.
 */
package com.cylalix.entity;

public class CardLockResp {

    /**
     * 返回码
     */
    public int code;

    /**
     * 返回数据
     */
    public boolean data;

    /**
     * 返回的错误消息
     */
    public String errorMsg;

    /**
     * 获取返回码
     * @return  返回码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取返回数据
     * @return  返回数据
     */
    public boolean getData() {
        return data;
    }

    /**
     * 获取错误信息
     * @return  错误信息字符串
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
