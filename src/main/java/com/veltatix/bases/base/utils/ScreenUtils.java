package com.veltatix.bases.base.utils;

/**
 * The editor's {@link com.veltatix.video.base.utils.ScreenUtils} under the name that the cut-same code uses.
 */
public class ScreenUtils extends com.veltatix.video.base.utils.ScreenUtils {
    protected ScreenUtils() {
    }
}
