/*
 * Predicate that keeps a URI when AKMediaStoreUtil.isDcimTreeUri accepts it.
 */
package com.videogo.akdown.util

import android.net.Uri

/** 过滤 DCIM 权限 */
internal object DcimTreeUriFilter : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean = AKMediaStoreUtil.isDcimTreeUri(uri)
}
