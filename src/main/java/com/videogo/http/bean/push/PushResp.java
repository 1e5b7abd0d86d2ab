package com.videogo.http.bean.push;

/**
 * The envelope of the push server's responses: resultCode 1 is success, else resultDes says why.
 */
public class PushResp {
    public int resultCode;
    public String resultDes;
}
