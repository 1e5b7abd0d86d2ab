package com.videogo.restful.bean.req.vod;

import com.videogo.restful.annotation.HttpParam;
import com.videogo.restful.bean.BaseInfo;

/**
 * <p>
 * Description:用户手机设备绑定<br />
 */
public class TerminalBindReq extends BaseInfo {

    /**
     * Path relative to the REST base; requests of this type are sent to this endpoint.
     */
    public static final String URL = "/api/user/terminal/bind";

    /**
     * Each field goes out under its annotation name, not its Java name. Renaming a field is
     * harmless, but changing a name string changes the request.
     */
    @HttpParam(name = "phoneNumber")
    private String   phoneNumber;

    @HttpParam(name = "featureCode")
    private String   featureCode;

    @HttpParam(name = "cuName")
    private String   cuName;

    /**
     * The SMS code is sent with the phone number and feature code so the server can check them
     * together.
     */
    @HttpParam(name = "smsCode")
    private String   smsCode;

    /**
     * @return the cuName
     */
    public String getCuName() {
        return cuName;
    }

    /**
     * @return the featureCode
     */
    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @return the smsCode
     */
    public String getSmsCode() {
        return smsCode;
    }

    /**
     * @param cuName
     *            the cuName to set
     */
    public void setCuName(String cuName) {
        this.cuName = cuName;
    }

    /**
     * @param featureCode
     *            the featureCode to set
     */
    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * @param phoneNumber
     *            the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @param smsCode
     *            the smsCode to set
     */
    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
