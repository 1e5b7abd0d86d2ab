/*
 * Plain holder of a mobile number, an exist flag and an access token, each with a getter and
 * setter and no checks or defaults beyond Java field defaults.
 */
package com.videogo.model.v3.user;

public class OneKeyRegisterMobileInfo
{
    private String mobile;
    private boolean exist;
    private String accessToken;

    public String getAccessToken()
    {
        return accessToken;
    }
    public String getMobile()
    {
        return mobile;
    }
    public boolean isExist()
    {
        return exist;
    }
    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }
    public void setExist(boolean exist)
    {
        this.exist = exist;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
}
