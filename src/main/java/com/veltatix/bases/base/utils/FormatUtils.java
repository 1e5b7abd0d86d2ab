package com.veltatix.bases.base.utils;

/**
 * The editor's {@link com.veltatix.video.base.utils.FormatUtils} under the name that the cut-same code uses.
 */
public class FormatUtils extends com.veltatix.video.base.utils.FormatUtils {
    protected FormatUtils() {
    }
}
