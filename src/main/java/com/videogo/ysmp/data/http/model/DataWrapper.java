package com.videogo.ysmp.data.http.model;

/**
 * The server's reply: its meta (code 200 for success, the message and more information) and its
 * data.
 */
public class DataWrapper<T> {

    public Meta meta;
    public T data;
    /** The reply's body as it came; not part of the JSON. */
    public transient String raw;

    public static class Meta {
        public int code;
        public String message;
        public java.util.Map<String, Object> moreInfo;
    }
}
