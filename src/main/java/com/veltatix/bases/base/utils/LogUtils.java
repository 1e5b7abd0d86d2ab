package com.veltatix.bases.base.utils;

/**
 * The editor's {@link com.veltatix.video.base.utils.LogUtils} under the name that the cut-same code uses.
 */
public class LogUtils extends com.veltatix.video.base.utils.LogUtils {
    protected LogUtils() {
    }
}
