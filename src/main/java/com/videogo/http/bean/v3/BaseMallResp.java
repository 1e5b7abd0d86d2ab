package com.videogo.http.bean.v3;

/**
 * The envelope of the mall API's responses: status true, else msg says why.
 */
public class BaseMallResp {
    public boolean status;
    public String msg;
}
