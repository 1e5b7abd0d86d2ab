package com.videogo.http.bean;

/**
 * The envelope of the older (v2) API responses: resultCode 0 is success, else resultDes says why.
 */
public class BaseResp {
    public int resultCode;
    public String resultDes;
}
