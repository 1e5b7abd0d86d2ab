package com.videogo.util;

/**
 * The app's JSON helpers: the same Gson set-up as the log's {@link com.videogo.ezvizlog.JsonUtils}.
 */
public class JsonUtils extends com.videogo.ezvizlog.JsonUtils {
}
