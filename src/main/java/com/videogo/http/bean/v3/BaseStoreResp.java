package com.videogo.http.bean.v3;

/**
 * The envelope of the store API's responses: status "success", else msg says why.
 */
public class BaseStoreResp {
    public String status;
    public String msg;
}
