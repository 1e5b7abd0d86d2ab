/*
 * Mapping function that turns a persisted UriPermission into its URI.
 */
package com.videogo.akdown.util

import android.content.UriPermission
import android.net.Uri

/** 映射到 URI */
internal object PersistedTreeUriMapper : (UriPermission) -> Uri {
    override fun invoke(perm: UriPermission): Uri = perm.uri
}
