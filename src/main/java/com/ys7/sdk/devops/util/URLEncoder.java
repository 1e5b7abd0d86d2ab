package com.ys7.sdk.devops.util;

import java.io.UnsupportedEncodingException;

/**
 * UTF-8 form encoding of a query value (java.net.URLEncoder without the checked exception).
 */
public class URLEncoder {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
