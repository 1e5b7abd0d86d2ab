/*
 * Response holding only a meta block with a numeric code and message; it does not extend
 * BaseRespV3.
 */
package com.videogo.http.bean.v3.health;

public class DevSearchResp {
    public Meta meta;

    public static class Meta {
        public int code;
        public String message;
    }
}
