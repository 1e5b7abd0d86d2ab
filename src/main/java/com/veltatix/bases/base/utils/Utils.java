package com.veltatix.bases.base.utils;

/**
 * The editor's {@link com.veltatix.video.base.utils.Utils} under the name that the cut-same code uses.
 */
public class Utils extends com.veltatix.video.base.utils.Utils {
    protected Utils() {
    }
}
