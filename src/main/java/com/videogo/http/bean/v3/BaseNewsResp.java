package com.videogo.http.bean.v3;

/**
 * The envelope of the news API's responses: status "success", else message says why.
 */
public class BaseNewsResp {
    public String status;
    public String message;
}
